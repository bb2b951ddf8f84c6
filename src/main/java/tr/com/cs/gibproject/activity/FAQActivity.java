/*
 * Shows frequently asked questions grouped by main category in an expandable list, then opens a
 * detail screen when a question is tapped. When a connection is available, onStart runs an
 * AsyncTask that fetches the data through the request factory. Otherwise it reads a JSON string
 * from DatabaseFAAA. Both paths parse the same shape: a "data" array of categories, each with an
 * optional "sssBilgisiList" of questions. Parsing fills two shared structures: listDataHeaderFre,
 * the ordered category headers, and listDataChild, which maps each header to its question list.
 * The child click handler depends on both structures to find the tapped question.
 */
package tr.com.cs.gibproject.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tr.com.cs.gibproject.R;
import tr.com.cs.gibproject.common.DatabaseFAAA;
import tr.com.cs.gibproject.domain.FrequentlyAskedQuestionItem;
import tr.com.cs.gibproject.domain.FrequentlyAskedQuestionListAdapter;
import tr.com.cs.gibproject.domain.FrequentlyAskedQuestionResult;
import tr.com.cs.gibproject.domain.JSONWrapper;
import tr.com.cs.gibproject.domain.NativeResult;
import tr.com.cs.gibproject.domain.SSSListeleModel;
import tr.com.cs.gibproject.domain.SSSListeleResult;
import tr.com.cs.gibproject.request.IFrequentlyAskedQuestionsRequest;
import tr.com.cs.gibproject.request.IRequestFactory;
import tr.com.cs.gibproject.request.RequestFactoryProducer;

public class FAQActivity extends ActionBarActivity {


