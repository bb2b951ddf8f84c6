/*
 * Runs the app's main screen. On launch it compares the version and offline-data dates saved in
 * shared preferences with the values from LocalDataModel, and depending on which differ it shows a
 * notice, clears the local stores or refreshes the offline tax calendar in the background. A grid
 * of six tiles, a navigation drawer and two buttons open the other screens, while a timer-driven
 * ViewPager rotates banner pages. An AsyncTask loads the banner data on every online resume and
 * stores it in BannerListModel, where the SwipeFragment pages read it. Each network task blocks
 * touches on the window while it runs and clears that block on every result path.
 */
package tr.com.cs.gibproject.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pnikosis.materialishprogress.ProgressWheel;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import tr.com.cs.gibproject.R;
import tr.com.cs.gibproject.common.DatabaseFAAA;
import tr.com.cs.gibproject.common.DatabaseHandlerGuideAndBrochures;
import tr.com.cs.gibproject.common.DatabaseMap;
import tr.com.cs.gibproject.common.DatabaseTaxCalendar;
import tr.com.cs.gibproject.common.DatabaseTaxStatistics;
import tr.com.cs.gibproject.common.DatabaseUsefulInformation;
import tr.com.cs.gibproject.common.ExpandableListAdapter;
import tr.com.cs.gibproject.domain.BannerItem;
import tr.com.cs.gibproject.domain.BannerListModel;
import tr.com.cs.gibproject.domain.GcmModel;
import tr.com.cs.gibproject.domain.LocalDataModel;
import tr.com.cs.gibproject.domain.LocalDataResult;
import tr.com.cs.gibproject.domain.NativeResult;
import tr.com.cs.gibproject.request.IBannerListeleRequest;
import tr.com.cs.gibproject.request.IRequestFactory;
import tr.com.cs.gibproject.request.ISendOpinionRequest;
import tr.com.cs.gibproject.request.ITaxCalendarOfflineRequest;
import tr.com.cs.gibproject.request.RequestFactoryProducer;

public class DashBoardActivity extends AppCompatActivity {

    /**
     * Virtual page count reported by the banner pager adapter. SwipeFragment folds each position
     * onto the real banner list with a modulo, so this number only limits how far a user can swipe
     * before reaching the last page.
     */
    static int NUM_ITEMS = 1000;
    PlanetFragmentPagerAdapter planetFragmentPagerAdapter;
    private final int SPLASH_DISPLAY_LENGTH = 0;
    ViewPager viewPager;
    ViewPager viewPager2;

    /**
     * Application context set in onCreate. It is static so that the static SwipeFragment class can
     * build NewsDetailActivity intents with it.
     */
    static Context context;

    /**
     * These button and text fields point at the views of the most recently built dialog, because
     * each dialog method rebinds them to its freshly inflated layout.
     */
    Button buttonCancel;
    Button buttonOk;
    Button buttonOk2;
    Button buttonOkDashboard;
    EditText editText;
    EditText editTextOpinions;


    TextView textViewError;
    /**
     * Assigned only by showAlertDialogGeneral2; the other dialog methods use local builders and
     * local views.
     */
    AlertDialog.Builder alertDialogBuilder;
    LayoutInflater layoutInflater;
    View promptView;
    /**
     * Each dialog method reassigns this field, except the version, offline data and general
     * notices, which keep their own dialog because a dialog shown after them can reassign it.
     * Button listeners read it when clicked, so they close whichever dialog was assigned last.
     * AsyncTaskClassSendOpinion's success path relies on it still holding the opinion dialog.
     */
    AlertDialog alert;
    AlertDialog alertDashboard;
    ExpandableListAdapter listAdapter;
    ExpandableListView mDrawerList;
    DrawerLayout mDrawerLayout;

    HashMap<String, List<String>> listDataChild;
    List<String> listDataHeader;

    ImageView imageViewLeft;
    Timer timer;

    TextView textViewDay;
    TextView textViewDayOfWeek;
    TextView textViewMonth;

    TextView text;

    ProgressWheel progressWheel;

    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    LocalDataResult localDataResult;
    /**
     * Values last saved in preferences under keys of the same names. They are read once in
     * onCreate and compared with localDataResult, and an empty string means nothing has been saved
     * yet.
     */
    String mobilversion= "";
    String offlineLastValidDate = "";
    String offlineLastValidDateTaxCalendar = "";
    /**
     * Tax calendar store passed to the offline calendar request when
     * AsyncTaskClassTaxCalendarOfflineList runs in the background.
     */
    DatabaseTaxCalendar db;
    TextView txtUyariBaslik;
    Button buttonSearch;

    DatabaseHandlerGuideAndBrochures dh;
    DatabaseUsefulInformation du;
    DatabaseFAAA faa;
    DatabaseMap dm;
    DatabaseTaxStatistics dts;
    File pdfFile;
    Button buttonSendOpinions;
    Button buttonMap;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // db must exist before the offline calendar task can start further down in this method,
        // because that task hands db to the request.
        db = new DatabaseTaxCalendar(DashBoardActivity.this);

        progressWheel = (ProgressWheel) findViewById(R.id.progress_wheel);
        // The wheel stays hidden until one of the background tasks shows it in onPreExecute.
        progressWheel.setVisibility(View.INVISIBLE);

        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        editor = preferences.edit();
        // Current version and offline-date values to compare with the saved ones. When this is
        // null, all of the comparisons and the first-run storage below are skipped.
        localDataResult = LocalDataModel.getLocalData();
        editor.apply();

        mobilversion = preferences.getString("mobilversion", "");
        offlineLastValidDate = preferences.getString("offlineLastValidDate", "");
        offlineLastValidDateTaxCalendar = preferences.getString("offlineLastValidDateTaxCalendar", "");

