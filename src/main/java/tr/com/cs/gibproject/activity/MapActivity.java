/*
 * Shows LocationItem records both as map markers near the user and in a letter-indexed, searchable
 * list, switched by two buttons. onCreate picks the source: AsyncTaskClassMapListele fetches over
 * the network when the DatabaseMap cache lacks a url or time or is over 300000 ms old, and
 * otherwise, or offline, loadData parses the cached JSON. Both paths sort items by il with an
 * English Collator, store them in LocationModel and call locationItemSet to add markers. The field
 * list is the working set that click handlers index and the search filter replaces, while
 * LocationModel.getItemResult gives back the full set. mmenu is read by several handlers and is
 * assigned only in onCreateOptionsMenu.
 */
package tr.com.cs.gibproject.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tr.com.cs.gibproject.R;
import tr.com.cs.gibproject.common.DatabaseMap;
import tr.com.cs.gibproject.domain.JSONWrapper;
import tr.com.cs.gibproject.domain.LocationItem;
import tr.com.cs.gibproject.domain.LocationModel;
import tr.com.cs.gibproject.domain.MapDatabaseResult;
import tr.com.cs.gibproject.domain.NativeResult;
import tr.com.cs.gibproject.request.ILocationRequest;
import tr.com.cs.gibproject.request.IRequestFactory;
import tr.com.cs.gibproject.request.RequestFactoryProducer;

public class MapActivity extends ActionBarActivity implements View.OnClickListener {


