/*
 * Shows a list of link entries from the static cache in ConnectionListModel, or from a background
 * request when that cache is null or empty; a successful request is written back into the cache. A
 * single field, connectionList, backs both the adapter rows and the click handler, which looks up
 * the tapped entry by row position. For a PDF link, DownloadFile saves the file under a gib folder
 * on external storage and then calls view(), which hands the file to a PDF viewer. For any other
 * link, the link and its title go into ConnectionListModel before LinkAndServicesViewActivity is
 * started. While the request runs, the window ignores touches.
 */
package tr.com.cs.gibproject.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pnikosis.materialishprogress.ProgressWheel;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import tr.com.cs.gibproject.R;
import tr.com.cs.gibproject.domain.ConnectionListAdapter;
import tr.com.cs.gibproject.domain.ConnectionListItem;
import tr.com.cs.gibproject.domain.ConnectionListModel;
import tr.com.cs.gibproject.domain.ConnectionListResult;
import tr.com.cs.gibproject.domain.NativeResult;
import tr.com.cs.gibproject.request.IRequestFactory;
import tr.com.cs.gibproject.request.IServicesAndConnectionsRequest;
import tr.com.cs.gibproject.request.RequestFactoryProducer;

/**
 * Lists connection links. Uses the cached list in ConnectionListModel when it is non-empty;
 * otherwise it fetches the list in the background. Tapping a PDF entry downloads and opens it, and
 * any other entry opens LinkAndServicesViewActivity.
 */
public class LinkAndServicesActivity extends ActionBarActivity {