        if(localDataResult!=null)
        {
            // The comparisons run only when a date and a version were both saved earlier.
            // Otherwise the else branch at the end treats this launch as a first run and stores
            // the current values without showing a dialog.
            if((!offlineLastValidDate.equals("")) && ((offlineLastValidDate!=null)) && (!mobilversion.equals("") && (mobilversion!=null))) {
                // Version and offline date both changed. The version is saved now, but the new
                // offline date is saved only when the user presses OK in showAlertDialogLocalData,
                // after the local stores are cleared. The dialog shows the offline warning and the
                // version message on two lines.
                if(!mobilversion.equals(localDataResult.getMobilversion()) && !offlineLastValidDate.equals(localDataResult.getOfflineLastValidDate())) {
                    editor.putString("mobilversion", localDataResult.getMobilversion());
                    editor.apply();
                    String a = localDataResult.getOfflineWarningMsg()+"\n"+localDataResult.getVerionMsg();
                    showAlertDialogLocalData(a);
                } else {
                    // Only the version changed. It is saved and the version notice is shown, and
                    // the offline data is left as it is.
                    if(!mobilversion.equals(localDataResult.getMobilversion()) && offlineLastValidDate.equals(localDataResult.getOfflineLastValidDate())) {
                        editor.putString("mobilversion", localDataResult.getMobilversion());
                        editor.apply();
                        showAlertDialogGeneral2(localDataResult.getVerionMsg());
                    } else {
                        // Only the offline date changed. The version is already current, so only
                        // the clear-and-store dialog is shown, and that dialog saves the date once
                        // it is confirmed.
                        if(!offlineLastValidDate.equals(localDataResult.getOfflineLastValidDate()) && mobilversion.equals(localDataResult.getMobilversion())) {
                            showAlertDialogLocalData(localDataResult.getOfflineWarningMsg());
                        } else  {
                            // Version and offline date both match. The offline tax calendar is
                            // fetched when its saved date is empty, equals one fixed value, or
                            // differs from the current calendar date. For example, a saved value
                            // equal to localDataResult's calendar date skips the fetch.
                            if((offlineLastValidDateTaxCalendar.equals("15/03/2016") || offlineLastValidDateTaxCalendar.equals("")) || (offlineLastValidDateTaxCalendar == null) || (!offlineLastValidDateTaxCalendar.equals(localDataResult.getOfflineLastValidDateTaxCalendar()))) {
                                if (isNetworkAvailable()) {
                                    // The new calendar date is stored once the fetch succeeds. If
                                    // the fetch fails, the next launch fetches again.
                                    try {
                                        new AsyncTaskClassTaxCalendarOfflineList().execute();
                                    } catch (Exception e) {

                                    }
                                }
                            }
                        }
                    }
                }


        } else {
                // First run, or no earlier values. The current offline date and version are stored
                // so that the next launch has something to compare against.
                editor.putString("offlineLastValidDate", localDataResult.getOfflineLastValidDate());
                editor.apply();
                editor.putString("mobilversion", localDataResult.getMobilversion());
                editor.apply();
            }
        }

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ExpandableListView) findViewById(R.id.left_drawer1);//expandable list view in the navigation drawer

        buttonSearch = (Button)findViewById(R.id.buttonSearch);

        context = getApplicationContext();

        registerReceiver(mConnReceiver, new IntentFilter(
                ConnectivityManager.CONNECTIVITY_ACTION));

        Map.setContext(this);

        // setStatusBarColor exists only from API 21 onward, so older devices skip the status bar
        // colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.dashboard));
        }
        buttonMap = (Button)findViewById(R.id.button4);
        // This first adapter is created before any banner data arrives. Its pages show nothing
        // until AsyncTaskClassBannerListele stores banners and installs a fresh adapter.
        planetFragmentPagerAdapter = new PlanetFragmentPagerAdapter(getSupportFragmentManager());
        viewPager = (ViewPager)findViewById(R.id.pager);
        viewPager.setAdapter(planetFragmentPagerAdapter);

        imageViewLeft = (ImageView)findViewById(R.id.imageViewLeft);

        imageViewLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.openDrawer(GravityCompat.START);
            }
        });

        // Labels and icons are matched by index, and the click switch below uses the same order.
        // Reordering one array means reordering the other array and the switch cases too.
        String[] web = {
                " VERGİ TAKVİMİ",
                 " VERGİ MEVZUATI",
                " BORÇ SORGULAMA",
                "   VERGİ ÖDEME",
                "YARARLI BİLGİLER",
                "REHBER VE BROŞÜR"
        } ;
        int[] imageId = {
                R.mipmap.icon_vergitakvimi_new,
                R.mipmap.icon_mevzuat_new,
                R.mipmap.icon_borcsorgulama_new,
                R.mipmap.icon_mtvodeme_new,
                R.mipmap.icon_yararlibilgiler_new,
                R.mipmap.icon_rehberbrosur_new
        };
        GridView gridview = (GridView) findViewById(R.id.gridview);
        gridview.setAdapter(new ImageAdapter(this, web, imageId));

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent,
                                    View v, int position, long id) {

                // Positions follow the order of the web array. Only the debt query tile at
                // position 2 checks the network first; the other tiles open their screens even
                // when offline.
                switch (position){
                    case 0:

                        Intent intent0 = new Intent(DashBoardActivity.this, TaxCalendarActivity.class);
                        startActivity(intent0);
                        break;
                    case 1:

                        Intent intent1 = new Intent(DashBoardActivity.this, TaxRegulationsActivity.class);
                        startActivity(intent1);
                        break;
                    case 2:
                        if(isNetworkAvailable()) {
                            Intent intent2 = new Intent(DashBoardActivity.this, DebtQueryActivity.class);
                            startActivity(intent2);
                        } else {
                            showAlertDialogGeneralDashBoard("Lütfen İnternet Bağlantınızı Kontrol Ediniz");
                        }
                        break;
                    case 3:

                        Intent intent3 = new Intent(DashBoardActivity.this, MTVPayActivity.class);
                        startActivity(intent3);
                        break;
                    case 4:
                        Intent intent4 = new Intent(DashBoardActivity.this, UsefulInfosActivity.class);
                        startActivity(intent4);
                        break;
                    case 5:
                        Intent intent5 = new Intent(DashBoardActivity.this, GuideAndBrochuresActivity.class);
                        startActivity(intent5);
                        break;
                    default:
                        break;
                }
            }
        });

        // pageSwitcher multiplies its argument by 10000, so passing 1 makes RemindTask run every
        // 10000 ms, that is every ten seconds.
        pageSwitcher(1);
        // prepareListData must run before the adapter is built, because it creates the
        // listDataHeader and listDataChild objects the adapter receives.
        prepareListData();
        listAdapter = new ExpandableListAdapter(this, listDataHeader, listDataChild);

        mDrawerList.setAdapter(listAdapter);

        mDrawerList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

                // Group positions index listDataHeader. Position 0 is the image header, position 1
                // only closes the drawer, and positions 6 and 11 are section titles with no
                // action. Positions 7 to 10 each open one social media page through
                // AboutUsSocialMediaActivity, passing the page link and a title as extras.
                if(groupPosition == 1)
                {
                    mDrawerLayout.closeDrawer(GravityCompat.START);
                }
                if(groupPosition == 2)
                {
                    Intent intent = new Intent(DashBoardActivity.this, NewsActivity.class);
                    startActivity(intent);
                }
                if(groupPosition == 3)
                {
                    Intent intent = new Intent(DashBoardActivity.this, TaxStatisticsActivity.class);
                    startActivity(intent);
                }
                if(groupPosition == 4)
                {
                    Intent intent = new Intent(DashBoardActivity.this,FAQActivity.class);
                    startActivity(intent);
                }
                if(groupPosition == 5)
                {
                    Intent intent = new Intent(DashBoardActivity.this,LinkAndServicesActivity.class);
                    startActivity(intent);
                }
                if(groupPosition == 7)
                {
                    final Intent mIntent = new Intent(DashBoardActivity.this, AboutUsSocialMediaActivity.class);
                    mIntent.putExtra("link", "https://www.facebook.com/gib.sosyalmedya");
                    mIntent.putExtra("title", "Facebook");
                    startActivity(mIntent);
                }

                if (groupPosition == 8){
                    final Intent mIntent = new Intent(DashBoardActivity.this, AboutUsSocialMediaActivity.class);
                    mIntent.putExtra("link", "https://plus.google.com/+GibSosyalMedyam/");
                    mIntent.putExtra("title", "Google+");
                    startActivity(mIntent);
                }

                if (groupPosition == 9){
                    final Intent mIntent = new Intent(DashBoardActivity.this, AboutUsSocialMediaActivity.class);
                    mIntent.putExtra("link", "https://twitter.com/gibsosyalmedya");
                    mIntent.putExtra("title", "Twitter");
                    startActivity(mIntent);
                }

                if (groupPosition == 10){
                    final Intent mIntent = new Intent(DashBoardActivity.this, AboutUsSocialMediaActivity.class);
                    mIntent.putExtra("link", "http://www.youtube.com/user/gibsosyalmedya");
                    mIntent.putExtra("title", "Youtube");
                    startActivity(mIntent);
                }

                if(groupPosition == 12)
                {
                    Intent intent = new Intent(DashBoardActivity.this,AboutUsActivity.class);
                    startActivity(intent);

                }
                // Position 13 opens the opinion form and position 14 asks before placing a phone
                // call.
                if (groupPosition == 13) {
                    showInputDialog();
                }
                if(groupPosition == 14)
                {
                    showAlertDialogQuestion("444 0 189 aransın mı?");
                }


                // Returning false lets the list apply its default expand handling. Every child
                // list is empty, so expanding a group shows no rows.
                return false;
            }
        });

        mDrawerList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
            }
        });

        mDrawerList.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
            }
        });

        mDrawerList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {

                // Every child list built in prepareListData is empty, so there are no child rows
                // here to handle.
                return false;
            }
        });

        // The map button and the search button each open their screen directly, without a network
        // check.
        buttonMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DashBoardActivity.this, MapActivity.class);
                startActivity(intent);
            }
        });

        buttonSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DashBoardActivity.this, SearchActivity.class);
                startActivity(intent);
            }
        });
        // Dialogs are shown in call order, so the announcement below opens on top of this
        // connection warning and on top of any dialog shown by the version checks above.
        if (!isNetworkAvailable()) {
            showAlertDialogGeneralDashBoard("Lütfen İnternet Bağlantınızı Kontrol Ediniz");
        }
        showAlertDialogMobilDuyuru("Yeni Gib Mobil Uygulaması Google Play'da Yayınlandı. ");
    }

    @Override
    protected void onResume() {
        // Banners reload on every resume, including the first resume right after onCreate, but
        // only when online. When offline, the pager keeps whatever BannerListModel already holds.
        if(isNetworkAvailable()) {
            try {
                new AsyncTaskClassBannerListele().execute();
            } catch (Exception e) {
            }
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The page timer and the connectivity receiver started in onCreate end with the activity.
        timer.cancel();
        unregisterReceiver(mConnReceiver);
        super.onDestroy();
    }

    /**
     * Builds the opinion dialog from a fresh layout on each call and rebinds editText,
     * editTextOpinions, text and both buttons to the new views. AsyncTaskClassSendOpinion reads
     * editText and editTextOpinions later, so it sends whatever the most recent dialog contains.
     */
    protected void showInputDialog() {
        View promptView = LayoutInflater.from(this).inflate(R.layout.custom_alert_dialog, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(promptView);

        final RelativeLayout layout = (RelativeLayout)promptView.findViewById(R.id.rl);
        editText = (EditText) promptView.findViewById(R.id.edittext);
        editTextOpinions = (EditText) promptView.findViewById(R.id.edittextOpions);

        buttonSendOpinions = (Button) promptView.findViewById(R.id.button);
        buttonCancel = (Button) promptView.findViewById(R.id.buttonCancel);
        text = (TextView) promptView.findViewById((R.id.textView28));
        // The grey label marks the form as incomplete. The watchers below turn it red once both
        // fields contain text.
        text.setTextColor(Color.parseColor("#bcbcbc"));

        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {

                  // Hides the keyboard when the field loses focus, and does nothing when it gains
                  // focus.
                  if(hasFocus){
                      } else {
                      hideKeyboard(v);
                    }
                }
            });
        editTextOpinions.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if(hasFocus){
                } else {
                    hideKeyboard(v);
                }
            }
        });


        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Clears the hint on touch. Returning false lets the touch still reach the field,
                // so it gains focus and places the cursor as usual.
                editText.setHint("");
                return false;
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The label turns red only when both fields are non-empty. Emptying a field here
                // leaves the colour unchanged; only the send button sets it back to grey.
                if((editText.getText().toString().length() == 0) || (editTextOpinions.getText().toString().length() == 0))
                {

                }
                else if((editText.getText().toString().length() != 0) && (editTextOpinions.getText().toString().length() != 0))
                {
                    text.setTextColor(Color.parseColor("#dd1c23"));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

                if((editText.getText().toString().length() == 0) || (editTextOpinions.getText().toString().length() == 0))
                {

                }
                else if((editText.getText().toString().length() != 0) && (editTextOpinions.getText().toString().length() != 0))
                {
                    text.setTextColor(Color.parseColor("#dd1c23"));
                }
            }
        });

        // Applies the same check as the watcher on editText, so typing in either field can
        // complete the form.
        editTextOpinions.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if((editText.getText().toString().length() == 0) || (editTextOpinions.getText().toString().length() == 0))
                {

                }
                else if((editText.getText().toString().length() != 0) && (editTextOpinions.getText().toString().length() != 0))
                {
                    text.setTextColor(Color.parseColor("#dd1c23"));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

                if((editText.getText().toString().length() == 0) || (editTextOpinions.getText().toString().length() == 0))
                {

                }
                else if((editText.getText().toString().length() != 0) && (editTextOpinions.getText().toString().length() != 0))
                {
                    text.setTextColor(Color.parseColor("#dd1c23"));
                }
            }
        });



        // The dialog goes into the shared alert field so that the cancel button and the send
        // task's success path can close it.
        alert = alertDialogBuilder.create();
        try {
            alert.show();
        } catch (Exception e) {

        }
        buttonSendOpinions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If either field is empty, the label is set to grey and nothing is sent.
                // Otherwise the label turns red, and the first field must match the e-mail pattern
                // before the request task starts.
                if (editText.getText().toString().equals("") || editTextOpinions.getText().toString().equals("")) {
                    text.setTextColor(Color.parseColor("#bcbcbc"));
                } else {
                    text.setTextColor(Color.parseColor("#dd1c23"));

                    final String EMAIL_PATTERN = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$";
                    final String inputStr = editText.getText().toString();
                    final Pattern pattern = Pattern.compile(EMAIL_PATTERN, Pattern.CASE_INSENSITIVE);
                    final Matcher matcher = pattern.matcher(inputStr);
                    final boolean isEmail = matcher.matches();


                    // An address that does not match starts no task and leaves the dialog open
                    // with the text as typed.
                    if (isEmail == true) {
                        try {
                            new AsyncTaskClassSendOpinion().execute();
                        } catch (Exception e) {

                        }
                    }
                }
            }
        });

        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Cancelling reads the alert field at click time, so it closes the dialog that
                    // was assigned to that field last.
                    alert.cancel();
                }
                catch (Exception e){

                }

            }
        });

    }

    /**
     * Uses the given view's window token, so the keyboard attached to that view's window is
     * hidden; 0 passes no extra flags.
     */
    public void hideKeyboard(View view) {
        InputMethodManager inputMethodManager =(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    /*
        * Preparing the list data
        */
    private void prepareListData() {
        // Headers and child lists are rebuilt from scratch on every call. The drawer's click
        // listener uses these list positions, so inserting a header shifts every action after it.
        listDataHeader = new ArrayList<String>();
        listDataChild = new HashMap<String, List<String>>();

        // Adding header data
        listDataHeader.add("image");
        listDataHeader.add("Ana Ekran");
        listDataHeader.add("Haberler");
        listDataHeader.add("İstatistikler");
        listDataHeader.add("Sıkça Sorulan Sorular");
        listDataHeader.add("Bağlantılar");
        listDataHeader.add("Sosyal Medya");
        listDataHeader.add("Facebook");
        listDataHeader.add("Google+");
        listDataHeader.add("Twitter");
        listDataHeader.add("Youtube");
        listDataHeader.add("Bilgilerimiz");
        listDataHeader.add("Hakkımızda");
        listDataHeader.add("Görüş Bildir");
        listDataHeader.add("");

        // Adding child data
        List<String> mainScreen= new ArrayList<String>();
        List<String> news = new ArrayList<String>();
        List<String> taxStatistics = new ArrayList<String>();
        List<String> servicesAndConnections = new ArrayList<String>();
        List<String> frequentlyAskedQuestions = new ArrayList<String>();
        List<String> about = new ArrayList<String>();

        List<String> presentOpinion= new ArrayList<String>();


        // Children are keyed by header text, so header strings must stay distinct or a later put
        // replaces an earlier one. Positions 0 and 1 share one list and positions 7 to 14 share
        // another, so a row added to a shared list would appear under every group using it.
        listDataChild.put(listDataHeader.get(0), mainScreen);
        listDataChild.put(listDataHeader.get(1), mainScreen);
        listDataChild.put(listDataHeader.get(2), news);
        listDataChild.put(listDataHeader.get(3), taxStatistics);
        listDataChild.put(listDataHeader.get(4), servicesAndConnections);
        listDataChild.put(listDataHeader.get(5), frequentlyAskedQuestions);
        listDataChild.put(listDataHeader.get(6), about);
        listDataChild.put(listDataHeader.get(7), presentOpinion);
        listDataChild.put(listDataHeader.get(8), presentOpinion);
        listDataChild.put(listDataHeader.get(9), presentOpinion);
        listDataChild.put(listDataHeader.get(10), presentOpinion);
        listDataChild.put(listDataHeader.get(11), presentOpinion);
        listDataChild.put(listDataHeader.get(12), presentOpinion);
        listDataChild.put(listDataHeader.get(13), presentOpinion);

        listDataChild.put(listDataHeader.get(14), presentOpinion);


    }
    /**
     * Creates the timer thread and schedules RemindTask to run at once and then every seconds
     * times 10000 ms. onDestroy cancels the timer held in this field.
     */
    public void pageSwitcher(int seconds) {
        timer = new Timer(); // At this line a new Thread will be created
        timer.scheduleAtFixedRate(new RemindTask(), 0, seconds*10000); // period in milliseconds
    }

    @Override
    public void onBackPressed() {
        // Back does not finish the activity here; it asks for confirmation through the exit dialog
        // instead.
        showAlertDialogExit("Uygulamadan çıkmak istediğinize emin misiniz?");
    }



    /**
     * Advances the banner pager on each tick. TimerTask runs on the timer's own thread, so the
     * page change is posted to the UI thread.
     */
    class RemindTask extends TimerTask {

        @Override
        public void run() {

            // As the TimerTask run on a separate thread from UI thread we have
            // to call runOnUiThread to do work on UI thread.
            runOnUiThread(new Runnable() {
                public void run() {
                    // Shows pages 0 to 3, then spends one tick resetting page to 0 without moving,
                    // so the order is 0, 1, 2, 3, a pause, then 0 again. The timer never moves
                    // past page 3, although the adapter reports NUM_ITEMS pages.
                    if(page >3)
                           page=0;
                    else
                        viewPager.setCurrentItem(page++);
                }
            });

        }
    }
    /**
     * Index of the next page RemindTask shows. It is read and written only inside the runnable
     * posted to the UI thread.
     */
    int page=0;
    /**
     * One-button notice used by the three background tasks to report failures. Its OK button
     * dismisses only the dialog created in this call.
     */
    protected void showAlertDialogGeneral(String errorString) {
        View promptView2 = LayoutInflater.from(this).inflate(R.layout.alert_dialog_general_dashboard, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(promptView2);
        buttonOkDashboard = (Button) promptView2.findViewById(R.id.buttonDashboard);
        textViewError = (TextView) promptView2.findViewById(R.id.textViewError);

        textViewError.setText(errorString);

        final AlertDialog alertDashboard = alertDialogBuilder.create();
        try {
            alertDashboard.show();
        } catch (Exception e) {

        }
        buttonOkDashboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDashboard.dismiss();
            }
        });
    }

    /**
     * Uses the same layout as showAlertDialogGeneral but closes with cancel. It is used for the
     * connection warnings shown by onCreate and by the debt query tile.
     */
    protected void showAlertDialogGeneralDashBoard(String errorString) {
        View promptView2 = LayoutInflater.from(this).inflate(R.layout.alert_dialog_general_dashboard, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(promptView2);
        buttonOkDashboard = (Button) promptView2.findViewById(R.id.buttonDashboard);
        textViewError = (TextView) promptView2.findViewById(R.id.textViewError);

        textViewError.setText(errorString);

        final AlertDialog alertDashboard = alertDialogBuilder.create();
        try {
            alertDashboard.show();
        } catch (Exception e) {

        }
        buttonOkDashboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDashboard.cancel();

            }
        });
    }

   /**
    * Version notice shown in onCreate when only the version changed. It uses the alertversion
    * layout, and its OK button closes only the dialog created in this call.
    */
   public void showAlertDialogGeneral2(String errorString) {
        layoutInflater = LayoutInflater.from(this);
        promptView = layoutInflater.inflate(R.layout.alertversion, null);
        alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(promptView);
        buttonOk2 = (Button) promptView.findViewById(R.id.buttonversion);
        textViewError = (TextView) promptView.findViewById(R.id.textViewError);

       textViewError.setText(errorString);
        final AlertDialog alert = alertDialogBuilder.create();
        try {
            alert.show();
        } catch (Exception e) {

        }
        buttonOk2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.cancel();
            }
        });
    }

    /**
     * Returns false when no network is active, because getActiveNetworkInfo returns null then, and
     * also when the active network exists but is not connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    //** alert dialog about application exit
    protected void showAlertDialogExit(String errorString) {
        // OK opens the home screen and moves this task to the back without finishing the activity.
        // Cancel only closes the dialog.
        View promptView = LayoutInflater.from(this).inflate(R.layout.alert_dialog_general_exit, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(promptView);
        buttonOk = (Button) promptView.findViewById(R.id.button);
        buttonCancel = (Button) promptView.findViewById(R.id.buttonCancel);
        textViewError = (TextView) promptView.findViewById(R.id.textViewError);

        textViewError.setText(errorString);

        alert = alertDialogBuilder.create();
        try {
            alert.show();
        } catch (Exception e) {

        }
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(Intent.ACTION_MAIN);
                i.addCategory(Intent.CATEGORY_HOME);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                moveTaskToBack(true);
                alert.cancel();
            }
        });
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.cancel();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Asks before placing a call. It reuses the two-button exit layout, and the question text is
     * passed in by the drawer handler.
     */
    protected void showAlertDialogQuestion(String errorString) {
        View promptView = LayoutInflater.from(this).inflate(R.layout.alert_dialog_general_exit, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(promptView);
        buttonOk = (Button) promptView.findViewById(R.id.button);
        buttonCancel = (Button) promptView.findViewById(R.id.buttonCancel);
        textViewError = (TextView) promptView.findViewById(R.id.textViewError);

        textViewError.setText(errorString);

        alert = alertDialogBuilder.create();
        try {
            alert.show();
        } catch (Exception e) {

        }
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.cancel();
                // ACTION_CALL dials directly instead of opening the dialler, which the platform
                // allows only with the CALL_PHONE permission. FLAG_ACTIVITY_NEW_TASK starts the
                // call screen in its own task.
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:4440189"));
                callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(callIntent);
            }
        });
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    alert.cancel();
                }
                catch (Exception e){

                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed with no action; every other item goes to the default
            // handling.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
    /**
     * Offline-data notice. When OK is pressed, it wipes the local stores and records the new
     * offline date, so that the next launch finds the date current. Touches are blocked only while
     * the dialog is shown and are released straight after show.
     */
    public void showAlertDialogLocalData(String errorString) {
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        View promptView = LayoutInflater.from(this).inflate(R.layout.alertversion, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(promptView);
        buttonOk = (Button) promptView.findViewById(R.id.buttonversion);
        textViewError = (TextView) promptView.findViewById(R.id.textViewError);
        textViewError.setText(errorString);
        final AlertDialog alert = alertDialogBuilder.create();
        try {
            alert.show();
        } catch (Exception e) {

        }
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DashBoardActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                dh = new DatabaseHandlerGuideAndBrochures(DashBoardActivity.this);
                du = new DatabaseUsefulInformation(DashBoardActivity.this);
                faa = new DatabaseFAAA(DashBoardActivity.this);
                dm = new DatabaseMap(DashBoardActivity.this);
                dts = new DatabaseTaxStatistics(DashBoardActivity.this);


                // The stores are cleared before the new date is saved. If the app stops between
                // these two steps, the old date remains and the next launch shows this dialog
                // again.
                dh.deleteContact();
                du.deleteContact();
                faa.deleteContact();
                dm.deleteContact();
                dts.deleteContact();

                editor.putString("offlineLastValidDate", localDataResult.getOfflineLastValidDate());
                editor.apply();
                // Downloaded banner PDFs are kept in the gib folder on external storage. Removing
                // it means later banner clicks download fresh copies.
                pdfFile = new File(Environment.getExternalStorageDirectory() + "/gib/");
                deleteDirectory(pdfFile);
                try {
                    alert.cancel();
                }
                catch (Exception e){

                }

            }
        });
    }

    /**
     * Deletes depth first, so each directory is emptied before it is deleted. Returns the result
     * of deleting path itself: false when path does not exist, or when some child could not be
     * removed and the directory is still not empty.
     */
    public static boolean deleteDirectory(File path) {
        if( path.exists() ) {
            File[] files = path.listFiles();
            // listFiles returns null for plain files or unreadable directories
            if (files != null) {
                for(int i=0; i<files.length; i++) {
                    if(files[i].isDirectory()) {
                        deleteDirectory(files[i]);
                    }
                    else {
                        files[i].delete();
                    }
                }
            }
        }
        return( path.delete() );
    }

    /**
     * Announcement dialog shown at the end of onCreate on every launch, with its body taken from
     * uyariCumlesi. setCancelable(false) stops back presses and outside touches from closing it,
     * so only its two buttons act.
     */
    public void showAlertDialogMobilDuyuru(String errorString) {

        String uyariCumlesi = "Mevcut GİB MOBİL uygulaması İnteraktif Vergi Dairesi projesi mobil uygulaması özelliklerine haiz bir şekilde yenilenerek Google Play Store ve Apple Store de yayınlanmış durumdadır.\n" +
                "Mevcut uygulamadaki özelliklerin yanında yeni nesil bir uygulama olarak borç sorgulama, bildirim verme ve benzeri pek çok özelliğe sahip olan yeni mobil uygulama kullanıcı dostu bir bakış açısı ile sade ve işlevsel olarak tasarlanmış ve kullanıma açılmıştır.\n" +
                "Halen kurulu olan bu uygulama 31.08.2018 itibarı ile yayından ve kullanımdan kaldırılacaktır.\n" +
                "Saygılarımızla.\n";

        View promptView = LayoutInflater.from(this).inflate(R.layout.alert_dialog_general_exit, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(promptView);
        txtUyariBaslik = (TextView) promptView.findViewById(R.id.textView);
        buttonOk = (Button) promptView.findViewById(R.id.button);
        buttonCancel = (Button) promptView.findViewById(R.id.buttonCancel);

        txtUyariBaslik.setText("Önemli Bilgi");
        textViewError = (TextView) promptView.findViewById(R.id.textViewError);
        textViewError.setText(uyariCumlesi);
        alert = alertDialogBuilder.create();
        alert.setCancelable(false);
        // Relabels the exit layout's buttons. OK opens the store page and leaves the dialog open,
        // and the other button ends the app.
        buttonOk.setText("İndir");
        buttonCancel.setText("Uygulamayı Kapat");

        try {
            alert.show();
        } catch (Exception e) {

        }
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("https://play.google.com/store/apps/details?id=gov.gib.GibTvdMobil.temassizmobil"));
                startActivity(i);

            }
        });
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish closes the activity and System.exit(0) then ends the process.
                finish();
                System.exit(0);
                alert.cancel();
            }
        });
    }

    /**
     * Refreshes the offline tax calendar into db in the background, showing the wheel and blocking
     * touches while it runs.
     */
    public class AsyncTaskClassTaxCalendarOfflineList extends AsyncTask<String, String, String> {
        NativeResult nativeResult;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressWheel.setVisibility(View.VISIBLE);
            DashBoardActivity.this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        }

        @Override
        protected String doInBackground(String... strings) {
            IRequestFactory iRequestFactory = RequestFactoryProducer.getFactory();
            ITaxCalendarOfflineRequest taxCalendarOfflineRequest = iRequestFactory.getTaxCalendarOfflineRequest();
            // Runs off the UI thread. The result is kept in the field for onPostExecute, which
            // AsyncTask runs on the UI thread after this method returns.
            nativeResult = taxCalendarOfflineRequest.getTaxCalendarOfflineRequest(db);

            return "true";
        }
        @Override
        protected void onPostExecute(String msg) {
            // A null result shows a message chosen by the current connection state. A failed
            // result only restores the screen, without a message, and the calendar date stays
            // unsaved.
            if(nativeResult == null){
                progressWheel.setVisibility(View.INVISIBLE);
                if(isNetworkAvailable()) {
                    showAlertDialogGeneral("İşleminiz teknik problemlerden dolayı gerçekleştirilememiştir.");
                } else {
                    showAlertDialogGeneral("Lütfen İnternet Bağlantınızı Kontrol Ediniz");
                }

               DashBoardActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
            else{
                if(nativeResult.isSuccess() == true){
                    editor.putString("offlineLastValidDateTaxCalendar", localDataResult.getOfflineLastValidDateTaxCalendar());
                    editor.apply();
                    progressWheel.setVisibility(View.INVISIBLE);
                   DashBoardActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
                else
                {
                    progressWheel.setVisibility(View.INVISIBLE);
                    DashBoardActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

        }
    }



    /**
     * Sends the e-mail address and opinion typed in the latest opinion dialog. Touches are blocked
     * while it runs, but no wheel is shown.
     */
    public class AsyncTaskClassSendOpinion extends AsyncTask<String, String, String> {
        NativeResult nativeResult;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            DashBoardActivity.this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }

        @Override
        protected String doInBackground(String... strings) {
            IRequestFactory iRequestFactory = RequestFactoryProducer.getFactory();
            ISendOpinionRequest sendOpinionRequest = iRequestFactory.sendOpinionRequest();
            // Reads both fields from the background thread when the task runs, so it sends the
            // texts present at that moment.
            nativeResult = sendOpinionRequest.sendOpinionRequest(editText.getText().toString(), editTextOpinions.getText().toString());
            return "true";
        }
        @Override
        protected void onPostExecute(String msg) {
            // Any failure shows a notice and leaves the opinion dialog open so the user can try
            // again. Only success closes it, through the alert field.
            if(nativeResult == null){
                if(isNetworkAvailable()) {
                    showAlertDialogGeneral("İşleminiz teknik problemlerden dolayı gerçekleştirilememiştir.");
                } else {
                    showAlertDialogGeneral("Lütfen İnternet Bağlantınızı Kontrol Ediniz");
                }

                DashBoardActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
            else{
                if(nativeResult.isSuccess() == true){
                    Toast.makeText(getApplicationContext(), "Mesajınız gönderilmiştir.", Toast.LENGTH_LONG).show();
                    alert.cancel();
                   DashBoardActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
                else
                {
                    if(isNetworkAvailable()) {
                        showAlertDialogGeneral("İşleminiz teknik problemlerden dolayı gerçekleştirilememiştir.");
                    } else {
                        showAlertDialogGeneral("Lütfen İnternet Bağlantınızı Kontrol Ediniz");
                    }

                    DashBoardActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }
        }
    }


    /**
     * Loads the banner list and rebuilds the pager with it. It is started from onResume whenever
     * the device is online.
     */
    public class AsyncTaskClassBannerListele extends AsyncTask<String, String, String> {
        NativeResult nativeResult;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressWheel.setVisibility(View.VISIBLE);
            DashBoardActivity.this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }

        @Override
        protected String doInBackground(String... strings) {
            IRequestFactory iRequestFactory = RequestFactoryProducer.getFactory();
            IBannerListeleRequest bannerListeleRequest = iRequestFactory.bannerListeleRequest();
            nativeResult = bannerListeleRequest.bannerListeleRequest();
            return null;
        }
        @Override
        protected void onPostExecute(String msg) {
            if(nativeResult != null)
            {
               DashBoardActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                if (nativeResult.isSuccess() == true)
                {
                    // The list must be in BannerListModel before the new adapter creates
                    // fragments, because each SwipeFragment copies it when the fragment is
                    // constructed. setCurrentItem(0) runs while the old adapter is still attached,
                    // and the new adapter then starts from its first page.
                    BannerListModel.setItemResult((ArrayList<BannerItem>)nativeResult.getData());
                    planetFragmentPagerAdapter = new PlanetFragmentPagerAdapter(getSupportFragmentManager());
                    viewPager.removeAllViews();
                    viewPager.setCurrentItem(0);
                    viewPager.setAdapter(planetFragmentPagerAdapter);
                    progressWheel.setVisibility(View.INVISIBLE);
                }
                else
                {
                    // A failed result releases touches before this branch and hides the wheel
                    // here, so the screen stays usable after the notice.
                    progressWheel.setVisibility(View.INVISIBLE);
                    showAlertDialogGeneral("İşleminiz teknik problemlerden dolayı gerçekleştirilememiştir.");
                }
            }
            else
            {
                DashBoardActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                progressWheel.setVisibility(View.INVISIBLE);
                showAlertDialogGeneral("İşleminiz teknik problemlerden dolayı gerçekleştirilememiştir.");
            }
        }
    }

    /**
     * Pager adapter over NUM_ITEMS virtual pages, each page a new SwipeFragment for its position.
     */
    public class PlanetFragmentPagerAdapter extends FragmentStatePagerAdapter {


        public PlanetFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE tells the pager that no existing page keeps its place, so pages are
            // recreated whenever the data set is reported as changed.
            return POSITION_NONE;
        }

       @Override
        public int getCount() {
            return NUM_ITEMS;
        }

        @Override
        public Fragment getItem(int position) {
            return SwipeFragment.newInstance(position);
        }

    }

    /**
     * A single banner page. Its banner list is read from BannerListModel when the fragment object
     * is created, so a fragment created before banners arrive keeps a null or empty list.
     */
    public static class SwipeFragment extends Fragment {
        ArrayList<BannerItem> baneItemArray = BannerListModel.getItemResult();
        /**
         * The position goes into the arguments bundle so that a fragment rebuilt by the system
         * still has it; onCreateView reads it back from there.
         */
        static SwipeFragment newInstance(int position) {
            SwipeFragment swipeFragment = new SwipeFragment();
            Bundle args = new Bundle();
            args.putInt("position", position);
            swipeFragment.setArguments(args);
            return swipeFragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            View swipeView;
            if (baneItemArray != null && baneItemArray.size() > 0) {
                swipeView = inflater.inflate(R.layout.swipe_fragment, container, false);
                TextView tv = (TextView) swipeView.findViewById(R.id.text);

                RelativeLayout bannerRelative = (RelativeLayout) swipeView.findViewById(R.id.bannerRelative);
                TextView textViewDate = (TextView) swipeView.findViewById(R.id.textViewDate);

                // The modulo maps the large virtual position onto the real banner list, so pages
                // wrap around. With 3 banners, position 7 gives index 1. The list holds at least
                // one item here, because a size of zero would make the modulo throw
                // ArithmeticException.
                int position  = getArguments().getInt("position")%baneItemArray.size();
                final BannerItem bannerItem = baneItemArray.get(position);
                tv.setText(bannerItem.getKonu());
                textViewDate.setText(bannerItem.getTarih());

                bannerRelative.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Link type "1" is a file or page link handled by its MIME type, and "0"
                        // does nothing. Any other type is treated as a news id, stored in GcmModel
                        // before NewsDetailActivity opens.
                        if(bannerItem.getLinkTipi().equals("1")) {
                            String type = "";
                            // The extension is taken from the URL text. For example, a link ending
                            // in .pdf gives pdf and the type application/pdf, while a link without
                            // an extension gives an empty extension and so an empty type.
                            String extension = MimeTypeMap.getFileExtensionFromUrl(bannerItem.getLink());

                            if (extension != null) {
                                type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                                if (type == null)
                                    type = "";
                            }
                            if (type.equals("application/pdf")) {
                                // The cached copy is named by the banner id inside the gib folder.
                                // The containment check stops an id with path parts such as ..
                                // from reaching a file outside that folder, and a missing or
                                // outside file goes to download instead.
                                File pdfFile = new File(Environment.getExternalStorageDirectory() + "/gib/" + bannerItem.getId());
                                if (pdfFile.exists() && isInsideFolder(new File(Environment.getExternalStorageDirectory() + "/gib/"), pdfFile)) {
                                    Uri path = Uri.fromFile(pdfFile);
                                    Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
                                    pdfIntent.setDataAndType(path, "application/pdf");
                                    pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    try {
                                        startActivity(pdfIntent);
                                    } catch (ActivityNotFoundException e) {

                                    }
                                } else {
                                    download(bannerItem.getLink(), bannerItem.getId());
                                }
                            }
                            else {
                                // Non-PDF links open AnnouncementActivity, with the link and the
                                // banner id passed as extras.
                                final Intent mIntent = new Intent(Map.getContext(), AnnouncementActivity.class);
                                mIntent.putExtra("link", bannerItem.getLink());
                                mIntent.putExtra("id", bannerItem.getId());
                                startActivity(mIntent);
                            }
                        } else if(!bannerItem.getLinkTipi().equals("0")) {
                            if(bannerItem.getLinkTipi().equals("2")) {
                                GcmModel.setBannerNewId(bannerItem.getLink());
                                Intent intent = new Intent(context, NewsDetailActivity.class);
                                startActivity(intent);
                            } else {
                                GcmModel.setBannerNewId(bannerItem.getLink());
                                Intent intent = new Intent(context, NewsDetailActivity.class);
                                startActivity(intent);
                            }

                        }
                    }
                });
            } else {
                // With no banner data yet, or an empty banner list, the fragment shows no view. The
                // pager page stays empty until the banner request returns banners.
                swipeView = null;
                return swipeView;
            }
            return swipeView;
        }

        /**
         * Starts the download task, which runs off the UI thread and opens the viewer when it
         * finishes.
         */
        public void download(String link, String name){
            new DownloadFile().execute(link,name);
        }

        /**
         * Compares canonical paths, which resolve .. and symbolic links. Appending the separator
         * stops a sibling such as gib2 from counting as inside gib. For example, folder /s/gib
         * with file /s/gib/../x gives /s/x, which fails the prefix test. An IOException counts as
         * outside.
         */
        private static boolean isInsideFolder(File folder, File file) {
            try {
                String base = folder.getCanonicalPath() + File.separator;
                return file.getCanonicalPath().startsWith(base);
            } catch (IOException e) {
                return false;
            }
        }

        /**
         * Opens the stored copy with an app that handles PDFs. When no such app exists, the
         * ActivityNotFoundException is caught and nothing opens.
         */
        public void view(String link, String name) {
            File pdfFile = new File(Environment.getExternalStorageDirectory() + "/gib/" + name);
            Uri path = Uri.fromFile(pdfFile);
            Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
            pdfIntent.setDataAndType(path, "application/pdf");
            pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            try {
                startActivity(pdfIntent);
            } catch (ActivityNotFoundException e) {

            }
        }

        /**
         * Downloads a banner PDF into the gib folder and then opens it. Its arguments are the URL
         * and the file name, in that order.
         */
        private class DownloadFile extends AsyncTask<String, Void, Void> {

            @Override
            protected Void doInBackground(String... strings) {
                String fileUrl = strings[0];
                String fileName = strings[1];
                String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
                File folder = new File(extStorageDirectory, "gib");
                // mkdir creates the folder only when it is missing, and its result is not checked,
                // so an existing folder does not stop the download.
                folder.mkdir();
                File pdfFile = new File(folder, fileName);
                // The name must resolve inside the folder; otherwise nothing is created or
                // downloaded, and the viewer is not opened.
                if (!isInsideFolder(folder, pdfFile)) {
                    return null;
                }
                try {
                    // createNewFile leaves an existing file in place. A failure here is only
                    // printed, and the download still runs.
                    pdfFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                FileDownloader.downloadFile(fileUrl, pdfFile);
                view(fileUrl,fileName);
                return null;
            }
        }
    }

    /**
     * Receives the system connectivity broadcast while the activity is alive and reads the network
     * details from the broadcast's extras.
     */
    private BroadcastReceiver mConnReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean noConnectivity = intent.getBooleanExtra(
                    ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
            String reason = intent.getStringExtra(ConnectivityManager.EXTRA_REASON);
            boolean isFailover = intent.getBooleanExtra(
                    ConnectivityManager.EXTRA_IS_FAILOVER, false);
            NetworkInfo currentNetworkInfo =
                    intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            NetworkInfo otherNetworkInfo =
                    intent.getParcelableExtra(ConnectivityManager.EXTRA_OTHER_NETWORK_INFO);

            if (currentNetworkInfo.isConnected()) {

            }
        }
    };
}
