/*
 * Shows a list of guides and brochures under two section header rows, and opens a tapped entry
 * either as a PDF in an external viewer or in a detail screen. Each onStart clears the lists and
 * then either runs a background request, rereading the rows from the local database when it
 * succeeds, or reads the database directly when offline; both paths put link type "1" rows in the
 * first group and all others in the second. PDF entries not yet marked downloaded are fetched into
 * a "gib" folder on external storage, then marked downloaded in the database and opened. The
 * tapped item travels from the click handler to DownloadFile and view() through a static slot in
 * HandbooksAndBrouchuresModel.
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
import android.util.Log;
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
import java.util.List;

import tr.com.cs.gibproject.R;
import tr.com.cs.gibproject.common.DatabaseHandlerGuideAndBrochures;
import tr.com.cs.gibproject.domain.HandbooksAndBrouchuresAdapter;
import tr.com.cs.gibproject.domain.HandbooksAndBrouchuresModel;
import tr.com.cs.gibproject.domain.HandbooksAndBrouchuresResult;
import tr.com.cs.gibproject.domain.NativeResult;
import tr.com.cs.gibproject.request.IHandbooksAndBrochuresRequest;
import tr.com.cs.gibproject.request.IRequestFactory;
import tr.com.cs.gibproject.request.RequestFactoryProducer;

public class GuideAndBrochuresActivity extends AppCompatActivity {
    android.support.v7.widget.Toolbar toolbar;
    ListView list;
    /**
     * Flattened rows handed to the adapter, section headers included; list click positions index
     * straight into it, so headers must stay in it at their positions.
     */
    ArrayList<HandbooksAndBrouchuresResult> handbookdAndBrouchuresList;
    ArrayList<HandbooksAndBrouchuresResult> brouchuresList;
    HandbooksAndBrouchuresAdapter adapter;
    /**
     * Scratch groups rebuilt on each load: items holds link type "1" rows, items2 holds every
     * other row.
     */
    List<HandbooksAndBrouchuresResult> items = new ArrayList<HandbooksAndBrouchuresResult>();
    List<HandbooksAndBrouchuresResult> items2 = new ArrayList<HandbooksAndBrouchuresResult>();
    DatabaseHandlerGuideAndBrochures db;
    ProgressWheel progressWheel;
    /**
     * Written by the list task on its background thread and read in onPostExecute on the UI
     * thread.
     */
    NativeResult nativeResult;
    AlertDialog alert;
    TextView textViewError;
    Button buttonOk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_handbooks_and_brochures);

        progressWheel = (ProgressWheel) findViewById(R.id.progress_wheel);
        // Hidden until a list load or a PDF open begins; onResume hides it again.
        progressWheel.setVisibility(View.INVISIBLE);


        handbookdAndBrouchuresList = new ArrayList<HandbooksAndBrouchuresResult>();
        brouchuresList = new ArrayList<HandbooksAndBrouchuresResult>();

        db = new DatabaseHandlerGuideAndBrochures(this);




        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.setStatusBarColor(this.getResources().getColor(R.color.screen_orange));
        }


        toolbar = (android.support.v7.widget.Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitle("");
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setBackgroundResource(R.mipmap.guideandbrochures_topbg);
        toolbar.setNavigationIcon(R.mipmap.icon_back);
        setSupportActionBar(toolbar);


        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();



            }
        });


        // The adapter and the click listener are attached in onStart, not here, so they are
        // rebuilt on every return to this screen.
        list = (ListView) findViewById(R.id.list);


    }

    @Override
    protected void onStart() {


        // All four lists are emptied so a restart rebuilds the rows instead of appending to the
        // last ones.
        items.clear();
        items2.clear();
        handbookdAndBrouchuresList.clear();
        brouchuresList.clear();

        // Dropping the old adapter leaves the list empty while the background load runs.
        list.setAdapter(null);

        Log.d("onStart", "asd");

        if (isNetworkAvailable() == true) {

            try {


                // Any exception thrown while starting the task is swallowed, which leaves the list
                // empty.
                new AsyncTaskClassListHandbooksAndBrochures().execute();

            } catch (Exception e) {

            }
        } else {

            // Offline path: rows come only from the database; a null result leaves the list empty
            // with no message.
            ArrayList<HandbooksAndBrouchuresResult> contacts = db.getAllContacts();

            if (contacts != null) {
                for (int i = 0; i < contacts.size(); i++) {
                    if (contacts.get(i).getLinkTipi().equals("1")) {


                        items.add(contacts.get(i));

                    } else {


                        items2.add(contacts.get(i));
                    }

                }

                // Header rows use the link type "section", which the click handler skips. Example:
                // stored rows with link types "1", "2", "1" give [Rehberler header, row0, row2,
                // Broşürler header, row1].
                HandbooksAndBrouchuresResult section = new HandbooksAndBrouchuresResult();
                section.setLinkTipi("section");
                section.setKonu("Rehberler");
                handbookdAndBrouchuresList.add(section);
                handbookdAndBrouchuresList.addAll(items);


                section = new HandbooksAndBrouchuresResult();
                section.setLinkTipi("section");
                section.setKonu("Broşürler");
                handbookdAndBrouchuresList.add(section);
                // brouchuresList now refers to the same list object as items2, so a later
                // items2.clear() empties it as well.
                brouchuresList = (ArrayList<HandbooksAndBrouchuresResult>) items2;
                handbookdAndBrouchuresList.addAll(brouchuresList);
                adapter = new HandbooksAndBrouchuresAdapter(GuideAndBrochuresActivity.this, handbookdAndBrouchuresList);
                list.setAdapter(adapter);
            }


        }

        // Set on every onStart, replacing the previous listener.
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {


                // Header rows are ignored; position is an index into the flattened list, headers
                // counted.
                if (handbookdAndBrouchuresList != null && !handbookdAndBrouchuresList.get(position).getLinkTipi().equals("section")) {

                    // Stores the tapped item in the static model slot; DownloadFile captures it
                    // when created and view() marks it downloaded.
                    HandbooksAndBrouchuresModel.setHandbooksAndBrouchuresItemDownload(handbookdAndBrouchuresList.get(position));
                    String type = "";
                    // The MIME type comes only from the link's file extension. Example: a link
                    // ending in ".pdf" gives "pdf" and then "application/pdf"; an unknown or
                    // missing extension leaves type empty, and the entry opens in the detail
                    // screen.
                    String extension = MimeTypeMap.getFileExtensionFromUrl(handbookdAndBrouchuresList.get(position).getLink());
                    if (extension != null) {
                        type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);

                        if (type == null) {
                            type = "";
                        }


                    }


                    if (type.equals("application/pdf")) {
                        // Stays visible while the viewer starts; onResume hides it when the user
                        // comes back.
                        progressWheel.setVisibility(View.VISIBLE);

                        // The downloaded flag is kept as the string "true", not a boolean.
                        if (handbookdAndBrouchuresList.get(position).getDownload().equals("true")) {

                            //Download edilmişse


                            File pdfFile = new File(Environment.getExternalStorageDirectory() + "/gib/" + handbookdAndBrouchuresList.get(position).getId());

                            handbookdAndBrouchuresList.get(position).setDownload("true");

                            db.updateContact(handbookdAndBrouchuresList.get(position));


                            Uri path = Uri.fromFile(pdfFile);
                            Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
                            pdfIntent.setDataAndType(path, "application/pdf");
                            pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);


                            // Both model slots, when set, are marked downloaded and written back
                            // to the database.
                            if (HandbooksAndBrouchuresModel.getHandbooksAndBrouchuresItemDownload() != null) {
                                HandbooksAndBrouchuresResult h = HandbooksAndBrouchuresModel.getHandbooksAndBrouchuresItemDownload();
                                h.setDownload("true");
                               db.updateContact(h);

                            }


                            if (HandbooksAndBrouchuresModel.getHandbooksAndBrouchuresItemDownload1() != null) {
                                HandbooksAndBrouchuresResult h = HandbooksAndBrouchuresModel.getHandbooksAndBrouchuresItemDownload1();
                                h.setDownload("true");
                                db.updateContact(h);
                            }


                            // With no app able to show a PDF, the wheel is hidden and a toast
                            // shown instead.
                            try {
                                startActivity(pdfIntent);
                            } catch (ActivityNotFoundException e) {

                                progressWheel.setVisibility(View.INVISIBLE);
                                Toast.makeText(GuideAndBrochuresActivity.this, "Telefonunuzda PDF görüntüleme uygulaması bulunmamaktadır.", Toast.LENGTH_SHORT).show();
                            }


                        } else {

                            // An entry not yet downloaded needs a connection; without one only a
                            // toast is shown.
                            if (isNetworkAvailable() == true) {
                                download(handbookdAndBrouchuresList.get(position).getLink(), handbookdAndBrouchuresList.get(position).getId());

                            } else {


                                progressWheel.setVisibility(View.INVISIBLE);


                                Toast.makeText(GuideAndBrochuresActivity.this, "Lütfen bağlantınızı kontrol ediniz.", Toast.LENGTH_SHORT).show();

                            }


                        }

                    } else {

                        // A non-PDF link is passed to the detail screen through a static model
                        // field, not through the intent.
                        HandbooksAndBrouchuresModel.setLink(handbookdAndBrouchuresList.get(position).getLink());
                        Intent intent = new Intent(GuideAndBrochuresActivity.this, GuideAndBrochuresDetailActivity.class);
                        startActivity(intent);

                    }


                }

            }
        });


        super.onStart();
    }

    @Override
    protected void onResume() {

        Log.d("onStart", "asd");
        // Hides the wheel shown for a PDF open once the viewer or the detail screen returns here.
        progressWheel.setVisibility(View.INVISIBLE);
        super.onResume();
    }

    /**
     * Starts the download off the UI thread; link and name reach doInBackground as strings[0] and
     * strings[1].
     */
    public void download(String link, String name) {

        new DownloadFile().execute(link, name);

    }


    /**
     * Downloads one file in the background, then on the UI thread either opens it through view()
     * or shows an error toast.
     */
    private class DownloadFile extends AsyncTask<String, Void, Void> {

        // The item tapped for this download; a tap on another item meanwhile replaces the model's.
        final HandbooksAndBrouchuresResult item = HandbooksAndBrouchuresModel.getHandbooksAndBrouchuresItemDownload();

        @Override
        protected Void doInBackground(String... strings) {
            final String fileUrl = strings[0];
            final String fileName = strings[1];
            String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
            File folder = new File(extStorageDirectory, "gib");
            // The result of mkdir is ignored; it returns false when the folder already exists.
            folder.mkdir();

            File pdfFile = new File(folder, fileName);


            try {
                // A failure to create the file is only printed; the length check below decides
                // whether the download counts.
                pdfFile.createNewFile();


            } catch (IOException e) {
                e.printStackTrace();
            }
            tr.com.cs.gibproject.activity.FileDownloader.downloadFile(fileUrl, pdfFile);
            // A failed download or file creation leaves the file absent or empty. The item is then
            // not marked downloaded, so the next tap tries again.
            final boolean downloaded = pdfFile.length() > 0;


            // view() may show a Toast, so it has to run on the UI thread
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (downloaded) {
                        // Puts the item captured for this task back into the model slot, so view()
                        // marks this item even if another tap replaced the slot meanwhile.
                        HandbooksAndBrouchuresModel.setHandbooksAndBrouchuresItemDownload(item);
                        view(fileUrl, fileName);
                    } else {
                        progressWheel.setVisibility(View.INVISIBLE);
                        Toast.makeText(GuideAndBrochuresActivity.this, "İşleminiz teknik problemlerden dolayı gerçekleştirilememiştir.", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            return null;
        }


    }

    /**
     * Marks the model slots downloaded in the database, then opens gib/fileName from external
     * storage with an ACTION_VIEW intent of type application/pdf. fileUrl is not used here.
     */
    public void view(String fileUrl, String fileName) {

        if (HandbooksAndBrouchuresModel.getHandbooksAndBrouchuresItemDownload() != null) {
            HandbooksAndBrouchuresResult h = HandbooksAndBrouchuresModel.getHandbooksAndBrouchuresItemDownload();
            h.setDownload("true");
            db.updateContact(h);

        }


        if (HandbooksAndBrouchuresModel.getHandbooksAndBrouchuresItemDownload1() != null) {
            HandbooksAndBrouchuresResult h = HandbooksAndBrouchuresModel.getHandbooksAndBrouchuresItemDownload1();
            h.setDownload("true");
            db.updateContact(h);
        }


        File pdfFile = new File(Environment.getExternalStorageDirectory() + "/gib/" + fileName);
        Uri path = Uri.fromFile(pdfFile);
        Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
        pdfIntent.setDataAndType(path, "application/pdf");
        pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        try {
            startActivity(pdfIntent);
        } catch (ActivityNotFoundException e) {

            progressWheel.setVisibility(View.INVISIBLE);
            Toast.makeText(GuideAndBrochuresActivity.this, "Telefonunuzda PDF görüntüleme uygulaması bulunmamaktadır.", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Runs the list request in the background, then rebuilds the rows from the database on success
     * or shows an error dialog otherwise.
     */
    public class AsyncTaskClassListHandbooksAndBrochures extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressWheel.setVisibility(View.VISIBLE);


            // Blocks touches to the whole window while loading; every branch of onPostExecute
            // clears this flag, so a new branch must clear it too.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        }

        @Override
        protected String doInBackground(String... strings) {

            IRequestFactory rFactory = RequestFactoryProducer
                    .getFactory();
            IHandbooksAndBrochuresRequest handbooksAndBrochuresRequest = rFactory
                    .handbooksAndBrochuresRequest();

            // The empty string and the database handler are passed to the request; its result
            // reaches onPostExecute only through the nativeResult field.
            nativeResult = handbooksAndBrochuresRequest.handbooksAndBrochuresRequest("", db);

            return null;
        }

        @Override
        protected void onPostExecute(String msg) {

            // A null result and an unsuccessful result show the same dialogs, the message chosen
            // by the connection state at the time.
            if (nativeResult == null) {
                progressWheel.setVisibility(View.INVISIBLE);
                if (isNetworkAvailable() == true) {
                    showAlertDialogOrange("İşleminiz teknik problemlerden dolayı gerçekleştirilememiştir.");
                } else {
                    showAlertDialogOrange("Lütfen İnternet Bağlantınızı Kontrol Ediniz");

                }
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            } else {
                if (nativeResult.isSuccess()) {
                    progressWheel.setVisibility(View.INVISIBLE);

                    items.clear();
                    items2.clear();

                    // After a successful request the rows are reread from the database, not taken
                    // from nativeResult, and grouped the same way as in the offline path.
                    ArrayList<HandbooksAndBrouchuresResult> contacts = db.getAllContacts();
                    for (int i = 0; i < contacts.size(); i++) {

                        if (contacts.get(i).getLinkTipi().equals("1")) {

                            items.add(contacts.get(i));
                        } else {
                            items2.add(contacts.get(i));
                        }

                    }

                    HandbooksAndBrouchuresResult section = new HandbooksAndBrouchuresResult();
                    section.setLinkTipi("section");
                    section.setKonu("Rehberler");
                    // Cleared here too, since a second onStart may have started another task
                    // before this one ended; otherwise rows would repeat.
                    handbookdAndBrouchuresList.clear();
                    handbookdAndBrouchuresList.add(section);
                    handbookdAndBrouchuresList.addAll(items);


                    section = new HandbooksAndBrouchuresResult();
                    section.setLinkTipi("section");
                    section.setKonu("Broşürler");
                    handbookdAndBrouchuresList.add(section);
                    // As in onStart, brouchuresList becomes the same object as items2.
                    brouchuresList = (ArrayList<HandbooksAndBrouchuresResult>) items2;
                    handbookdAndBrouchuresList.addAll(brouchuresList);


                    adapter = new HandbooksAndBrouchuresAdapter(GuideAndBrochuresActivity.this, handbookdAndBrouchuresList);
                    list.setAdapter(adapter);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);


                } else {

                    progressWheel.setVisibility(View.INVISIBLE);
                    if (isNetworkAvailable() == true) {
                        showAlertDialogOrange("İşleminiz teknik problemlerden dolayı gerçekleştirilememiştir.");
                    } else {
                        showAlertDialogOrange("Lütfen İnternet Bağlantınızı Kontrol Ediniz");
                    }

                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

        }

    }

    /**
     * Shows a dialog built from a custom layout with the given message and an OK button that
     * closes it.
     */
    protected void showAlertDialogOrange(String s) {
        LayoutInflater li = LayoutInflater.from(this);
        View promptsView = li.inflate(R.layout.alert_dialog_orange, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        alertDialogBuilder.setView(promptsView);

        buttonOk = (Button) promptsView.findViewById(R.id.button);

        textViewError = (TextView) promptsView.findViewById(R.id.textViewError);
        textViewError.setText(s);
        // The dialog and its views are kept in fields; the OK handler reads alert when clicked, so
        // it cancels whichever dialog was created last.
        alert = alertDialogBuilder.create();
        try {
            // Any exception from show() is swallowed, in which case no dialog appears.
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


    /**
     * True only when an active network exists and reports itself connected; returns false when
     * there is no active network.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


}
