/*
 * Shows one month's tax-calendar events in a list, loading them either from a network request or
 * from a JSON string stored in DatabaseTaxCalendar. Each time the screen starts, onStart checks
 * connectivity and either runs AsyncTaskClassTaxCalendarList or calls offlineData; both read the
 * shared year and monthValue fields and rebuild the shared items list and adapter. onCreate must
 * set year and monthValue to today before onStart runs. The toolbar filter opens a date picker
 * limited to one year on either side of today. Confirming a date resets year and monthValue and
 * reloads along the same two paths.
 */
package tr.com.cs.gibproject.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tr.com.cs.gibproject.R;
import tr.com.cs.gibproject.common.DatabaseTaxCalendar;
import tr.com.cs.gibproject.domain.JSONWrapper;
import tr.com.cs.gibproject.domain.NativeResult;
import tr.com.cs.gibproject.domain.TaxCalendarItem;
import tr.com.cs.gibproject.domain.TaxCalendarListAdapter;
import tr.com.cs.gibproject.domain.TaxCalendarModel;
import tr.com.cs.gibproject.domain.TaxCalendarOfflineResult;
import tr.com.cs.gibproject.request.IRequestFactory;
import tr.com.cs.gibproject.request.ITaxCalendarRequest;
import tr.com.cs.gibproject.request.RequestFactoryProducer;
import tr.com.cs.gibproject.domain.TaxCalendarResult;

public class TaxCalendarActivity extends ActionBarActivity {

