/*
 * Shows one location, taken from LocationModel's current item, on a Google map. onCreate first
 * fetches the map through initilizeMap and fills three text views from the item. It then places a
 * marker at the item's parsed coordinates, animates the camera there, and reads the device's last
 * known position into start, with the item as end. The info window adapter is registered last and
 * looks up LocationModel's result list each time a window opens, filling a custom layout from the
 * matching entry.
 */
package tr.com.cs.gibproject.activity;

import android.content.Context;
import android.graphics.Color;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.directions.route.Routing;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

import tr.com.cs.gibproject.R;
import tr.com.cs.gibproject.domain.LocationItem;
import tr.com.cs.gibproject.domain.LocationModel;

public class MapActivityDetail extends AppCompatActivity {

    /**
     * Null until initilizeMap reads it from the map fragment, and it stays null if the fragment
     * yields no map.
     */
    public GoogleMap googleMap;
    LatLng start, end;
    Button buttonRouting;
    MarkerOptions marker;
    TextView textViewIl, textViewAdress, textViewVergiDairesi;
    LocationItem locationItem;
    View fragment;
    Toolbar toolbar;
    Routing routing;
    /**
     * The item's coordinates, parsed in onCreate. They stay 0.0 when parsing fails.
     */
    double latitude = 0.0;
    double longitude = 0.0;
    double lati = 0.0;
    double longLat = 0.0;
    ArrayList<LocationItem> list;
    /**
     * Boxed values of the last known device position, unboxed when start is built.
     */
    Double longitudeStart = 0.0;
    Double latitudeStart = 0.0;
    Location currentLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_activity_detail);
        buttonRouting = (Button) findViewById(R.id.button5);
        list = new ArrayList<>();

        // setStatusBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.red2));
        }
        textViewIl = (TextView) findViewById(R.id.textViewIl);
        textViewAdress = (TextView) findViewById(R.id.textViewAdress);
        textViewVergiDairesi = (TextView) findViewById(R.id.textViewVergiDairesi);
        // Initializing
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setNavigationIcon(R.mipmap.icon_back);
        // An empty title leaves only the back icon and background on the toolbar.
        toolbar.setTitle("");
        toolbar.setBackgroundResource(R.mipmap.default_topbg);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        fragment = findViewById(R.id.map);

        // The item comes from a static model rather than the intent. If it is null, the first
        // getter call below throws inside the try and the text views stay empty.
        locationItem = LocationModel.getLocationItem();


        // Any exception in this block is printed and the rest of the block is skipped. Causes
        // include no map, unparsable coordinates, or no last known location, which only leaves
        // start and end unset.
        try {

            // A null map makes the next line throw a NullPointerException, which the catch below
            // absorbs.
            initilizeMap();
            googleMap.getUiSettings().setMyLocationButtonEnabled(true);
            googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            googleMap.getUiSettings().setZoomControlsEnabled(false);

            latitude = Double.parseDouble(locationItem.getEnlem());
            longitude = Double.parseDouble(locationItem.getBoylam());
            // Province and district are joined with a spaced dash, so "A" and "B" show as "A  -
            // B".
            textViewIl.setText(locationItem.getIl() + "  -  " + locationItem.getIlce());
            textViewVergiDairesi.setText(locationItem.getVergiDairesi());
            textViewAdress.setText(locationItem.getAdres());
            // The marker title is the getVergiDairesi value, which getInfoContents compares
            // against the list entries.
            googleMap.addMarker(new MarkerOptions()
                    .position(new LatLng(latitude, longitude))
                    .title(locationItem.getVergiDairesi())
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.pingolgeli)));

            // Zoom 15 is centred on the office, not on the user's position, so it is set before
            // that position is looked up.
            CameraPosition cameraPosition = new CameraPosition.Builder()
                    .target(new LatLng(latitude, longitude)).zoom(15).build();
            googleMap.animateCamera(CameraUpdateFactory
                    .newCameraPosition(cameraPosition));

            LocationManager lm = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
            Criteria crta = new Criteria();
            // An empty Criteria sets no requirement, and true limits the choice to enabled
            // providers. With none enabled this is null and the next call throws.
            String bestProvider = lm.getBestProvider(crta, true);

            currentLocation = lm.getLastKnownLocation(bestProvider);
            // getLastKnownLocation returns null when no fix is cached. That makes this line throw
            // and leaves start and end unset.
            latitudeStart = (currentLocation.getLatitude());
            longitudeStart = (currentLocation.getLongitude());

            start = new LatLng(latitudeStart, longitudeStart);
            end = new LatLng(latitude, longitude);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Without a map only the toast of initilizeMap is shown.
        if (googleMap == null) {
            return;
        }
        // Registered only after a map exists, independent of whether the try block completed.
        googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {


            @Override
            public View getInfoWindow(Marker marker) {
                // Returning null keeps the default window frame, and the map then asks
                // getInfoContents for the inner view.
                return null;
            }

            @Override
            public View getInfoContents(Marker marker) {
                // A fresh view is inflated for each info window and is not attached to any parent.
                View v = getLayoutInflater().inflate(R.layout.marker, null);

                marker.getPosition();

                TextView il = (TextView) v.findViewById(R.id.city);
                TextView vergiDairesi = (TextView) v.findViewById(R.id.textViewVergiDairesi);

                // Re-read on each info window, so it reflects the model's current list. It also
                // overwrites the list field.
                list = LocationModel.getItemResult();

                if (list != null && list.size() != 0) {

                    for (int i = 0; i < list.size(); i++) {

                        // An item matches when its title and both coordinates, read as numbers,
                        // equal the marker's, so "41.00" matches 41.0. Items whose coordinates do
                        // not parse are skipped.
                        try {
                            // The loop does not break, so when several entries match, the last
                            // one's text is shown.
                            if (marker.getTitle().equals(list.get(i).getVergiDairesi()) &&
                                    Double.parseDouble(list.get(i).getEnlem()) == marker.getPosition().latitude &&
                                    Double.parseDouble(list.get(i).getBoylam()) == marker.getPosition().longitude)
                            {
                                il.setText(list.get(i).getIl() + "-" + list.get(i).getIlce());
                                vergiDairesi.setText(list.get(i).getVergiDairesi());
                            }
                        } catch (NumberFormatException e) {
                        }
                    }
                }

                // With no list, an empty list or no match, the layout keeps its default texts.
                return v;
            }
        });

    }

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

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_map_activity_detail, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed without any further action.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


}