    /**
     * Result of the list request. onCreate sets a fresh instance, the background task overwrites
     * it, and onPostExecute checks it for null before reading success and data.
     */
    NativeResult nativeResult;
    Context context;
    Toolbar toolbar;
    ProgressWheel progressWheel;
    /**
     * Adapter rows, one per ConnectionListResult, built in the same order as connectionList, so
     * one row position indexes both lists.
     */
    List<ConnectionListItem> items = new ArrayList<>();
    ConnectionListAdapter adapter;
    /**
     * The ListView of this instance's layout, assigned in onCreate.
     */
    ListView list;
    AlertDialog alert;
    Button buttonOk;
    TextView textViewError;
    /**
     * Source rows for the list, taken either from the ConnectionListModel cache or from a
     * successful request. The click handler reads the tapped entry from here by position.
     */
    ArrayList<ConnectionListResult> connectionList;
    ArrayList<ConnectionListItem> connectionList2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor exists only from API 21, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.red2));
        }
        setContentView(R.layout.activity_services_and_connections);

        nativeResult = new NativeResult();

        progressWheel = (ProgressWheel) findViewById(R.id.progress_wheel);
        progressWheel.setVisibility(View.INVISIBLE);

        list = (ListView) findViewById(R.id.list);

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitle("Bağlantılar");
        toolbar.setTitleTextColor(Color.WHITE);
        context = getApplicationContext();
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

        connectionList = ConnectionListModel.getConnectionResult();

        // A null or empty cache starts a request, and its onPostExecute builds the adapter.
        // Otherwise rows come straight from the cache: three cached results give three
        // ConnectionListItem rows made from link and baslik.
        if (connectionList == null || connectionList.size() == 0)
        {
            try
            {
                // The task only starts here, so the list has no adapter until onPostExecute runs.
                new AsyncTaskClassListConnection().execute();
            }catch (Exception e){}
        }else
        {
            for (int i = 0; i < connectionList.size(); i++) {
                items.add(new ConnectionListItem(connectionList.get(i).getLink(),connectionList.get(i).getBaslik()));
            }

            adapter = new ConnectionListAdapter(LinkAndServicesActivity.this, items);
            list.setAdapter(adapter);
        }

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                String type = "";
                // The extension is taken from the link and mapped to a MIME type. A link ending in
                // report.pdf gives pdf and then application/pdf. An extension with no mapping
                // gives null, which becomes an empty string so the equals check below never sees
                // null.
                String extension = MimeTypeMap.getFileExtensionFromUrl(connectionList.get(position).getLink());
                if (extension != null) {
                    type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                    if (type == null) {
                        type = "";
                    }
                }

                // The PDF is downloaded into <external storage>/gib/<id> and then opened.
                if (type.equals("application/pdf")) {
                    // The entry id is passed as the file name, so the file is saved as gib/<id>
                    // and view() later finds it under the same id.
                    download(connectionList.get(position).getLink(), connectionList.get(position).getId());
                } else {

                    for (int i = 0; i < connectionList.size(); i++) {
                        if (i == position) {
                            // LinkAndServicesViewActivity reads these static values in its
                            // onCreate, so they must be set before startActivity runs.
                            ConnectionListModel.setConnectionLink(connectionList.get(i).getLink());
                            ConnectionListModel.setBaslik(connectionList.get(i).getBaslik());
                        }
                    }

                    ConnectionListModel.setConnectionLink(connectionList.get(position).getLink());

                    Intent intent = new Intent(LinkAndServicesActivity.this, LinkAndServicesViewActivity.class);
                    startActivity(intent);
                }
            }
        });
    }
    /**
     * Inflates the shared alert layout, puts the message into its text view and shows the dialog.
     * The dialog and its views are kept in fields so the OK listener can reach them.
     */
    protected void showAlertDialogGeneral(String errorString) {

        View promptView = LayoutInflater.from(LinkAndServicesActivity.this).inflate(R.layout.alert_dialog_general, null);
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(LinkAndServicesActivity.this);
        alertDialogBuilder.setView(promptView);

        buttonOk = (Button) promptView.findViewById(R.id.button);
        textViewError = (TextView) promptView.findViewById(R.id.textViewError);
        textViewError.setText(errorString);
        alert = alertDialogBuilder.create();
        // show() can throw when the activity window is no longer valid. Any exception is
        // swallowed, and the OK listener is still attached.
        try {
            alert.show();
        } catch (Exception e) {

        }
        // The listener reads the alert field only when tapped, so it cancels whichever dialog was
        // stored most recently.
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    alert.cancel();
                } catch (Exception e) {

                }

            }
        });
    }
    /**
     * Back starts DashBoardActivity instead of calling super, so the default back handling does
     * not run and this activity is not finished here.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(LinkAndServicesActivity.this, DashBoardActivity.class);
        startActivity(intent);
    }
    public void download(String link, String name) {
        new DownloadFile().execute(link, name);
    }


    /**
     * Only name is used to build the path, which matches where DownloadFile saved the file. The
     * intent asks any app that handles application/pdf to show it, and a Toast appears if no such
     * app exists.
     */
    public void view(String link, String name) {
        /****** PDF file in the gib folder ******/
        File pdfFile = new File(Environment.getExternalStorageDirectory() + "/gib/" + name);

        // Create URI
        Uri path = Uri.fromFile(pdfFile);

        // Setting the intent for pdf reader
        Intent pdfIntent = new Intent(Intent.ACTION_VIEW);

        pdfIntent.setDataAndType(path, "application/pdf");

        pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        try

        {
            startActivity(pdfIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(LinkAndServicesActivity.this, "No Application available to view PDF", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Expects exactly two strings, the URL first and the file name second, which is the order
     * download() passes them.
     */
    private class DownloadFile extends AsyncTask<String, Void, Void> {


        @Override
        protected Void doInBackground(String... strings) {
            // Get the URL
            final String fileUrl = strings[0];
            // Get the file name
            final String fileName = strings[1];
            // Create directory to store the PDF file if not exists
            String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
            File folder = new File(extStorageDirectory, "gib");
            // mkdir creates only the last directory level. When gib already exists it returns
            // false, and the code carries on.
            folder.mkdir();

            /****** Create New Empty PDF file in SDCARD ******/
            File pdfFile = new File(folder, fileName);

            try {
                // createNewFile leaves an existing file in place and returns false. An IOException
                // is only printed, and the download is still attempted.
                pdfFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            /****** This will download the pdf from server and store it in previously created empty PDF file ******/
            FileDownloader.downloadFile(fileUrl, pdfFile);
            // view() may show a Toast, so it has to run on the UI thread
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // This runs only after FileDownloader.downloadFile has returned, so the viewer
                    // is opened once the download call is done.
                    LinkAndServicesActivity.this.view(fileUrl, fileName);
                }
            });
            return null;
        }
    }


    /**
     * onPreExecute and onPostExecute run on the UI thread and doInBackground on a worker thread.
     * The touch block set before the request is lifted in each branch of onPostExecute.
     */
    public class AsyncTaskClassListConnection extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressWheel.setVisibility(View.VISIBLE);
            // block touches until the request is finished
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }

        @Override
        protected String doInBackground(String... params) {
            // The factory supplies the request object. Its result replaces nativeResult, and null
            // means there is no usable answer.
            IRequestFactory iRequestFactory = RequestFactoryProducer.getFactory();
            IServicesAndConnectionsRequest servicesAndConnectionsRequest = iRequestFactory.servicesAndConnectionsRequest();
            nativeResult = servicesAndConnectionsRequest.servicesAndConnectionsRequest();
            // Always returns "true", so the outer check in onPostExecute always passes.
            return "true";
        }

        @Override
        protected void onPostExecute(String msg) {
            if (msg.equals("true")) {
                // A null result and an unsuccessful result are handled the same way. The wheel is
                // hidden, the message is chosen by whether a connected network exists, the dialog
                // is shown and the touch block is lifted.
                if (nativeResult == null) {
                    progressWheel.setVisibility(View.INVISIBLE);
                    if (isNetworkAvailable()) {
                        showAlertDialogGeneral("İşleminiz teknik problemlerden dolayı gerçekleştirilememiştir.");
                    } else {
                        showAlertDialogGeneral("Lütfen İnternet Bağlantınızı Kontrol Ediniz");
                    }


                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    // if result is true
                } else if (nativeResult.isSuccess()) {
                    progressWheel.setVisibility(View.INVISIBLE);
                    // The data is cast to a list of ConnectionListResult. It is kept here for
                    // clicks and also cached in ConnectionListModel, so the next opening uses the
                    // cache instead of a request.
                    connectionList = (ArrayList<ConnectionListResult>) nativeResult.getData();
                    ConnectionListModel.setConnectionResult((ArrayList<ConnectionListResult>) nativeResult.getData());

                    // Rows are appended to items. On a fresh activity items starts empty, so the
                    // rows match connectionList one for one.
                    for (int i = 0; i < connectionList.size(); i++) {
                        items.add(new ConnectionListItem(connectionList.get(i).getLink(),connectionList.get(i).getBaslik()));
                    }

                    adapter = new ConnectionListAdapter(LinkAndServicesActivity.this, items);
                    list.setAdapter(adapter);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                } else {
                    progressWheel.setVisibility(View.INVISIBLE);
                    if (isNetworkAvailable()) {
                        showAlertDialogGeneral("İşleminiz teknik problemlerden dolayı gerçekleştirilememiştir.");
                    } else {
                        showAlertDialogGeneral("Lütfen İnternet Bağlantınızı Kontrol Ediniz");
                    }

                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }
        }
    }
    /**
     * Reports connected only when an active network exists and says it is connected. It is used
     * only to choose the error text.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