    static final int DATE_PICKER_ID = 1111;
    Button buttonOk;
    TextView textViewError;
    AlertDialog alert;
    /**
     * Maps each Turkish month name to its two-digit month string, in the same "01" to "12" form
     * used for monthValue; it is filled once by the static block below.
     */
    public final static HashMap<String,String> monthMap;
    static {
        monthMap = new HashMap();
        monthMap.put("Ocak","01");
        monthMap.put("Şubat","02");
        monthMap.put("Mart","03");
        monthMap.put("Nisan","04");
        monthMap.put("Mayıs","05");
        monthMap.put("Haziran","06");
        monthMap.put("Temmuz","07");
        monthMap.put("Ağustos","08");
        monthMap.put("Eylül","09");
        monthMap.put("Ekim","10");
        monthMap.put("Kasım","11");
        monthMap.put("Aralık","12");
    }
    ListView list;
    TaxCalendarListAdapter adapter;
    /**
     * The single list handed to every TaxCalendarListAdapter built here; each load clears and
     * refills it, on both the online and the offline path.
     */
    List<TaxCalendarItem> items = new ArrayList<TaxCalendarItem>();
    /**
     * Written by doInBackground on the worker thread and read by onPostExecute on the UI thread
     * after the request returns.
     */
    NativeResult nativeResult;
    ArrayList<TaxCalendarResult> taxCalendarList;
    DatabaseTaxCalendar db;
    ArrayList<TaxCalendarOfflineResult> listOffline;
    /**
     * Events that offlineData collects from every matching stored entry; it is cleared at the
     * start of each offline build.
     */
    ArrayList<TaxCalendarResult> list2 = new ArrayList<TaxCalendarResult>();
    private Toolbar toolbar;                              // Declaring the Toolbar Object
    /**
     * Two-digit month used both as the request parameter and to match the stored "ay" field, e.g.
     * March gives "03".
     */
    String monthValue = "";
    int year, day;
    /**
     * Holds the 1-based month, since each writer adds 1 to the 0-based Calendar or DatePicker
     * value.
     */
    int month;
    Calendar mCalendar;
    Context context;
    ProgressWheel progressWheel;
    TextView textViewNews;
    ImageView imageViewNews;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setting the status bar colour needs the Lollipop window API, so older versions keep the
        // default colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.screen_blue));
        }
        setContentView(R.layout.activity_tax_calendar2);
        listOffline = new ArrayList<TaxCalendarOfflineResult>();
        db = new DatabaseTaxCalendar(this);
        progressWheel = (ProgressWheel) findViewById(R.id.progress_wheel);
        progressWheel.setVisibility(View.INVISIBLE);
        list = (ListView) findViewById(R.id.list);
        imageViewNews = (ImageView) findViewById(R.id.imageViewNews);
        textViewNews = (TextView) findViewById(R.id.textViewNews);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setNavigationIcon(R.mipmap.icon_back);
        toolbar.setTitle("");
        context = getApplicationContext();
        setSupportActionBar(toolbar);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // Only the defaultFilter item is handled, but the listener returns true for every
                // item, marking it as consumed.
                switch (menuItem.getItemId()) {
                    case R.id.defaultFilter:
                        mCalendar = Calendar.getInstance();
                        final View dialogView = View.inflate(TaxCalendarActivity.this, R.layout.dialog_date_picker, null);
                        final AlertDialog alertDialog = new AlertDialog.Builder(TaxCalendarActivity.this).create();

                        DatePicker datePicker = (DatePicker) dialogView.findViewById(R.id.date_picker);



                        Calendar c1 = Calendar.getInstance();
                        Calendar c2 = Calendar.getInstance();
                        // The bounds are the same day and month one year ahead and one year back,
                        // so the user can move at most a year either way from today.
                        c1.set(mCalendar.get(Calendar.YEAR)+1, mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH));
                        datePicker.setMaxDate(c1.getTimeInMillis());
                        c2.set(mCalendar.get(Calendar.YEAR)-1, mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH));
                        datePicker.setMinDate(c2.getTimeInMillis());
                        // Starts on today; no change listener is passed because the chosen date is
                        // read only when the set button is clicked.
                        datePicker.init(mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH), null);
                            // hides the first child of the picker's inner layout
                            LinearLayout llFirst = (LinearLayout) datePicker.getChildAt(0);
                            LinearLayout llSecond = (LinearLayout) llFirst.getChildAt(0);
                            llSecond.getChildAt(0).setVisibility(View.GONE);

                        dialogView.findViewById(R.id.date_time_set).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DatePicker datePicker = (DatePicker) dialogView.findViewById(R.id.date_picker);
                                // The picker is looked up again inside the click handler, so the
                                // date is read at the moment of the click.
                                mCalendar = new GregorianCalendar(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                                year = datePicker.getYear();
                                month = datePicker.getMonth();
                                // DatePicker months are 0-based; adding 1 gives 1 to 12, and
                                // values under 10 get a leading zero, e.g. 2 becomes 3 and then
                                // "03".
                                month = month + 1;
                                try {
                                    if (month < 10) {
                                        monthValue = String.valueOf(0) + String.valueOf(month);

                                    } else {
                                        monthValue = String.valueOf(month);

                                    }
                                }catch(Exception ex){}
                                // Reloads with the year and monthValue just set, using the network
                                // request when a connection exists and the stored data otherwise.
                                if (isNetworkAvailable()) {
                                    try {
                                        AsyncTaskClassTaxCalendarList asycDelete = new AsyncTaskClassTaxCalendarList();
                                        asycDelete.execute();
                                    } catch (Exception ex) {
                                    }
                                } else {
                                    offlineData();
                                }
                                    // The dialog closes as soon as the load has started; an online
                                    // result arrives later in onPostExecute.
                                    alertDialog.dismiss();
                            }
                        });
                        dialogView.findViewById(R.id.cancelButton).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                            }
                        });
                        alertDialog.setView(dialogView);
                        alertDialog.show();
                    break;

                }
                return true;
            }
        });
        toolbar.setBackgroundResource(R.mipmap.taxcalaner_topbg);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                onBackPressed();
            }
        });

        toolbar.inflateMenu(R.menu.menu_tax_calendar);
        // Starting values are today's year and month, padded the same way as in the picker
        // handler, so the first load in onStart shows the current month.
        final Calendar cal = Calendar.getInstance();
        year = cal.get(Calendar.YEAR);
        month = cal.get(Calendar.MONTH);
        month = month+1;
        day = cal.get(Calendar.DAY_OF_MONTH);
        if (month < 10) {
            try {
                monthValue =String.valueOf(0) + String.valueOf(month);
            }catch(Exception ex){}
        } else {
            try {
                monthValue = String.valueOf(month);
            }catch(Exception ex){}
        }

    }

    @Override
    protected void onStart() {
        Log.d("onStart", "asd");

        // onStart runs every time the activity becomes visible, so coming back to this screen
        // reloads the selected month.
        if(isNetworkAvailable()) {
            try {
                AsyncTaskClassTaxCalendarList asycDelete = new AsyncTaskClassTaxCalendarList();
                asycDelete.execute();
            }catch (Exception ex){
            }
        }
        else{
            offlineData();
           }
        super.onStart();
    }

    @Override
    protected void onResume() {
        Log.d("onStart", "asd");
        super.onResume();
    }

    /**
     * Parses the stored JSON into listOffline, then fills the list with the events stored under
     * the selected month and year. If the stored string is null or empty, nothing is cleared and
     * the list keeps its current content.
     */
    public void offlineData(){
        listOffline.clear();
        // The stored string is expected to be an object whose "data" array holds objects with
        // "ay", "veri" and "yil" fields.
        String string1= db.getAllContacts();
        if(string1!=null && !string1.equals("")) {
            JSONObject reader = null;
            try {
                reader = new JSONObject(string1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            JSONArray contactData = null;
            try {
                contactData = reader.getJSONArray("data");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            JSONObject objectData = null;
            for (int i = 0; i < contactData.length(); i++) {
                try {
                    objectData = contactData.getJSONObject(i);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                TaxCalendarOfflineResult taxCalendarOfflineResult = new TaxCalendarOfflineResult();

                try {
                    // Each field is read as a string through JSONWrapper.getVal; a failure is
                    // printed and the partly filled result is still added.
                    taxCalendarOfflineResult.setAy(JSONWrapper.getVal(objectData, "ay"));
                    taxCalendarOfflineResult.setVeri(JSONWrapper.getVal(objectData, "veri"));
                    taxCalendarOfflineResult.setYil(JSONWrapper.getVal(objectData, "yil"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                listOffline.add(taxCalendarOfflineResult);

            }
            // The selected year as text, for comparison with the stored "yil" string.
            String yearValue = String.valueOf(year);
            list2.clear();
            // The empty state is shown first, so a month without any record does not keep the
            // events of the month shown before.
            items.clear();
            adapter = new TaxCalendarListAdapter(TaxCalendarActivity.this, items);
            list.setAdapter(adapter);
            imageViewNews.setVisibility(View.VISIBLE);
            textViewNews.setVisibility(View.VISIBLE);
            // Entries are scanned in order, and every entry for the selected month and year
            // rewrites the list with the events collected so far. A record of the selected month
            // for another year shows the empty state only while nothing has been collected.
            for (int i = 0; i <listOffline.size(); i++) {
                // Accepts "ay" stored with or without a leading zero: for monthValue "03", both
                // "03" and "3" match, while "10" matches only "10".
                if (monthValue .equals (listOffline.get(i).getAy()) || monthValue.equals("0"+listOffline.get(i).getAy())) {
                    if (yearValue.equals(listOffline.get(i).getYil())) {

                        try {
                            try {
                            // "veri" holds a JSON array in text form, with one object per event
                            // carrying id, baslangic, bitis and konu.
                            JSONArray reader2 = new JSONArray(listOffline.get(i).getVeri());
                            for (int k = 0; k < reader2.length(); k++) {
                                JSONObject objectData2 = null;
                                objectData2 = reader2.getJSONObject(k);
                                TaxCalendarResult taxCalendarResult = new TaxCalendarResult();
                                taxCalendarResult.setId(JSONWrapper.getVal(objectData2, "id"));
                                taxCalendarResult.setBaslangic(JSONWrapper.getVal(objectData2, "baslangic"));
                                taxCalendarResult.setBitis(JSONWrapper.getVal(objectData2, "bitis"));
                                taxCalendarResult.setKonu(JSONWrapper.getVal(objectData2, "konu"));
                                list2.add(taxCalendarResult);
                            }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } catch (Exception ex) {

                        }
                        // items is rebuilt from all of list2, so a second matching entry for the
                        // same month and year adds its events to those already shown.
                        items.clear();
                        if (list2.size() == 0) {
                            imageViewNews.setVisibility(View.VISIBLE);
                            textViewNews.setVisibility(View.VISIBLE);
                        } else {
                            imageViewNews.setVisibility(View.INVISIBLE);
                            textViewNews.setVisibility(View.INVISIBLE);
                        }
                        for (int j = 0; j < list2.size(); j++) {
                            items.add(new TaxCalendarItem(list2.get(j).getBaslangic(), list2.get(j).getBitis(), list2.get(j).getKonu()));
                        }
                        adapter = new TaxCalendarListAdapter(TaxCalendarActivity.this, items);
                        list.setAdapter(adapter);

                    } else if (list2.size() == 0) {
                        // An entry for the selected month but another year, met before any events
                        // were collected. The loop below adds nothing, and only the empty-state
                        // views remain.
                        list2.clear();
                        items.clear();
                        for (int j = 0; j < list2.size(); j++) {
                            items.add(new TaxCalendarItem(list2.get(j).getBaslangic(), list2.get(j).getBitis(), list2.get(j).getKonu()));
                        }
                        adapter = new TaxCalendarListAdapter(TaxCalendarActivity.this, items);
                        list.setAdapter(adapter);
                        imageViewNews.setVisibility(View.VISIBLE);
                        textViewNews.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Sends the request for monthValue and year off the UI thread, then fills the list or shows an
     * error dialog when the result comes back.
     */
    public class AsyncTaskClassTaxCalendarList extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressWheel.setVisibility(View.VISIBLE);
            // Blocks touches while the request runs; every branch of onPostExecute clears this
            // flag again and hides the progress wheel.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        }
        @Override
        protected String doInBackground(String... strings) {
            IRequestFactory factory = RequestFactoryProducer.getFactory();
            ITaxCalendarRequest taxCalendarRequest = factory.getTaxCalendarRequest();
            // Uses monthValue and year as they are when the worker runs, so a change made after
            // execute but before this line affects the request.
            nativeResult = taxCalendarRequest.getTaxCalendarRequest(monthValue,String.valueOf(year));

            // The return value is not used; onPostExecute reads the nativeResult field instead.
            return "true";
        }

        @Override
        protected void onPostExecute(String msg) {

            // A null result gets a message that depends on a fresh connectivity check: a
            // technical-error text when connected, a check-your-connection text when not.
            if (nativeResult == null) {
                progressWheel.setVisibility(View.INVISIBLE);
                if(isNetworkAvailable()) {
                    showAlertDialogBlue("İşleminiz teknik problemlerden dolayı gerçekleştirilememiştir.");
                }else{
                    showAlertDialogBlue("Lütfen İnternet Bağlantınızı Kontrol Ediniz");
                }
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            } else if (nativeResult.isSuccess()) {
                progressWheel.setVisibility(View.INVISIBLE);
                // getData is cast to a list of TaxCalendarResult and also handed to
                // TaxCalendarModel.
                taxCalendarList = (ArrayList<TaxCalendarResult>) nativeResult.getData();
                TaxCalendarModel.setTaxCalendarItem((ArrayList) nativeResult.getData());
                items.clear();
                if (taxCalendarList.size()==0) {
                    imageViewNews.setVisibility(View.VISIBLE);
                    textViewNews.setVisibility(View.VISIBLE);
                } else {
                    imageViewNews.setVisibility(View.INVISIBLE);
                    textViewNews.setVisibility(View.INVISIBLE);
                }
                for (int i = 0; i < taxCalendarList.size(); i++) {
                    items.add(new TaxCalendarItem(taxCalendarList.get(i).getBaslangic(), taxCalendarList.get(i).getBitis(), taxCalendarList.get(i).getKonu()));
                }
                adapter = new TaxCalendarListAdapter(TaxCalendarActivity.this, items);
                list.setAdapter(adapter);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            } else {
                progressWheel.setVisibility(View.INVISIBLE);
                showAlertDialogBlue("İşleminiz teknik problemlerden dolayı gerçekleştirilememiştir.");
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_tax_calendar, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Inflates the blue alert layout, puts errorString in its text view and shows it; the OK
     * button cancels the dialog. buttonOk, textViewError and alert are overwritten on each call.
     */
    protected void showAlertDialogBlue(String errorString) {

        View promptView = LayoutInflater.from(this).inflate(R.layout.alert_dialog_blue, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(promptView);
        buttonOk = (Button) promptView.findViewById(R.id.button);
        textViewError = (TextView) promptView.findViewById(R.id.textViewError);

        textViewError.setText(errorString);
        alert = alertDialogBuilder.create();
        // Any exception thrown by show is swallowed, so the call returns even when the dialog
        // cannot be displayed.
        try {
            alert.show();
        }
        catch (Exception ex){

        }

        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Cancels the dialog held in the alert field at click time, which is the one
                    // created by the latest call.
                    alert.cancel();
                }
                catch (Exception ex){

                }
            }
        });

    }

    /**
     * True only when there is an active network and it reports itself connected; no active network
     * counts as offline.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        return !(activeNetworkInfo == null || !activeNetworkInfo.isConnected());
    }

}
