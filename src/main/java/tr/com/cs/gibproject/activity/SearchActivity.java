/*
 * Lets the user submit a query from the toolbar SearchView, runs the request on a background
 * AsyncTask, and lists the results grouped by category. On a successful reply, setItemList copies
 * the category lists held statically in SearchModel into one flat list of SearchResult rows, each
 * group led by a row with empty fields, and hands that list to SearchAdapter. Tapping a row
 * dispatches on its category code: some codes store title and detail in SearchModel and open
 * SearchDetailActivity, while PDF-backed codes open a cached file under the gib folder of external
 * storage, or download it first through DownloadFile and then open it in an external viewer. The
 * static key, the SearchModel fields, and the link and id fields carry state between these steps.
 */
package tr.com.cs.gibproject.activity;

import android.app.AlertDialog;
import android.app.SearchManager;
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
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pnikosis.materialishprogress.ProgressWheel;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import tr.com.cs.gibproject.R;
import tr.com.cs.gibproject.domain.ConnectionListResult;
import tr.com.cs.gibproject.domain.FrequentlyAskedQuestionResult;
import tr.com.cs.gibproject.domain.HandbooksAndBrouchuresResult;
import tr.com.cs.gibproject.domain.NativeResult;
import tr.com.cs.gibproject.domain.NewsResult;
import tr.com.cs.gibproject.domain.SearchAdapter;
import tr.com.cs.gibproject.domain.SearchResult;
import tr.com.cs.gibproject.domain.TaxCalendarResult;
import tr.com.cs.gibproject.domain.TaxStatisticsChild;
import tr.com.cs.gibproject.domain.UsefulInformationResult;
import tr.com.cs.gibproject.request.IRequestFactory;
import tr.com.cs.gibproject.request.ISearchRequest;
import tr.com.cs.gibproject.request.RequestFactoryProducer;
import tr.com.cs.gibproject.request.SearchModel;