    Context context;
    /**
     * Result of the last network fetch, written by doInBackground on a worker thread and read by
     * onPostExecute on the UI thread; being static, it is shared by every instance of the
     * activity.
     */
    static NativeResult nativeResult;
    CameraPosition cameraPosition;
    public GoogleMap googleMap;
    View fragment;
    Button buttonMapSearch, buttonListSearch, buttonOk;
    /**
     * Cached record from DatabaseMap: getUrl holds the JSON text that loadData parses, and getTime
     * holds a millisecond timestamp as a string that onCreate compares with the current time.
     */
    MapDatabaseResult contacts;
    private Menu mmenu;
    private String provider;
    SearchView searchView;
    Toolbar toolbar;
    /**
     * Working set that row clicks and info window clicks index into; the search filter replaces it
     * with matches, and the mode buttons, the info window adapter and an empty query reload it
     * from LocationModel.
     */
    ArrayList<LocationItem> list;
    ArrayList<LocationItem> nlist;
    /**
     * Rows given to the list adapter, rebuilt from list on each list-button click; they carry only
     * il, ilce and vergiDairesi.
     */
    List<LocationItem> items = new ArrayList<LocationItem>();
    List<LocationItem> items2 = new ArrayList<LocationItem>();
    /**
     * Coordinates of the item currently being parsed in locationItemSet.
     */
    double longLat, lati;
    LocationListAdapter adapter;
    Location currentLocation;
    AlertDialog alert;
    ListView fruitList, listSearch;
    String index;
    ImageView image;
    DatabaseMap db;
    ProgressWheel progressWheel;
    LinearLayout linearLayout, indexLayout;
    /**
     * Centre of the marker search; set to 0, 0 whenever no last known location exists.
     */
    double latitude = 0, longitude = 0;
    TextView textViewError;
    /**
     * First letter of an il name mapped to the row of its first occurrence, in list order; filled
     * by getIndexList.
     */
    Map<String, Integer> mapIndex;
    List<String> indexList;
    /**
     * Milliseconds: the time at creation, the cached time, and their difference, which decides
     * whether the cache is stale.
     */
    long timeDatabase, timeNow, timeDifference;
    MarkerOptions marker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.red2));
        }
        // Both fields refer to the same side index layout; linearLayout is used for visibility and
        // indexLayout for the letter views.
        indexLayout = (LinearLayout) findViewById(R.id.side_index);
        linearLayout = (LinearLayout) findViewById(R.id.side_index);
        timeNow = System.currentTimeMillis();
        nlist = new ArrayList<LocationItem>();
        context = getApplicationContext();
        super.onStart();
        list = new ArrayList<>();
        db = new DatabaseMap(this);
        progressWheel = (ProgressWheel) findViewById(R.id.progress_wheel);
        progressWheel.setVisibility(View.INVISIBLE);
        mapIndex = new LinkedHashMap<String, Integer>();
        listSearch = (ListView) findViewById(R.id.listViewMap);
        listSearch.setTextFilterEnabled(true);
        buttonMapSearch = (Button) findViewById(R.id.buttonSearchMap);
        buttonListSearch = (Button) findViewById(R.id.buttonSearchList);
        fragment = findViewById(R.id.map);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setNavigationIcon(R.mipmap.iconabackblack);
        toolbar.setTitle("");
        toolbar.setTitleTextColor(Color.BLACK);
        toolbar.setBackgroundResource(R.mipmap.gib);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {

                }

                return true;
            }
        });

        toolbar.inflateMenu(R.menu.menu_search);

        // Tapping the toolbar expands the search field, which needs mmenu to have been set by
        // onCreateOptionsMenu.
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mmenu.findItem(R.id.action_search).expandActionView();
            }
        });

        // getMap can return null; the toast is the only feedback, and later map calls rely on the
        // early return below or on the exception handling in locationItemSet.
        if (googleMap == null) {
            googleMap = ((MapFragment) getFragmentManager().findFragmentById(
                    R.id.map)).getMap();


            // check if map is created successfully or not
            if (googleMap == null) {
                Toast.makeText(getApplicationContext(),
                        "Sorry! unable to create maps", Toast.LENGTH_SHORT)
                        .show();
            }
        }


        // With a network: fetch when the cached url or time is null, reuse the cache when the time
        // is empty, and otherwise fetch only if the cache is older than 300000 ms.
        if (isNetworkAvailable()) {
            contacts = db.getAllContacts();
            if (contacts.getUrl() == null || contacts.getTime() == null) {
                new AsyncTaskClassMapListele().execute();
            } else if (contacts.getTime().equals("")) {
                loadData();
            } else {

                try {
                    // If the stored time does not parse, timeDatabase keeps its default 0, so the
                    // difference equals timeNow and a fetch starts.
                    timeDatabase = Long.parseLong(contacts.getTime());
                    System.out.println("long l = ");

                } catch (NumberFormatException nfe) {
                    System.out.println("NumberFormatException: " + nfe.getMessage());
                }
                timeDifference = timeNow - timeDatabase;
                // Example: timeNow 1,000,000 and stored 600,000 give 400,000, above 300,000, so a
                // fetch starts; stored 800,000 gives 200,000 and the cache is parsed instead.
                if (timeDifference > 300000) {
                    new AsyncTaskClassMapListele().execute();

                } else {
                    loadData();
                }

            }
        } else {
            // Offline, the cache is used whatever its age; if it cannot be parsed, list stays
            // empty and locationItemSet below only sets up the map and camera.
            contacts = db.getAllContacts();
            loadData();
            final Collator collator = Collator.getInstance(Locale.ENGLISH);
            if (!list.isEmpty()) {
                Collections.sort(list, new Comparator<LocationItem>() {
                    @Override
                    public int compare(LocationItem c1, LocationItem c2) {
                        return collator.compare(c1.getIl(), c2.getIl());

                    }
                });
            }
            // List and LocationModel are brought into agreement before drawing, since
            // locationItemSet reads its items from the model.
            LocationModel.setLocationList(list);
            list = LocationModel.getItemResult();
            locationItemSet();
        }


        // Opens the detail screen for the tapped row by storing that row's item from list in
        // LocationModel; the row position indexes list directly.
        listSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,
                                    int position, long id) {

                if (list == null || list.size() == 0) {

                } else {
                    // The loop picks list.get(position); if position is past the end nothing is
                    // stored, yet the detail screen still starts.
                    for (int i = 0; i < list.size(); i++) {

                        if (i == position) {
                            LocationModel.setLocationItem(list.get(i));
                        }
                    }
                    Intent intent = new Intent(MapActivity.this,
                            MapActivityDetail.class);
                    startActivity(intent);


                }

            }
        });


        // Switches to list mode: shows menu item 0, hides the map, and rebuilds the letter index
        // and the adapter from the full model set, which also drops any earlier filter.
        buttonListSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mmenu.getItem(0).setVisible(true);
                toolbar.setNavigationIcon(R.mipmap.icon_back);
                toolbar.setBackgroundResource(R.mipmap.default_topbg);
                buttonListSearch.setBackgroundResource(R.mipmap.dolu);
                buttonMapSearch.setBackgroundResource(R.mipmap.bos);
                toolbar.setTitle("");
                fragment.setVisibility(View.INVISIBLE);
                linearLayout.setVisibility(View.VISIBLE);
                listSearch.setVisibility(View.VISIBLE);
                list = LocationModel.getItemResult();

                if (list == null || list.size() == 0) {
                } else {
                    // Names follow list order, which is sorted by il, so getIndexList can record
                    // the first row for each letter.
                    String[] names = new String[list.size()];
                    for (int i = 0; i < list.size(); i++) {
                        names[i] = list.get(i).getIl();
                    }
                    getIndexList(names);
                    displayIndex();
                    // Cleared first so repeated clicks do not append duplicate rows; items keeps
                    // list's order, so row i matches list.get(i).
                    items.clear();
                    for (int i = 0; i < list.size(); i++) {
                        items.add(new LocationItem(list.get(i).getIl(), list
                                .get(i).getIlce(), list.get(i).getVergiDairesi()));

                    }
                    adapter = new LocationListAdapter(MapActivity.this, items);
                    listSearch.setAdapter(adapter);
                    listSearch.setTextFilterEnabled(true);
                }
            }
        });

        // Switches to map mode: hides menu item 0, the index and the list, and redraws markers
        // from the full model set through locationItemSet.
        buttonMapSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mmenu.getItem(0).setVisible(false);
                toolbar.setNavigationIcon(R.mipmap.iconabackblack);
                toolbar.setBackgroundResource(R.mipmap.gib);
                buttonListSearch.setBackgroundResource(R.mipmap.bos);
                buttonMapSearch.setBackgroundResource(R.mipmap.dolu);
                linearLayout.setVisibility(View.INVISIBLE);
                listSearch.setVisibility(View.INVISIBLE);
                fragment.setVisibility(View.VISIBLE);
                list = LocationModel.getItemResult();
                locationItemSet();
            }
        });

        // Without a map there are no markers, so their listeners are not set.
        if (googleMap == null) {
            return;
        }
        // Matches the marker to items by vergiDairesi only; for each item whose vergiDairesi
        // equals the title, that item is stored and the detail screen is started.
        googleMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker arg0) {

                if (list == null) {

                } else {
                    for (int i = 0; i < list.size(); i++) {

                        if (arg0.getTitle().equals(list.get(i).getVergiDairesi())) {
                            LocationModel.setLocationItem(list.get(i));
                            Intent intent = new Intent(MapActivity.this,
                                    MapActivityDetail.class);
                            startActivity(intent);
                        }

                    }
                }
            }
        });
        // Returning null from getInfoWindow makes the map draw its default frame around the view
        // that getInfoContents returns.
        googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {

            @Override
            public View getInfoWindow(Marker arg0) {
                return null;
            }

            @Override
            public View getInfoContents(Marker marker) {
                // If no item matches the marker, the text views keep whatever the marker layout
                // defines.
                View v = getLayoutInflater().inflate(R.layout.marker, null);
                LatLng latLng = marker.getPosition();
                TextView il;
                TextView vergiDairesi;
                il = (TextView) v.findViewById(R.id.city);
                vergiDairesi = (TextView) v.findViewById(R.id.textViewVergiDairesi);

                // Reloads the full model set into list, so opening an info window during a search
                // replaces the filtered list that row clicks use.
                list = LocationModel.getItemResult();
                if (list == null || list.size() == 0) {
                    // no data to display
                } else {
                    for (int i = 0; i < list.size(); i++) {
                        // Markers are matched to items by their title and both coordinates, read
                        // as numbers as locationItemSet does, so a stored "39.90" matches 39.9.
                        // Items whose coordinates do not parse have no marker.
                        try {
                            if (marker.getTitle().equals(list.get(i).getVergiDairesi()) && Double.parseDouble(list.get(i).getEnlem()) == marker.getPosition().latitude && Double.parseDouble(list.get(i).getBoylam()) == marker.getPosition().longitude) {
                                il.setText(list.get(i).getIl() + "-" + list.get(i).getIlce());
                                vergiDairesi.setText(list.get(i).getVergiDairesi());
                            }
                        } catch (NumberFormatException ne) {
                        }
                    }
                }


                return v;
            }

        });
    }

    /**
     * Great-circle distance by the spherical law of cosines: the central angle in degrees times 60
     * gives nautical miles and times 1.1515 statute miles, then 1.609344 converts to kilometres
     * for "K" or 0.8684 to nautical miles for "N". Example: from (39, 35) to (39.2, 35) the angle
     * is 0.2 degrees, giving 13.818 miles and about 22.24 km, inside locationItemSet's 30 km
     * radius.
     */
    private static double distance(double lat1, double lon1, double lat2, double lon2, String unit) {
        double theta = lon1 - lon2;
        double dist = Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2)) + Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2)) * Math.cos(deg2rad(theta));
        dist = Math.acos(dist);
        dist = rad2deg(dist);
        dist = dist * 60 * 1.1515;
        if (unit == "K") {
            dist = dist * 1.609344;
        } else if (unit == "N") {
            dist = dist * 0.8684;
        }
        return (dist);
    }

    private static double deg2rad(double deg) {
        return (deg * Math.PI / 180.0);
    }

    private static double rad2deg(double rad) {
        return (rad * 180.0 / Math.PI);
    }

    /**
     * Fetches the records off the UI thread. onPreExecute makes the window untouchable and each
     * branch of onPostExecute clears that flag again, so input is blocked only while the fetch
     * runs.
     */
    public class AsyncTaskClassMapListele extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressWheel.setVisibility(View.VISIBLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }

        @Override
        protected String doInBackground(String... aurl) {

            // The request is given db; the result comes back through the static nativeResult, and
            // onPostExecute does not use the returned string.
            IRequestFactory requestFactory = RequestFactoryProducer.getFactory();
            ILocationRequest locationRequest = requestFactory.vergiDairesiListele();
            nativeResult = locationRequest.vergiDairesiListele(db);

            return "true";
        }

        @Override
        protected void onPostExecute(String msg) {

            // A null or failed result only hides the wheel and restores touch; list and the map
            // are left as they were.
            if (nativeResult == null) {
                progressWheel.setVisibility(View.INVISIBLE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            } else if (nativeResult.isSuccess()) {
                progressWheel.setVisibility(View.INVISIBLE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                // On success the fetched items replace list, are sorted by il, stored in
                // LocationModel and drawn; this path reads mmenu, which onCreateOptionsMenu sets.
                list = (ArrayList<LocationItem>) nativeResult.getData();
                final Collator collator = Collator.getInstance(Locale.ENGLISH);
                if (!list.isEmpty()) {
                    Collections.sort(list, new Comparator<LocationItem>() {
                        @Override
                        public int compare(LocationItem c1, LocationItem c2) {
                            return collator.compare(c1.getIl(), c2.getIl());

                        }
                    });
                }

                LocationModel.setLocationList(list);
                listSearch.setVisibility(View.INVISIBLE);
                fragment.setVisibility(View.VISIBLE);
                mmenu.getItem(0).setVisible(false);
                locationItemSet();
            } else {
                progressWheel.setVisibility(View.INVISIBLE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            }

        }

    }


    /**
     * Looks the map up only while googleMap is still null; on failure it shows a toast and
     * googleMap stays null, so callers must cope with a null map.
     */
    private void initilizeMap() {
        if (googleMap == null) {
            googleMap = ((MapFragment) getFragmentManager().findFragmentById(
                    R.id.map)).getMap();


            // check if map is created successfully or not
            if (googleMap == null) {
                Toast.makeText(getApplicationContext(),
                        "Sorry! unable to create maps", Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }

    /**
     * Maps each first letter to the index of the first name starting with it and ignores later
     * ones; LinkedHashMap keeps letters in list order. Example: Adana, Ankara, Bursa give A to 0
     * and B to 2. Every name must be non-empty, as substring(0, 1) throws on an empty string.
     */
    public void getIndexList(String[] countryList) {
        mapIndex = new LinkedHashMap<String, Integer>();
        mapIndex.clear();
        for (int i = 0; i < countryList.length; i++) {
            String country = countryList[i];
            String index = country.substring(0, 1);

            if (mapIndex.get(index) == null)
                mapIndex.put(index, i);
        }
    }

    @SuppressWarnings("unchecked")
    private void displayIndex() {
        indexLayout.removeAllViews();
        TextView textView;
        indexList = new ArrayList<String>(mapIndex.keySet());
        for (String index : indexList) {
            textView = (TextView) getLayoutInflater().inflate(
                    R.layout.side_index_item, null);
            textView.setText(index);
            textView.setTextColor(getResources().getColor(R.color.black_semi_transparent));
            textView.setOnClickListener(this);
            indexLayout.addView(textView);
        }
    }

    @SuppressWarnings("unchecked")
    public void onClick(View view) {
        TextView selectedIndex = (TextView) view;

        indexLayout.removeAllViews();
        TextView textView;
        indexList = new ArrayList<String>(mapIndex.keySet());
        for (String index : indexList) {
            textView = (TextView) getLayoutInflater().inflate(
                    R.layout.side_index_item, null);

            if (selectedIndex.getText().toString().equals(index)) {
                indexLayout.removeView(textView);
                textView.setText(index);
                textView.setTextColor(getResources().getColor(R.color.red));
                textView.setOnClickListener(this);
                indexLayout.addView(textView);
            } else {
                indexLayout.removeView(textView);
                textView.setText(index);
                textView.setTextColor(getResources().getColor(R.color.black_semi_transparent));
                textView.setOnClickListener(this);
                indexLayout.addView(textView);
            }
        }
        // The stored rows come from the last list-button click, so they refer to the full list,
        // not to filtered rows.
        listSearch.setSelection(mapIndex.get(selectedIndex.getText()));
    }

    /**
     * True only when an active network exists and reports itself connected; no server is
     * contacted.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Shows a message in the general alert layout. buttonOk and alert are fields overwritten on
     * each call, so a button cancels whichever dialog was created last; a failure in show is
     * ignored and the listener is still attached.
     */
    protected void showAlertDialogGeneral(String errorString) {
        LayoutInflater li = LayoutInflater.from(this);
        View promptView = li.inflate(R.layout.alert_dialog_general, null);

        android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(this);

        alertDialogBuilder.setView(promptView);
        buttonOk = (Button) promptView.findViewById(R.id.button);
        textViewError = (TextView) promptView.findViewById(R.id.textViewError);
        textViewError.setText(errorString);
        alert = alertDialogBuilder.create();
        try {
            alert.show();
        } catch (Exception e) {

        }

        buttonOk.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {

                try {
                    alert.cancel();
                } catch (Exception e) {
                }

            }
        });
    }

    /**
     * Same steps as showAlertDialogGeneral but with the information layout; locationItemSet calls
     * it when no location is known.
     */
    protected void showAlertDialogBilgi(String errorString) {
        LayoutInflater li = LayoutInflater.from(this);
        View promptView = li.inflate(R.layout.alert_dialog_bilgi, null);

        android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(this);

        alertDialogBuilder.setView(promptView);
        buttonOk = (Button) promptView.findViewById(R.id.button);
        textViewError = (TextView) promptView.findViewById(R.id.textViewError);
        textViewError.setText(errorString);
        alert = alertDialogBuilder.create();
        try {
            alert.show();
        } catch (Exception e) {

        }

        buttonOk.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {

                try {
                    alert.cancel();
                } catch (Exception e) {
                }

            }
        });
    }

    /**
     * Sets up the map, reads the user's last known position and adds a marker for each item within
     * 30 km of it. The two stages sit in separate try blocks, so a failure while setting up the
     * map or location is printed and marker placement is still attempted.
     */
    public void locationItemSet() {
        list = LocationModel.getItemResult();

        try {
            initilizeMap();
            googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            googleMap.setMyLocationEnabled(true);
            googleMap.getUiSettings().setZoomControlsEnabled(true);
            googleMap.getUiSettings().setMyLocationButtonEnabled(true);
            googleMap.getUiSettings().setCompassEnabled(true);
            googleMap.getUiSettings().setRotateGesturesEnabled(true);
            googleMap.getUiSettings().setZoomGesturesEnabled(true);

            LocationManager locationManager = (LocationManager)
                    getSystemService(Context.LOCATION_SERVICE);
            Criteria criteria = new Criteria();
            // The best enabled provider is chosen with an empty Criteria; getLastKnownLocation may
            // still return null.
            String provider = locationManager.getBestProvider(criteria, true);
            currentLocation = locationManager.getLastKnownLocation(provider);

            // Without a fix the camera moves to (39, 35) at zoom 5 and the search centre becomes
            // 0, 0.
            if (currentLocation == null) {
                showAlertDialogBilgi("Bu özellik mevcut konumunuzu kullanır.Lütfen Ayarlar'dan konum servisini açın.");

                cameraPosition = new CameraPosition.Builder().target(
                        new LatLng(39, 35)).zoom(5).build();

                googleMap.animateCamera(CameraUpdateFactory
                        .newCameraPosition(cameraPosition));
                latitude = 0;
                longitude = 0;
            } else {


                latitude = currentLocation.getLatitude();
                longitude = currentLocation.getLongitude();
            }
            mmenu.getItem(0).setVisible(false);

        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
                return;
            }
        }
        try {
            for (int i = 0; i < list.size(); i++) {

                try {
                    lati = Double.parseDouble(list.get(i).getEnlem());
                    longLat = Double.parseDouble(list.get(i).getBoylam());

                    // Items outside latitude 36 to 42 or longitude 26 to 45 are logged and
                    // skipped; example: enlem 41.0 with boylam 29.0 passes, while 0, 0 is logged.
                    if (lati < 36 || lati > 42 || longLat < 26 || longLat > 45) {
                        Log.d("hata", list.get(i).getIl() + " ->  " + list.get(i).getVergiDairesi() + " ->  " + list.get(i).getEnlem() + "  ->  " + list.get(i).getBoylam());
                    } else {

                        // With no known position the centre is (0, 0), thousands of kilometres
                        // from any point in the box, so no markers are added.
                        if (distance(latitude, longitude, lati, longLat, "K") < 30) {

                            googleMap
                                    .addMarker(new MarkerOptions()
                                            .position(new LatLng(lati, longLat))
                                            .title(list.get(i)
                                                    .getVergiDairesi())
                                            .icon(BitmapDescriptorFactory
                                                    .fromResource(R.mipmap.pingolgeli)));

                        }
                    }

                } catch (NumberFormatException ne) {


                    System.err.println("Ilegal" + list.get(i).getIl() + " ->  " + list.get(i).getVergiDairesi() + " -> " + list.get(i).getEnlem() + "  ->  " + list.get(i).getBoylam());
                }


            }

            // The camera centres on the user at zoom 10; when no fix exists, the second animation
            // below replaces this with (39, 35) at zoom 5.
            cameraPosition = new CameraPosition.Builder().target(
                    new LatLng(latitude, longitude)).zoom(10).build();
            googleMap.animateCamera(CameraUpdateFactory
                    .newCameraPosition(cameraPosition));

            if (currentLocation == null) {
                cameraPosition = new CameraPosition.Builder().target(
                        new LatLng(39, 35)).zoom(5).build();
                googleMap.animateCamera(CameraUpdateFactory
                        .newCameraPosition(cameraPosition));
                latitude = 0;
                longitude = 0;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_search, menu);
        // mmenu is read by the mode buttons, the fetch task and locationItemSet; item 0 starts
        // hidden and list mode shows it.
        mmenu = menu;
        searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        mmenu.getItem(0).setVisible(false);
        searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setBackgroundResource(R.mipmap.ff);
        // Configure the search info and add any event listeners
        SearchView.OnQueryTextListener textChangeListener = new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // this is your adapter that will be filtered
                if (TextUtils.isEmpty(newText)) {
                    list = LocationModel.getItemResult();
                    adapter = new LocationListAdapter(MapActivity.this, items);
                    listSearch.setAdapter(adapter);
                } else if (adapter != null) {
                    adapter.getFilter().filter(newText);
                }
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit handling to the SearchView default.
                return false;
            }

        };
        searchView.setOnQueryTextListener(textChangeListener);
        return super.onCreateOptionsMenu(menu);
    }


    /**
     * Adapter for the list rows; filteredData holds what is shown, starts as the rows passed in
     * and is swapped by ItemFilter.
     */
    public class LocationListAdapter extends BaseAdapter implements Filterable {
        LayoutInflater mInflater;
        List<LocationItem> mKisiListesi, originalData = null, filteredData = null;
        ;
        private ItemFilter mFilter = new ItemFilter();

        public LocationListAdapter(Activity activity, List<LocationItem> kisiler) {
            this.filteredData = kisiler;
            this.originalData = kisiler;
            mInflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mKisiListesi = kisiler;
            this.getFilter();

        }

        @Override
        public int getCount() {
            // A null filteredData counts as zero rows.
            return filteredData == null ? 0 : filteredData.size();
        }

        @Override
        public LocationItem getItem(int position) {
            return filteredData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View satirView;

            // A fresh row is inflated on each call without reusing convertView; the position check
            // below stops a stale position from reading past the filtered rows.
            satirView = mInflater.inflate(R.layout.location_row_layout, null);
            TextView textView = (TextView) satirView
                    .findViewById(R.id.baslik);
            TextView textViewVergiDairesi = (TextView) satirView
                    .findViewById(R.id.textViewVergiDairesi);


            if (position < filteredData.size()) {
                // Listemizdeki position sıradaki kişi kaydını al...
                LocationItem kisi = filteredData.get(position);

                textView.setText(kisi.getIl() + "  -  " + kisi.getIlce());

                textViewVergiDairesi.setText(kisi.getVergiDairesi());
            }
            return satirView;
        }

        public Filter getFilter() {
            return mFilter;
        }

        /**
         * Searches the full model set, not the adapter's rows, so the results are complete
         * LocationItems. Matching is a case-insensitive substring test on il, ilce and
         * vergiDairesi; example: "ank" matches an il of Ankara.
         */
        public class ItemFilter extends Filter {

            @Override
            protected Filter.FilterResults performFiltering(CharSequence constraint) {

                // performFiltering runs on the Filter's worker thread; constraint must be
                // non-null, which holds for the non-empty queries that onQueryTextChange passes.
                String filterString = constraint.toString().toLowerCase();


                Filter.FilterResults results = new Filter.FilterResults();

                // Both lists are local: the adapter draws the last published list on the UI
                // thread, so a pass fills a new list rather than clearing that one.
                ArrayList<LocationItem> nlist = new ArrayList<LocationItem>();
                ArrayList<LocationItem> list = LocationModel.getItemResult();
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getIl().toLowerCase().contains(filterString) || list.get(i).getIlce().toLowerCase().contains(filterString) || list.get(i).getVergiDairesi().toLowerCase().contains(filterString)
                            ) {
                        nlist.add(list.get(i));
                    }
                }
                results.values = nlist;
                results.count = nlist.size();

                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
                // filteredData and list both end up referencing the filtered results, so the
                // adapter shows exactly the rows the click handler indexes.
                list = (ArrayList<LocationItem>) results.values;
                LocationListAdapter.this.filteredData = (ArrayList<LocationItem>) results.values;
                // performFiltering always sets results.values, so this check passes after every
                // completed pass.
                if (LocationListAdapter.this.filteredData != null) {
                    notifyDataSetChanged();
                }
            }

        }
    }


    /**
     * Parses the cached JSON text from contacts.getUrl(), expecting an object whose data array
     * holds one record per element, and appends each as a LocationItem to list without clearing it
     * first. The list is then sorted by il, stored in LocationModel and drawn. A JSON error is
     * printed, any other exception, such as a null contacts, is dropped, and in both cases this
     * call draws no markers.
     */
    public void loadData() {
        JSONArray mobileArray = null;
        try {
            try {
                mobileArray = new JSONObject(contacts.getUrl()).getJSONArray("data");
                for (int i = 0; i < mobileArray.length(); i++) {
                    JSONObject objectData = mobileArray.getJSONObject(i);
                    LocationItem locationItem = new LocationItem();

                    // Each key is read through JSONWrapper.getVal; enlem and boylam stay strings
                    // and are parsed only when markers are placed.
                    locationItem.setId(JSONWrapper.getVal(objectData, "id"));
                    locationItem.setIlce(JSONWrapper.getVal(objectData, "ilce"));
                    locationItem.setAdres(JSONWrapper.getVal(objectData, "adres"));
                    locationItem.setBoylam(JSONWrapper.getVal(objectData, "boylam"));
                    locationItem.setIl(JSONWrapper.getVal(objectData, "il"));
                    locationItem.setVergiDairesi(JSONWrapper.getVal(objectData, "vergiDairesi"));
                    locationItem.setEnlem(JSONWrapper.getVal(objectData, "enlem"));
                    list.add(locationItem);

                }
                final Collator collator = Collator.getInstance(Locale.ENGLISH);
                if (list != null) {
                    if (!list.isEmpty()) {
                        Collections.sort(list, new Comparator<LocationItem>() {
                            @Override
                            public int compare(LocationItem c1, LocationItem c2) {
                                return collator.compare(c1.getIl(), c2.getIl());

                            }
                        });
                    }
                    LocationModel.setLocationList(list);
                    locationItemSet();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        } catch (Exception e) {

        }


    }


}
