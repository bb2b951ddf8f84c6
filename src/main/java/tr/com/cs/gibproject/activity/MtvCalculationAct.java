/*
 * Calculates an amount for a chosen vehicle from a list of MtvHesaplamaResult rows. The list is
 * fetched on a background AsyncTask through RequestFactoryProducer, and the window ignores touches
 * while the fetch runs. The rows are narrowed by cascading spinners: type, then age, then
 * whichever of weight, engine capacity or seat the first row of that age group has filled. Each
 * step filters the previous list by string equality and lists distinct values in first-seen order.
 * The chosen row is kept in mtvHesaplamaResult, and the query button shows its yearly amount and
 * half of that amount. Missing connectivity or a failed request opens a custom alert dialog
 * instead.
 */
package tr.com.cs.gibproject.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import tr.com.cs.gibproject.R;
import tr.com.cs.gibproject.domain.MtvHesaplamaResult;
import tr.com.cs.gibproject.domain.NativeResult;
import tr.com.cs.gibproject.request.IMtvCalculationServiceRequest;
import tr.com.cs.gibproject.request.IRequestFactory;
import tr.com.cs.gibproject.request.RequestFactoryProducer;

public class MtvCalculationAct extends AppCompatActivity {
    /**
     * Filled in order: type first, then age, then spinner3, each rebuilt when the one before it
     * changes.
     */
    Spinner spinnerType, spinnerAge, spinner3;
    Toolbar toolbar;
    ArrayList<MtvHesaplamaResult> mtvCalculationList;
    /**
     * The row the query button reads. It is set by cont or by a spinner3 selection, and the button
     * does nothing while it is null.
     */
    MtvHesaplamaResult mtvHesaplamaResult;
    HashMap<String, ArrayList<MtvHesaplamaResult>> mapMtvData;
    /**
     * Written by doInBackground on the worker thread and read in onPostExecute on the UI thread.
     * AsyncTask publishes it between these two steps.
     */
    NativeResult nativeResult;
    ProgressWheel progressWheel;
    /**
     * The label last chosen in any of the three spinners. It starts as an empty string.
     */
    String selectedItem;
    Button buttonQueries;
    TextView textViewError, textViewSpinnerName;
    AlertDialog alert;
    List list;
    List list2;
    Context context;
    TextView total, totalHalf, totalHalf2;
    Button buttonOk;

