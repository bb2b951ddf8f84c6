/*
 * Runs the useful-information list screen. onStart fills the list either from a background request
 * or, offline, directly from the database, and stores it in UsefulInformationListModel so clicks
 * can read items by position. A PDF click either opens the stored file or downloads it first in
 * DownloadFile, which then calls view() on the UI thread. view() reads the clicked item back from
 * the same model to set its download mark. State moves between these steps through static model
 * fields and this activity's fields.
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
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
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

import tr.com.cs.gibproject.R;
import tr.com.cs.gibproject.common.DatabaseUsefulInformation;
import tr.com.cs.gibproject.domain.NativeResult;
import tr.com.cs.gibproject.domain.UsefulInformationListAdapter;
import tr.com.cs.gibproject.domain.UsefulInformationListModel;
import tr.com.cs.gibproject.domain.UsefulInformationResult;
import tr.com.cs.gibproject.domain.UsefulModel;
import tr.com.cs.gibproject.request.IRequestFactory;
import tr.com.cs.gibproject.request.IUsefulInformationRequest;
import tr.com.cs.gibproject.request.RequestFactoryProducer;

/**
 * Lists the useful-information entries. Online, the list is fetched (the request also rewrites
 * DatabaseUsefulInformation); offline, it is read from that database. A PDF entry opens from
 * <external storage>/gib/<id>, downloaded first when its download flag is not "true", and is then
 * marked downloaded in the database. Any other entry opens its page in UsefulActivityDetail.
 */
public class UsefulInfosActivity extends AppCompatActivity {