public class SearchActivity extends AppCompatActivity {
    /**
     * Query last submitted in the SearchView. AsyncTaskClassSearch reads it directly instead of
     * receiving it as an argument, so it must be set before search runs.
     */
    public static String key = "";
    Context context;
    SearchAdapter adapter;
    ListView list;
    String text = "";
    /**
     * Reply of the last search, written on the background thread in doInBackground and read on the
     * UI thread in onPostExecute.
     */
    NativeResult nativeResult;
    ProgressWheel progressWheel;
    AlertDialog alert;
    final String searchKey = "";
    Button buttonOk;
    TextView textViewError;
    private SearchView searchView;
    private Menu mmenu;
    TextView textView;
    ImageView image;
    Toolbar toolbar;
    ArrayList<TaxCalendarResult> listTaxCalendar = new ArrayList<>();
    ArrayList<NewsResult> listNews = new ArrayList<>();
    ArrayList<UsefulInformationResult> listUseful = new ArrayList<>();
    ArrayList<HandbooksAndBrouchuresResult> listHandbooksAndBroucheres = new ArrayList<>();
    ArrayList<ConnectionListResult> connectionList = new ArrayList<>();
    ArrayList<FrequentlyAskedQuestionResult> faqList = new ArrayList<>();
    ArrayList<TaxStatisticsChild> listTaxStatistics = new ArrayList<>();
    /**
     * Rows shown by the list, header rows included. The click listener's position indexes this
     * same list, so it must stay the instance given to the adapter.
     */
    List<SearchResult> items = new ArrayList<>();
    String link = "";
    /**
     * Set by the code 3, 4 and 5 click branches. It names the cached file under the gib folder and
     * is passed to download.
     */
    String id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search);

        // setStatusBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.red2));
        }
        list = (ListView) findViewById(R.id.listView);
        image = (ImageView) findViewById(R.id.imageViewSearch);
        textView = (TextView) findViewById(R.id.textViewSearchEmpty);
        progressWheel = (ProgressWheel) findViewById(R.id.progress_wheel);
        // Hidden until a search starts; AsyncTaskClassSearch toggles it.
        progressWheel.setVisibility(View.INVISIBLE);

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setNavigationIcon(R.mipmap.icon_back);
        toolbar.setTitle("");
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setBackgroundResource(R.mipmap.default_topbg);

        setSupportActionBar(toolbar);
        setSupportActionBar(toolbar);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Consumes every toolbar menu click without acting on it. Searching is driven by the
        // SearchView listener set in onCreateOptionsMenu.
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    default:
                        return true;
                }
            }
        });

        toolbar.inflateMenu(R.menu.menu_search);
        // mmenu is assigned in onCreateOptionsMenu, so this click relies on the options menu
        // having been created before the toolbar is tapped.
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mmenu.findItem(R.id.action_search).expandActionView();
            }
        });



        // Only warns here; no request is made until the user submits a query.
        if (!isNetworkAvailable()) {
            showAlertDialogGeneral("Lütfen İnternet Bağlantınızı Kontrol Ediniz");

        }
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

                // position maps straight into items. A header row carries its group's code with
                // empty fields, so tapping a header runs the same branch below with empty values.
                SearchResult searchResult = items.get(position);

                // Each code is tested with its own if rather than else-if. The codes are distinct,
                // so at most one branch runs per tap. News rows pass title and web detail through
                // the static SearchModel setters before SearchDetailActivity starts.
                if (searchResult.getTip().equals("2")) {
                    SearchModel.setBaslik(searchResult.getBaslik());
                    SearchModel.setTip("2");
                    SearchModel.setDetay(searchResult.getDetayWeb());

                    Intent intent = new Intent(SearchActivity.this, SearchDetailActivity.class);
                    startActivity(intent);
                }
                if (searchResult.getTip().equals("7")) {
                    SearchModel.setTip("7");
                    SearchModel.setDetay(searchResult.getLink());

                    Intent intent = new Intent(SearchActivity.this, SearchDetailActivity.class);
                    startActivity(intent);
                }
                // Code 1 rows only record the code; no screen is opened for them.
                if (searchResult.getTip().equals("1")) {
                    SearchModel.setTip("1");
                }
                if (searchResult.getTip().equals("3")) {
                    SearchModel.setTip("3");

                    String extension = "";
                    String type = "";
                    // Example: a link ending in report.pdf gives the extension pdf, which
                    // MimeTypeMap maps to application/pdf, so the PDF path is taken. An unknown
                    // extension yields a null type, which is replaced by an empty string so the
                    // equals check below cannot throw.
                    extension = MimeTypeMap.getFileExtensionFromUrl(searchResult.getLink());
                    id = searchResult.getId();
                    if (extension != null) {
                        type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                        if (type == null) {
                            type = "";
                        }
                    }

                    if (type.equals("application/pdf")) {
                        // The cached copy is named by the row's id, the same name DownloadFile
                        // writes, so a later tap opens the file without downloading it again.
                        File pdfFile = new File(Environment.getExternalStorageDirectory() + "/gib/" + id);
                        if (pdfFile.exists()) {
                            Uri path = Uri.fromFile(pdfFile);
                            Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
                            pdfIntent.setDataAndType(path, "application/pdf");
                            pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                            try {
                                startActivity(pdfIntent);
                            } catch (ActivityNotFoundException e) {
                                Toast.makeText(SearchActivity.this, "Telefonunuzda PDF görüntüleme uygulaması bulunmamaktadır.", Toast.LENGTH_SHORT).show();

                            }
                        } else {
                            if (isNetworkAvailable()) {
                                // DownloadFile ends by calling view, so the file opens once the
                                // download finishes without another tap.
                                download(searchResult.getLink(), searchResult.getId());

                            } else
                                Toast.makeText(SearchActivity.this, "Lütfen bağlantınızı kontrol ediniz.", Toast.LENGTH_SHORT).show();

                        }


                    } else {
                        // Links that are not PDFs are shown in SearchDetailActivity, with the link
                        // as the detail.
                        SearchModel.setDetay(searchResult.getLink());
                        Intent intent = new Intent(SearchActivity.this, SearchDetailActivity.class);
                        startActivity(intent);
                    }

                }
                // Same flow as code 3, applied to the handbook and brochure rows.
                if (searchResult.getTip().equals("4")) {
                    SearchModel.setTip("4");
                    String extension = "";
                    String type = "";
                    extension = MimeTypeMap.getFileExtensionFromUrl(searchResult.getLink());
                    id = searchResult.getId();
                    if (extension != null) {
                        type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                        if (type == null) {
                            type = "";
                        }
                    }

                    if (type.equals("application/pdf")) {
                        File pdfFile = new File(Environment.getExternalStorageDirectory() + "/gib/" + id);
                        if (pdfFile.exists()) {
                            Uri path = Uri.fromFile(pdfFile);
                            Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
                            pdfIntent.setDataAndType(path, "application/pdf");
                            pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                            try {
                                startActivity(pdfIntent);
                            } catch (ActivityNotFoundException e) {
                                Toast toast = Toast.makeText(SearchActivity.this, "Telefonunuzda PDF görüntüleme uygulaması bulunmamaktadır.", Toast.LENGTH_SHORT);
                                toast.show();
                            }


                        } else {
                            if (isNetworkAvailable()) {
                                download(searchResult.getLink(), searchResult.getId());

                            } else {
                                Toast.makeText(SearchActivity.this, "Lütfen bağlantınızı kontrol ediniz.", Toast.LENGTH_SHORT).show();


                            }
                        }


                    } else {
                        SearchModel.setDetay(searchResult.getLink());
                        Intent intent = new Intent(SearchActivity.this, SearchDetailActivity.class);
                        startActivity(intent);
                    }

                }
                // Code 5 rows are handled as PDFs without a MIME check. The link and id go into
                // fields before the cache check.
                if (searchResult.getTip().equals("5")) {
                    SearchModel.setTip("5");
                    SearchModel.setDetay(searchResult.getLink());
                    link = searchResult.getLink();
                    id = searchResult.getId();
                    File pdfFile = new File(Environment.getExternalStorageDirectory() + "/gib/" + id);
                    if (pdfFile.exists()) {
                        Uri path = Uri.fromFile(pdfFile);
                        Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
                        pdfIntent.setDataAndType(path, "application/pdf");
                        pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                        try {
                            startActivity(pdfIntent);
                        } catch (ActivityNotFoundException e) {
                            Toast toast = Toast.makeText(SearchActivity.this, "Telefonunuzda PDF görüntüleme uygulaması bulunmamaktadır.", Toast.LENGTH_SHORT);
                            toast.show();
                        }


                    } else {
                        if (isNetworkAvailable()) {
                            download(link, id);

                        } else {
                            Toast.makeText(SearchActivity.this, "Lütfen bağlantınızı kontrol ediniz.", Toast.LENGTH_SHORT).show();


                        }
                    }


                }
                // FAQ rows pass getSoru as the title and getCevap as the detail.
                if (searchResult.getTip().equals("6")) {
                    SearchModel.setTip("6");
                    SearchModel.setBaslik(searchResult.getSoru());
                    SearchModel.setDetay(searchResult.getCevap());

                    Intent intent = new Intent(SearchActivity.this, SearchDetailActivity.class);
                    startActivity(intent);
                }

            }
        });

    }

    /**
     * The URL and the file name go in that order, which DownloadFile reads as strings[0] and
     * strings[1].
     */
    public void download(String link, String id) {
        new DownloadFile().execute(link, id);
    }

    /**
     * Opens gib/id under external storage in an external PDF viewer; the path is built from id
     * alone.
     */
    public void view(String link, String id) {
        {
            File pdfFile = new File(Environment.getExternalStorageDirectory() + "/gib/" + id);
            Uri path = Uri.fromFile(pdfFile);

// Setting the intent for pdf reader

            Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
            pdfIntent.setDataAndType(path, "application/pdf");
            pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            try {
                startActivity(pdfIntent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(SearchActivity.this, "No Application available to view PDF", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * getActiveNetworkInfo returns null when no network is active, so the null test comes first.
     * The result is true only for an active network that is connected.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Starts DashBoardActivity instead of calling super, so both the system back key and the
     * toolbar arrow lead there.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, DashBoardActivity.class);
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_search, menu);
        // Kept so the toolbar click listener can expand the search item.
        mmenu = menu;
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setBackgroundResource(R.mipmap.ff);
        // Expanded at once so the search field is open when the screen appears.
        menu.findItem(R.id.action_search).expandActionView();


        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // The query goes into the static key that the task reads, and focus leaves the
                // field before the search starts.
                key = query;
                searchView.clearFocus();
                search(key);
                return true;

            }
        });

        return true;

    }

    /**
     * The request takes its query from the static key, not from key1, so key must be set first.
     * When offline, the alert is shown instead and no task starts. Exceptions from starting the
     * task are discarded.
     */
    public void search(String key1) {

        if (isNetworkAvailable()) {
            try {
                AsyncTaskClassSearch task = new AsyncTaskClassSearch();
                task.execute();
            } catch (Exception ex) {

            }
        } else {
            showAlertDialogGeneral("Lütfen İnternet Bağlantınızı Kontrol Ediniz");

        }

    }

    /**
     * Rebuilds items from scratch on each successful search, so earlier results are replaced.
     * Groups are appended in a fixed order by code: 4, 3, 2, 1, 6, 5, 7. Each non-empty group adds
     * one header row with empty fields, then one row per entry; an empty group adds nothing.
     * Example: two news entries and one FAQ entry give five rows: news header, two news rows, FAQ
     * header, one FAQ row.
     */
    public void setItemList() {


        items.clear();

        listHandbooksAndBroucheres = SearchModel.getListHandbooksAndBroucheres();
        listUseful = SearchModel.getListUseful();
        listNews = SearchModel.getListNews();
        listTaxCalendar = SearchModel.getListTaxCalendar();
        connectionList = SearchModel.getConnectionList();
        listTaxStatistics = SearchModel.getListTaxStatistics();
        faqList = SearchModel.getFaqList();

        if (listHandbooksAndBroucheres.size() != 0 && listHandbooksAndBroucheres != null) {
            items.add(new SearchResult("", "", "", "", "", "4", ""));

            for (int i = 0; i < listHandbooksAndBroucheres.size(); i++)
                items.add(new SearchResult(listHandbooksAndBroucheres.get(i).getId(), listHandbooksAndBroucheres.get(i).getLink(), listHandbooksAndBroucheres.get(i).getYili(), listHandbooksAndBroucheres.get(i).getYayinNo(), listHandbooksAndBroucheres.get(i).getKonu(), "4", ""));
        }
        if (listUseful.size() != 0 && listUseful != null) {

            items.add(new SearchResult("", "", "3", "", "", ""));
            for (int i = 0; i < listUseful.size(); i++)
                items.add(new SearchResult(listUseful.get(i).getKonu(), listUseful.get(i).getLink(), "3",listUseful.get(i).getId(), "", ""));


        }
        if (listNews.size() != 0 && listNews != null) {

            items.add(new SearchResult("", "", "", "", "2"));
            for (int i = 0; i < listNews.size(); i++)
                items.add(new SearchResult(listNews.get(i).getBaslik(), listNews.get(i).getDetayWeb(), listNews.get(i).getTarih(), listNews.get(i).getSaat(), "2"));

        }
        if (listTaxCalendar.size() != 0 && listTaxCalendar != null) {

            items.add(new SearchResult("", "", "", "1"));
            for (int i = 0; i < listTaxCalendar.size(); i++)
                items.add(new SearchResult(listTaxCalendar.get(i).getBaslangic(), listTaxCalendar.get(i).getBitis(), listTaxCalendar.get(i).getKonu(), "1"));


        }
        if (faqList.size() != 0 && faqList != null) {

            items.add(new SearchResult("", "", "6"));
            for (int i = 0; i < faqList.size(); i++)
                items.add(new SearchResult(faqList.get(i).getSoru(), faqList.get(i).getCevap(), "6"));


        }
        if (listTaxStatistics.size() != 0 && listTaxStatistics != null) {

            items.add(new SearchResult("", "", "", "5"));
            for (int i = 0; i < listTaxStatistics.size(); i++)
                items.add(new SearchResult(listTaxStatistics.get(i).getId(), listTaxStatistics.get(i).getLink(), listTaxStatistics.get(i).getSubject(), "5"));


        }
        if (connectionList.size() != 0 ) {

            items.add(new SearchResult("", "", "7"));
            for (int i = 0; i < connectionList.size(); i++)
                items.add(new SearchResult(connectionList.get(i).getLink(), connectionList.get(i).getBaslik(), "7"));


        }

        // A new adapter is built on every rebuild and set on the list, rather than the old one
        // being refreshed.
        adapter = new SearchAdapter(this, items);

        // The empty-state text and image show only when every group was empty.
        if (items.size() == 0) {
            textView.setVisibility(View.VISIBLE);
            image.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.INVISIBLE);
            image.setVisibility(View.INVISIBLE);
        }


        list.setAdapter(adapter);

    }

    /**
     * Each call inflates a new dialog and overwrites the alert, buttonOk and textViewError fields.
     * The OK button cancels whichever dialog alert refers to when it is tapped. Errors from show
     * and cancel are swallowed.
     */
    protected void showAlertDialogGeneral(String errorString) {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View promptView = layoutInflater.inflate(R.layout.alert_dialog_general, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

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
            public void onClick(View v) {
                try {
                    alert.cancel();
                } catch (Exception e) {

                }
            }
        });

    }

    /**
     * Runs the search request off the UI thread. The window ignores touches from onPreExecute
     * until onPostExecute, so rows cannot be tapped while results are pending.
     */
    public class AsyncTaskClassSearch extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressWheel.setVisibility(View.VISIBLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }

        @Override
        protected String doInBackground(String... params) {

            // The factory and request come from RequestFactoryProducer, and the query is the
            // static key.
            IRequestFactory factory = RequestFactoryProducer.getFactory();
            ISearchRequest request = factory.searchListeleRequest();
            nativeResult = request.searchListeleRequest(key);
            return "true";
        }

        @Override
        protected void onPostExecute(String msg) {
            // Every branch, a null result too, hides the wheel and lets touches through again.
            if (nativeResult != null) {
                // Only a successful reply rebuilds the list. After a failure or a null reply, the
                // previous rows stay on screen.
                if (nativeResult.isSuccess()) {
                    progressWheel.setVisibility(View.INVISIBLE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    setItemList();
                } else {
                    progressWheel.setVisibility(View.INVISIBLE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);


                }
            } else {
                progressWheel.setVisibility(View.INVISIBLE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }

        }
    }

    /**
     * Downloads into the gib folder of external storage on a background thread, then opens the
     * file through view on the UI thread. Its arguments are the URL and the file name, in that
     * order.
     */
    public class DownloadFile extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... strings) {
            final String fileUrl = strings[0];
            final String fileName = strings[1];
            String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
            File folder = new File(extStorageDirectory, "gib");
            // The result of mkdir is not checked. When the folder already exists it returns false
            // and the path is used as is.
            folder.mkdir();
            File pdfFile = new File(folder, fileName);

            try {
                // Rejects names that resolve outside the gib folder. Example: with the folder at
                // /sdcard/gib, the name ../x resolves to /sdcard/x, which lacks the /sdcard/gib/
                // prefix, so nothing is written or opened. The trailing separator stops a sibling
                // path such as /sdcard/gibx from passing.
                if (!pdfFile.getCanonicalPath().startsWith(folder.getCanonicalPath() + File.separator)) {
                    return null;
                }
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }

            try {
                // Creates an empty file before the download. A failure here is only logged, and
                // the download is still attempted.
                pdfFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Runs synchronously on this background thread; view is scheduled only after this call
            // returns.
            FileDownloader.downloadFile(fileUrl, pdfFile);
            // view() may show a Toast, which needs the UI thread
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SearchActivity.this.view(fileUrl, fileName);
                }
            });
            return null;
        }
    }

}