    public MtvCalculationAct() {
        this.selectedItem = "";
        mapMtvData = new HashMap<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.red2));
        }

        setContentView(R.layout.activity_mtv_calculation2);
        progressWheel = (ProgressWheel) findViewById(R.id.progress_wheel);
        // Hidden until onPreExecute shows it, and hidden again in every onPostExecute branch.
        progressWheel.setVisibility(View.INVISIBLE);
        spinnerType = (Spinner) findViewById(R.id.spinner);
        spinnerAge = (Spinner) findViewById(R.id.spinner2);
        spinner3 = (Spinner) findViewById(R.id.spinner3);
        total = (TextView) findViewById(R.id.textViewTotal);
        totalHalf = (TextView) findViewById(R.id.textViewTotalHalf);
        totalHalf2 = (TextView) findViewById(R.id.textViewTotalHalf2);

        textViewSpinnerName = (TextView) findViewById(R.id.textViewSpinnerName);
        buttonQueries = (Button) findViewById(R.id.buttonQueries);


        toolbar = (Toolbar) findViewById(R.id.tool_bar);

        toolbar.setTitle("MTV Hesaplama");
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setBackgroundResource(R.mipmap.default_topbg);
        toolbar.setNavigationIcon(R.mipmap.icon_back);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        context = getApplicationContext();
        // The load starts only with a connected network. Otherwise the spinners stay empty and
        // only the dialog appears.
        if (isNetworkAvailable()) {

            try {
                // An AsyncTask instance runs once and must be started on the UI thread, so a new
                // one is created here.
                new AsyncTaskClassMtvCalculation().execute();
            } catch (Exception ex) {

            }
        } else {
            showAlertDialogGeneral("Lütfen İnternet Bağlantınızı Kontrol Ediniz");
        }

        buttonQueries.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mtvHesaplamaResult != null) {
                    // The raw string is shown with a trailing space, matching the formatted half
                    // values.
                    total.setText(mtvHesaplamaResult.getYillikTutar() + " ");
                    double totalDobule = Double.parseDouble(mtvHesaplamaResult.getYillikTutar());
                    // Half of the yearly amount is shown with two decimals. For example, "125"
                    // gives 62.5, shown as "62.50 ". A non-numeric yearly amount throws on the line
                    // above.
                    totalHalf.setText(String.format(Locale.US, "%.2f ", totalDobule / 2));
                    // The same half amount is shown in both views.
                    totalHalf2.setText(String.format(Locale.US, "%.2f ", totalDobule / 2));

                }

            }
        });

    }

    /**
     * Fills the type spinner and builds the age spinner for the first type straight away. keySet
     * must hold at least one entry, or get(0) throws. Android also reports the initial selection
     * of position 0 once the adapter is set, so the age spinner is rebuilt again for that type.
     * For types [A, A, B], keySet is [A, B], and choosing position 1 filters to the B rows.
     */
    public void setTypeSpinner(ArrayList<String> keySet, ArrayList<MtvHesaplamaResult> mtvDataList) {
        final ArrayList<String> keySetFinal = keySet;
        final ArrayList<MtvHesaplamaResult> mtvDataListFinal = mtvDataList;

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, keySet);
        dataAdapter.setDropDownViewResource(R.layout.spinner_item_dropdown);
        spinnerType.setAdapter(dataAdapter);
        ArrayList<MtvHesaplamaResult> mtvDataListAge = keyToListType(keySet.get(0), mtvDataList);
        ArrayList<String> keySetAge = keySetAge(mtvDataListAge);
        setAgeSpinner(keySetAge, mtvDataListAge);

        spinnerType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                selectedItem = parent.getItemAtPosition(pos).toString();
                // pos indexes keySetFinal because the adapter shows exactly that list in the same
                // order.
                ArrayList<MtvHesaplamaResult> mtvDataListAge = keyToListType(keySetFinal.get(pos), mtvDataListFinal);
                ArrayList<String> keySetAge = keySetAge(mtvDataListAge);
                setAgeSpinner(keySetAge, mtvDataListAge);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });

    }

    /**
     * Filters the given type group to its first age and calls cont before attaching the adapter,
     * so spinner3 is ready first. A later age selection repeats the filter and cont for the chosen
     * age.
     */
    public void setAgeSpinner(ArrayList<String> keySet, ArrayList<MtvHesaplamaResult> mtvDataList) {
        final ArrayList<String> keySetFinal = keySet;
        final ArrayList<MtvHesaplamaResult> mtvDataListFinal = mtvDataList;

        ArrayList<MtvHesaplamaResult> mtvDataListAge = keyToListAge(keySet.get(0), mtvDataList);

        cont(keySet, mtvDataListAge);


        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, keySet);
        dataAdapter.setDropDownViewResource(R.layout.spinner_item_dropdown);
        spinnerAge.setAdapter(dataAdapter);

        spinnerAge.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                selectedItem = parent.getItemAtPosition(pos).toString();
                ArrayList<MtvHesaplamaResult> mtvDataListAge = keyToListAge(keySetFinal.get(pos), mtvDataListFinal);
                cont(keySetFinal, mtvDataListAge);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });

    }

    /**
     * Shows the distinct third-level labels and picks the matching row on selection. With no
     * match, the previous row stays selected.
     */
    public void setSpinner(ArrayList<String> list, ArrayList<MtvHesaplamaResult> mtvDataList) {


        final ArrayList<MtvHesaplamaResult> mtvDataListFinal = mtvDataList;

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, list);
        dataAdapter.setDropDownViewResource(R.layout.spinner_item_dropdown);
        spinner3.setAdapter(dataAdapter);

        spinner3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                selectedItem = parent.getItemAtPosition(pos).toString();

                // pos indexes the labels, from which the keySet methods drop repeated values, so
                // the row is the first one whose shown field has the chosen label.
                for (MtvHesaplamaResult row : mtvDataListFinal) {
                    if (selectedItem.equals(row.getWeight()) || selectedItem.equals(row.getEngineCap()) || selectedItem.equals(row.getSeat())) {
                        mtvHesaplamaResult = row;
                        break;
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });
    }

    /**
     * Picks the third criterion from the first row of the group only, in the order weight, engine
     * capacity, seat. The first non-empty one wins. For a first row with weight "" and engine
     * capacity "1300", spinner3 lists the distinct engine capacities. An empty group makes get(0)
     * throw.
     */
    public void cont(ArrayList<String> keySet, ArrayList<MtvHesaplamaResult> mtvDataList) {

        MtvHesaplamaResult mtvHesaplamaResultFistData = mtvDataList.get(0);

        if (!mtvHesaplamaResultFistData.getWeight().equals("")) {
            textViewSpinnerName.setVisibility(View.VISIBLE);
            textViewSpinnerName.setText("Araç Ağırlıgı");
            spinner3.setVisibility(View.VISIBLE);
            setSpinner(keySetEngineWeight(mtvDataList), mtvDataList);

        } else if (!mtvHesaplamaResultFistData.getEngineCap().equals("")) {
            textViewSpinnerName.setVisibility(View.VISIBLE);
            textViewSpinnerName.setText("Silindir Motor Hacmi");
            spinner3.setVisibility(View.VISIBLE);

            setSpinner(keySetEngineCap(mtvDataList), mtvDataList);
        } else if (!mtvHesaplamaResultFistData.getSeat().equals("")) {
            textViewSpinnerName.setVisibility(View.VISIBLE);
            textViewSpinnerName.setText("Yolcu Sayısı");
            spinner3.setVisibility(View.VISIBLE);

            setSpinner(keySetSeat(mtvDataList), mtvDataList);


        } else {
            textViewSpinnerName.setVisibility(View.INVISIBLE);
            // With no third criterion the first row is the result directly, and spinner3 is
            // hidden.
            mtvHesaplamaResult = mtvDataList.get(0);
            spinner3.setVisibility(View.INVISIBLE);

        }


    }


    /**
     * Returns distinct types in first-seen order, so ["X", "Y", "X"] gives ["X", "Y"]. contains
     * scans the list, so the cost grows with the square of the row count. The other keySet methods
     * follow the same pattern for their field.
     */
    public ArrayList<String> keySetType(ArrayList <MtvHesaplamaResult> list) {
        ArrayList <String> keyList1 = new ArrayList <String>();
        for (int i = 0; i < list.size(); i++) {

            if (!keyList1.contains(list.get(i).getType())) {
                String key = list.get(i).getType().toString();

                keyList1.add(key);

            }
        }
        return keyList1;
    }

    public ArrayList<String> keySetAge(ArrayList<MtvHesaplamaResult> list) {
        ArrayList<String> keyList1 = new ArrayList<String>();

        for (int i = 0; i < list.size(); i++) {

            if (!keyList1.contains(list.get(i).getAge())) {
                String key = list.get(i).getAge().toString();

                keyList1.add(key);

            }
        }
        return keyList1;

    }


    public ArrayList<String> keySetEngineCap(ArrayList<MtvHesaplamaResult> list) {
        ArrayList<String> keyList1 = new ArrayList<String>();

        for (int i = 0; i < list.size(); i++) {

            if (!keyList1.contains(list.get(i).getEngineCap())) {
                String key = list.get(i).getEngineCap().toString();

                keyList1.add(key);

            }
        }
        return keyList1;

    }

    public ArrayList<String> keySetEngineWeight(ArrayList<MtvHesaplamaResult> list) {
        ArrayList<String> keyList1 = new ArrayList<String>();

        for (int i = 0; i < list.size(); i++) {

            if (!keyList1.contains(list.get(i).getWeight())) {
                String key = list.get(i).getWeight().toString();

                keyList1.add(key);

            }
        }
        return keyList1;

    }

    public ArrayList<String> keySetSeat(ArrayList<MtvHesaplamaResult> list) {
        ArrayList<String> keyList1 = new ArrayList<String>();

        for (int i = 0; i < list.size(); i++) {

            if (!keyList1.contains(list.get(i).getSeat())) {
                String key = list.get(i).getSeat().toString();

                keyList1.add(key);

            }
        }
        return keyList1;

    }


    /**
     * Keeps the rows whose type equals key, in their original order. The result is empty when
     * nothing matches.
     */
    public ArrayList<MtvHesaplamaResult> keyToListType(String key, ArrayList<MtvHesaplamaResult> list) {

        ArrayList<MtvHesaplamaResult> result = new ArrayList<MtvHesaplamaResult>();

        for (int i = 0; i < list.size(); i++) {

            if (list.get(i).getType().equals(key)) {
                result.add(list.get(i));

            }
        }

        return result;

    }

    /**
     * Same filter as keyToListType, applied to the age field.
     */
    public ArrayList<MtvHesaplamaResult> keyToListAge(String key, ArrayList<MtvHesaplamaResult> list) {

        ArrayList<MtvHesaplamaResult> result = new ArrayList<MtvHesaplamaResult>();

        for (int i = 0; i < list.size(); i++) {

            if (list.get(i).getAge().equals(key)) {
                result.add(list.get(i));

            }
        }

        return result;

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_mtv_calculation, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Each call overwrites buttonOk, textViewError and alert, so OK cancels the most recently
     * shown dialog.
     */
    protected void showAlertDialogGeneral(String errorString) {
        LayoutInflater li = LayoutInflater.from(MtvCalculationAct.this);
        View promptView = li.inflate(R.layout.alert_dialog_general, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MtvCalculationAct.this);

        alertDialogBuilder.setView(promptView);
        buttonOk = (Button) promptView.findViewById(R.id.button);
        textViewError = (TextView) promptView.findViewById(R.id.textViewError);
        textViewError.setText(errorString);
        alert = alertDialogBuilder.create();
        try {
            // show can throw once the activity's window is gone, and any exception here is
            // ignored.
            alert.show();
        } catch (Exception ex) {
        }
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    alert.cancel();
                } catch (Exception ex) {

                }
            }
        });
    }

    /**
     * Being an inner class, it reaches the activity's views and fields directly.
     */
    public class AsyncTaskClassMtvCalculation extends AsyncTask<String, String, String> {

        public AsyncTaskClassMtvCalculation() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressWheel.setVisibility(View.VISIBLE);
            // Blocks all touches on the window until one of the onPostExecute branches clears the
            // flag.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }


        @Override
        protected String doInBackground(String... strings) {

            IRequestFactory iRequestFactory = RequestFactoryProducer.getFactory();
            IMtvCalculationServiceRequest mtvCalculationRequest = iRequestFactory.mtvCalculationServiceRequest();
            // The request runs off the UI thread, and its outcome reaches onPostExecute only
            // through this field.
            nativeResult = mtvCalculationRequest.mtvCalculationServiceRequest();

            return "true";
        }

        @Override
        @SuppressWarnings("all")
        protected void onPostExecute(String msg) {

            // A null result shows the technical-error message when a network is still connected,
            // otherwise the connection message. A result that is not a success always shows the
            // technical-error message.
            if (nativeResult == null) {

                progressWheel.setVisibility(View.INVISIBLE);
                if (isNetworkAvailable()) {
                    showAlertDialogGeneral("İşleminiz teknik problemlerden dolayı gerçekleştirilememiştir.");
                } else {
                    showAlertDialogGeneral("Lütfen İnternet Bağlantınızı Kontrol Ediniz");
                }
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            } else if (nativeResult.isSuccess()) {

                progressWheel.setVisibility(View.INVISIBLE);
                // getData is cast unchecked to the row list, and the annotation above silences
                // that warning.
                mtvCalculationList = (ArrayList<MtvHesaplamaResult>) nativeResult.getData();
                ArrayList<String> keyList = keySetType(mtvCalculationList);
                mtvCalculationList = (ArrayList<MtvHesaplamaResult>) nativeResult.getData();
                setTypeSpinner(keyList, mtvCalculationList);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            } else {
                progressWheel.setVisibility(View.INVISIBLE);
                String hataDurum = "İşleminiz teknik problemlerden dolayı gerçekleştirilememiştir.";
                showAlertDialogGeneral(hataDurum);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        }
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // True only when an active network exists and reports itself connected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