    ExpandableListView expListView;
    FAQAdapter listAdapter;
    /**
     * Category headers in display order. A header's index here is the group position the
     * expandable list reports.
     */
    ArrayList listDataHeaderFre=new ArrayList();
    /**
     * Points at the question list of the category being parsed. Each category gets a newly created
     * list, so every map value is a separate list.
     */
    ArrayList listDataHeader;
    ArrayList< SSSListeleResult> frequentlyAskedQuestionList1;
    ArrayList< FrequentlyAskedQuestionResult> frequentlyAskedQuestionList;
    /**
     * Maps each FrequentlyAskedQuestionResult header object to the ArrayList of SSSListeleResult
     * questions under it. Lookups use the same header instances that were stored as keys.
     */
    HashMap listDataChild=new HashMap();
    List<FrequentlyAskedQuestionItem>items =new ArrayList<>();
   NativeResult nativeResult;
    ProgressWheel progressWheel;
    FrequentlyAskedQuestionListAdapter adapter;
    AlertDialog alert;
    Button buttonOk;
    TextView textViewError;
    Toolbar toolbar;
    Context context;
    DatabaseFAAA db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frequently_asked_questions);
        progressWheel=(ProgressWheel) findViewById(R.id.progress_wheel);
        progressWheel.setVisibility(View.INVISIBLE);
        if(Build.VERSION.SDK_INT>=21) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.red2));
        }
        context=getApplicationContext();
        expListView = (ExpandableListView)findViewById(R.id.lvExp);
        // The database helper is used for the offline read in onStart and is also passed to the
        // network request.
        db = new DatabaseFAAA(this);
        toolbar= (Toolbar)findViewById(R.id.tool_bar);
        toolbar.setTitle("Sıkça Sorulan Sorular");
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setBackgroundResource(R.mipmap.default_topbg);
        toolbar.setNavigationIcon(R.mipmap.icon_back);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener((new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        }));
        context=getApplicationContext();
        expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                /*
                You need to take care of two indexes here, the group index, which is the index of the question which can be expanded or collapsed, as well as the index of the element in the child list, as given by the argument.
                 */
                ArrayList<SSSListeleResult> sssListeleItemList =(ArrayList<SSSListeleResult>) listDataChild.get(listDataHeaderFre.get(groupPosition));

                // The child is found in two steps, first by group position and then by child
                // position. For example, group 1 and child 2 resolve to
                // listDataChild.get(listDataHeaderFre.get(1)).get(2), the third question of the
                // second category. That item is handed to SSSListeleModel just before the detail
                // activity starts.
                SSSListeleModel.setSSSListeleItem(sssListeleItemList.get(childPosition));
                Intent i = new Intent(FAQActivity.this, FAQListDetailActivity.class);
                startActivity(i);
                // Returning false reports the click as not consumed by this handler.
                return false;

            }
        });
    }


    @Override
    protected void onStart() {
        Log.d("onStart","asd");
        // Runs on every start, so returning to this screen reloads the data. With a connection the
        // list is filled later by the task's onPostExecute. Without one it is filled right here
        // from the database.
        if (isNetworkAvailable()) {
            new AsyncTaskClassFrequentlyAskedQuestions().execute();

        } else {
            String  response=db.getAllContacts();
            try {
                // Both structures are cleared first. Without this, each onStart would append a
                // second copy of every category.
                listDataHeaderFre.clear();
                listDataChild.clear();
                try {
                    JSONObject jObj = new JSONObject(response);
                    JSONArray contactData= jObj.getJSONArray("data");

                    for ( int i=0;i<contactData.length();i++)
                    {
                        // For example, an entry with id "3" and two objects in sssBilgisiList
                        // produces one header and a two-element child list.
                        JSONObject objectData=contactData.getJSONObject(i);

                        FrequentlyAskedQuestionResult frequentlyAskedQuestionResult=new FrequentlyAskedQuestionResult();

                        frequentlyAskedQuestionResult.setId(JSONWrapper.getVal(objectData, "id"));
                        frequentlyAskedQuestionResult.setKategori(JSONWrapper.getVal(objectData, "anaKategori"));
                        listDataHeaderFre.add(frequentlyAskedQuestionResult);
                        listDataHeader=new ArrayList();
                        // When getVal gives an empty string for "sssBilgisiList", the array is not
                        // read. The category is still added with an empty child list, so it shows
                        // as a group with no rows.
                        if (!JSONWrapper.getVal(objectData, "sssBilgisiList").equals(""))
                        {
                            JSONArray contactData1= objectData.getJSONArray("sssBilgisiList");
                            for ( int j=0;j<contactData1.length();j++)
                            {
                                JSONObject objectData1=contactData1.getJSONObject(j);
                                SSSListeleResult sssListeleResult=new SSSListeleResult();
                                sssListeleResult.setId(JSONWrapper.getVal(objectData1, "id"));
                                sssListeleResult.setSoru(JSONWrapper.getVal(objectData1, "soru"));
                                sssListeleResult.setAnaKategoriId(JSONWrapper.getVal(objectData1, "anakategoriId"));
                                sssListeleResult.setCevap(JSONWrapper.getVal(objectData1, "cevap"));
                                listDataHeader.add(sssListeleResult);
                            }}
                        listDataChild.put(frequentlyAskedQuestionResult,listDataHeader);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // A new adapter is built from the shared structures after parsing. If a
                // JSONException stops parsing partway, the categories parsed up to that point are
                // still shown.
                listAdapter = new FAQAdapter(FAQActivity.this, listDataHeaderFre, listDataChild);
                expListView.setAdapter(listAdapter);
            }
            catch (Exception ex)
            {
                ex.printStackTrace();

            }

        }
        super.onStart();
    }
    @Override
    protected void onResume() {
        Log.d("onStart", "asd");
        super.onResume();
    }
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Fetches the FAQ data off the main thread and then fills the list on the main thread. The
     * outcome is passed through the nativeResult field rather than through the task's result
     * string.
     */
    public class AsyncTaskClassFrequentlyAskedQuestions extends AsyncTask<String, String, String> {
        protected void onPreExecute() {
            super.onPreExecute();
            progressWheel.setVisibility(View.VISIBLE);
            // Blocks touch input on the window while loading. Each of the three branches in
            // onPostExecute clears this flag again.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
        @Override
        protected String doInBackground(String... strings) {
            IRequestFactory requestFactory = RequestFactoryProducer.getFactory();
            IFrequentlyAskedQuestionsRequest frequentlyAskedQuestionsRequest = requestFactory.frequentlyAskedQuestionsRequest();
            // Written on the background thread and read in onPostExecute. AsyncTask makes this
            // write visible to the main thread.
            nativeResult = frequentlyAskedQuestionsRequest.frequentlyAskedQuestionsRequest(db);
            // The returned string is ignored by onPostExecute, which looks only at nativeResult.
            return "true";
        }


        @Override
        protected void onPostExecute(String msg) {

            // A null result and an unsuccessful result are handled the same way: hide the spinner,
            // show an error and unblock touches.
            if (nativeResult == null) {
                progressWheel.setVisibility(View.INVISIBLE);
                // Connectivity is checked again at this point. A connected device gets the
                // technical-problem message, and a disconnected one gets the check-your-connection
                // message.
                if (isNetworkAvailable())
                    showAlertDialogGeneral("İşleminiz teknik problemlerden dolayı gerçekleştirilememiştir.");
                else
                    showAlertDialogGeneral("Lütfen İnternet Bağlantınızı Kontrol Ediniz");
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            } else {

                if (nativeResult.isSuccess()) {
                    progressWheel.setVisibility(View.INVISIBLE);
                    // On success the data is expected to be the raw JSON text, and it is parsed
                    // the same way as the offline copy.
                    String url= (String) nativeResult.getData();
                    try {
                        JsonFrequentlyAskedQuestionListParser(url);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                } else {
                    progressWheel.setVisibility(View.INVISIBLE);
                    if (isNetworkAvailable())
                        showAlertDialogGeneral("İşleminiz teknik problemlerden dolayı gerçekleştirilememiştir.");
                    else
                        showAlertDialogGeneral("Lütfen İnternet Bağlantınızı Kontrol Ediniz");

                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                }
            }
        }
        /**
         * Parses respJSON into listDataHeaderFre and listDataChild and attaches a new adapter. It
         * follows the same steps as the offline branch of onStart, so a change to the JSON shape
         * must be made in both places.
         */
        public void JsonFrequentlyAskedQuestionListParser(String respJSON) throws JSONException {
        try {
            listDataHeaderFre.clear();
            listDataChild.clear();
            try {
                JSONObject jObj = new JSONObject(respJSON);
                JSONArray contactData= jObj.getJSONArray("data");

                for ( int i=0;i<contactData.length();i++)
                {
                    JSONObject objectData=contactData.getJSONObject(i);

                    FrequentlyAskedQuestionResult frequentlyAskedQuestionResult=new FrequentlyAskedQuestionResult();

                    frequentlyAskedQuestionResult.setId(JSONWrapper.getVal(objectData, "id"));
                    frequentlyAskedQuestionResult.setKategori(JSONWrapper.getVal(objectData, "anaKategori"));
                    listDataHeaderFre.add(frequentlyAskedQuestionResult);
                    listDataHeader=new ArrayList();
                    // Categories whose question list is empty according to getVal still get an
                    // entry in the map, holding an empty list.
                    if (!JSONWrapper.getVal(objectData, "sssBilgisiList").equals(""))
                    {
                    JSONArray contactData1= objectData.getJSONArray("sssBilgisiList");
                        for ( int j=0;j<contactData1.length();j++)
                        {
                            JSONObject objectData1=contactData1.getJSONObject(j);
                            SSSListeleResult sssListeleResult=new SSSListeleResult();
                            sssListeleResult.setId(JSONWrapper.getVal(objectData1, "id"));
                            sssListeleResult.setSoru(JSONWrapper.getVal(objectData1, "soru"));
                            sssListeleResult.setAnaKategoriId(JSONWrapper.getVal(objectData1, "anakategoriId"));
                            sssListeleResult.setCevap(JSONWrapper.getVal(objectData1, "cevap"));
                            listDataHeader.add(sssListeleResult);
                        }}
                     listDataChild.put(frequentlyAskedQuestionResult,listDataHeader);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Any other exception thrown from here to the end of the outer try is caught and
            // dropped, so the list may simply stay unchanged.
            listAdapter = new FAQAdapter(FAQActivity.this, listDataHeaderFre, listDataChild);
            expListView.setAdapter(listAdapter);
        } catch (Exception ex) {}

        }


    }
    /**
     * Inflates the general dialog layout, shows errorString and closes the dialog when its button
     * is tapped. An exception from show() is caught and ignored.
     */
    protected void showAlertDialogGeneral(String errorString) {
        View promptView = LayoutInflater.from(this).inflate(R.layout.alert_dialog_general, null);
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(promptView);
        buttonOk = (Button)promptView.findViewById(R.id.button);
        textViewError= (TextView)promptView.findViewById(R.id.textViewError);
        textViewError.setText(errorString);
        alert = alertDialogBuilder.create();
        try {
            alert.show();
        }
        catch (Exception ex)
        {

        }
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    alert.cancel();
                }
                catch (Exception ca)
                {

                }
            }
        });
    }
    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