    Toolbar toolbar;
    ListView list;
    ProgressWheel progressWheel;
    /**
     * Written by the background request and read in onPostExecute; null there means the request
     * gave no result.
     */
    NativeResult nativeResult;
    DatabaseUsefulInformation db;
    /**
     * Holds the list shown last, whether it came from the request or from the database.
     */
    ArrayList<UsefulInformationResult> usefulInformationList = new ArrayList<UsefulInformationResult>();
    UsefulInformationListAdapter adapter;
    /**
     * The dialog last built by showAlertDialogGeneral; its OK button cancels this instance.
     */
    AlertDialog alert;
    Button buttonOk;
    TextView textViewError;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.setStatusBarColor(this.getResources().getColor(R.color.screen_purple));
        }
        setContentView(R.layout.activity_useful_infos);

        progressWheel = (ProgressWheel) findViewById(R.id.progress_wheel);
        // Hidden until a list fetch or a PDF open starts.
        progressWheel.setVisibility(View.INVISIBLE);

        // One database helper serves the offline read, the request that rewrites the stored rows,
        // and the download marks set in view().
        db = new DatabaseUsefulInformation(this);

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitle("Yararlı Bilgiler");
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setBackgroundResource(R.mipmap.usefulinfos_topbg);
        toolbar.setNavigationIcon(R.mipmap.icon_back);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        list = (ListView) findViewById(R.id.list);

        // Click handling reads the model list, so it works only after onStart has filled that
        // list.
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions index the list shown, which is the one kept in the model.
                UsefulInformationResult usefulInformationResult = UsefulInformationListModel.getUsefulInformationListModel().get(position);
                // Kept in the model so view() can mark this item downloaded after the download.
                UsefulInformationListModel.setUsefulInformationItemDownload(usefulInformationResult);

                // Example: a link ending ".pdf" maps to "application/pdf" and takes the PDF
                // branch. A page link with no known extension leaves type as "", so it goes to
                // UsefulActivityDetail.
                String type = "";
                String extension = MimeTypeMap.getFileExtensionFromUrl(usefulInformationResult.getLink());
                if (extension != null) {
                    type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                    if (type == null) {
                        type = "";
                    }
                }

                if (type.equals("application/pdf")) {
                    // onResume hides the wheel when the user comes back from the viewer.
                    progressWheel.setVisibility(View.VISIBLE);
                    // The flag comes from the item as loaded; a file already marked "true" is
                    // opened from storage without using the network.
                    if (usefulInformationResult.getDownload().equals("true")) {
                        view(usefulInformationResult.getLink(), usefulInformationResult.getId());
                    } else {
                        if (isNetworkAvailable()) {
                            download(usefulInformationResult.getLink(), usefulInformationResult.getId());
                        } else {
                            progressWheel.setVisibility(View.INVISIBLE);
                            Toast.makeText(UsefulInfosActivity.this, "Lütfen bağlantınızı kontrol ediniz.", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    // The detail screen reads its URL from UsefulModel, not from the intent, so
                    // the URL must be stored before the screen starts.
                    UsefulModel.setLink(usefulInformationResult.getLink());
                    Intent intent = new Intent(UsefulInfosActivity.this, UsefulActivityDetail.class);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onStart() {
        // Rebuilt on every start, so download marks set meanwhile are shown.
        list.setAdapter(null);

        // The network check picks the source. The async task runs only when online, and it sets
        // the adapter in onPostExecute.
        if (isNetworkAvailable()) {
            try {
                new AsyncTaskClassListUsefulInformation().execute();
            } catch (Exception e) {

            }
        } else {
            // Offline, the list and the model are filled synchronously, so clicks work at once.
            usefulInformationList = db.getAllContacts();
            UsefulInformationListModel.setUsefulInformationList(usefulInformationList);
            adapter = new UsefulInformationListAdapter(UsefulInfosActivity.this, usefulInformationList);
            list.setAdapter(adapter);
        }
        super.onStart();
    }

    @Override
    protected void onResume() {
        progressWheel.setVisibility(View.INVISIBLE);
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Back starts a new dashboard instead of finishing, so this screen stays below it in the
        // task.
        Intent intent = new Intent(UsefulInfosActivity.this, DashBoardActivity.class);
        startActivity(intent);
    }

    public void download(String link, String name) {
        // Only starts the task; the file path and the view() call follow in DownloadFile.
        new DownloadFile().execute(link, name);
    }

    /**
     * Marks the item kept in the model as downloaded, then opens <external storage>/gib/<name>.
     */
    public void view(String link, String name) {
        // This is the item of the last list click, the same one whose file is opened below.
        UsefulInformationResult usefulInformationResult = UsefulInformationListModel.getUsefulInformationItemDownload();
        if (usefulInformationResult != null) {
            usefulInformationResult.setDownload("true");
            db.updateContact(usefulInformationResult);
        }

        // Example: id "42" opens <external storage>/gib/42, the same path DownloadFile writes to.
        File pdfFile = new File(Environment.getExternalStorageDirectory() + "/gib/" + name);
        Uri path = Uri.fromFile(pdfFile);
        Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
        pdfIntent.setDataAndType(path, "application/pdf");
        pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Without an app that handles PDF view intents, startActivity throws
        // ActivityNotFoundException and a toast is shown instead.
        try {
            startActivity(pdfIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(UsefulInfosActivity.this, "Telefonunuzda PDF görüntüleme uygulaması bulunmamaktadır.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * strings[0] is the URL and strings[1] the file name inside the gib folder.
     */
    private class DownloadFile extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... strings) {
            final String fileUrl = strings[0];
            final String fileName = strings[1];
            String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
            File folder = new File(extStorageDirectory, "gib");
            // mkdir creates the gib folder only when it is missing, and its result is ignored; an
            // existing folder is reused.
            folder.mkdir();
            File pdfFile = new File(folder, fileName);

            try {
                // createNewFile leaves an existing file in place; FileDownloader's output stream
                // then replaces its content from the start.
                pdfFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Blocks this worker thread until the body is written or the download fails.
            FileDownloader.downloadFile(fileUrl, pdfFile);

            // view() may show a Toast, so it has to run on the UI thread
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    view(fileUrl, fileName);
                }
            });
            return null;
        }
    }

    public class AsyncTaskClassListUsefulInformation extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The wheel shows and the window takes no touches while the request runs, so list
            // clicks cannot start while the list is being replaced.
            progressWheel.setVisibility(View.VISIBLE);
            // Every branch of onPostExecute clears this flag again.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }

        @Override
        protected String doInBackground(String... strings) {
            IRequestFactory iRequestFactory = RequestFactoryProducer.getFactory();
            IUsefulInformationRequest usefulInformationRequest = iRequestFactory.getUsefulInformationRequest();
            // The request is given the database so it can rewrite the stored rows. Its result is
            // kept in the field for onPostExecute.
            nativeResult = usefulInformationRequest.getUsefulInformationRequest(db);
            return "true";
        }

        @Override
        protected void onPostExecute(String msg) {
            // A null result and an unsuccessful one get the same handling: the network is checked
            // again to choose between the technical-error message and the connection message.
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
                // On success getData holds the ArrayList of UsefulInformationResult.
                usefulInformationList = (ArrayList<UsefulInformationResult>) nativeResult.getData();
                // Stored in the model before the adapter is set, since clicks read items from
                // there by position.
                UsefulInformationListModel.setUsefulInformationList(usefulInformationList);
                adapter = new UsefulInformationListAdapter(UsefulInfosActivity.this, usefulInformationList);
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

    protected void showAlertDialogGeneral(String errorString) {
        // Inflated with no parent; the dialog takes it as its whole content view.
        View promptView = LayoutInflater.from(this).inflate(R.layout.alert_dialog_general, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(promptView);
        buttonOk = (Button) promptView.findViewById(R.id.button);
        textViewError = (TextView) promptView.findViewById(R.id.textViewError);
        textViewError.setText(errorString);
        alert = alertDialogBuilder.create();
        // Any exception from show is swallowed, so a failed dialog leaves the screen as it is.
        try {
            alert.show();
        } catch (Exception e) {

        }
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

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Example: airplane mode gives no active network (null), so the result is false; a network
        // that exists but is still connecting also gives false.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
