/*
 * Robolectric tests that launch the dashboard with chosen stored preferences and check its startup
 * notices, offline data reset, tax calendar refresh, banners, opinion form, call and exit prompts,
 * and social pages. Most tests go through launch, which writes the stored version and offline
 * dates and brings the dashboard up online through AppHarness. Dialogs are found by a view id they
 * contain, through dialogWith, and their text is read with message. Several tests point the
 * gib.server system property at a local port with nothing listening, so that the dashboard's
 * requests fail. Shared static models such as BannerListModel are reset where a test depends on
 * them.
 */
package tr.com.cs.gibproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.os.AsyncTask;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import gibstub.GibServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import tr.com.cs.gibproject.activity.AboutUsActivity;
import tr.com.cs.gibproject.activity.AboutUsSocialMediaActivity;
import tr.com.cs.gibproject.activity.AnnouncementActivity;
import tr.com.cs.gibproject.activity.DashBoardActivity;
import tr.com.cs.gibproject.activity.NewsDetailActivity;
import tr.com.cs.gibproject.common.DatabaseFAAA;
import tr.com.cs.gibproject.common.DatabaseHandlerGuideAndBrochures;
import tr.com.cs.gibproject.common.DatabaseMap;
import tr.com.cs.gibproject.common.DatabaseTaxCalendar;
import tr.com.cs.gibproject.common.DatabaseTaxStatistics;
import tr.com.cs.gibproject.common.DatabaseUsefulInformation;
import tr.com.cs.gibproject.domain.BannerListModel;
import tr.com.cs.gibproject.domain.NewsModel;
import tr.com.cs.gibproject.domain.HandbooksAndBrouchuresResult;
import tr.com.cs.gibproject.domain.LocalDataModel;
import tr.com.cs.gibproject.domain.MapDatabaseResult;
import tr.com.cs.gibproject.domain.TaxCalendarItem;
import tr.com.cs.gibproject.domain.UsefulInformationResult;
import tr.com.cs.gibproject.request.TaxStatisticsDatabaseResult;

/** The dashboard's own jobs (J1-J4, J15, J16), each from the launcher on. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    /**
     * The exact texts of the dashboard's notices. The tests compare whole strings, so a change to
     * the app's wording has to be made here too.
     */
    private static final String VERSION_MSG = "Uygulamanın yeni sürümü yayımlanmıştır. Yeni özelliklerden yararlanmak için lütfen uygulamanızı güncelleyiniz.";
    private static final String OFFLINE_MSG = "Çevrimdışı kullanım için kaydedilen bilgilerin geçerlilik süresi dolmuştur. Eski kayıtlar silinecek, güncel bilgiler yeniden indirilecektir.";
    private static final String PROBLEM = "İşleminiz teknik problemlerden dolayı gerçekleştirilememiştir.";

    /**
     * The default shared preferences of the Robolectric application, where the stored version and
     * offline dates used by these tests live.
     */
    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /**
     * The three keys are written before launching so that the dashboard compares them with the
     * server's values when it starts. An empty string stands for a value that was never stored.
     */
    private static DashBoardActivity launch(String version, String offlineDate, String calendarDate) throws Exception {
        prefs().edit().putString("mobilversion", version).putString("offlineLastValidDate", offlineDate)
                .putString("offlineLastValidDateTaxCalendar", calendarDate).commit();
        AppHarness.online(true);
        return AppHarness.launch();
    }

    /** The latest showing dialog that has a view with this id. */
    private static Dialog dialogWith(int id) {
        // Walks from the newest shown dialog back, so that of several dialogs with the same id,
        // the latest one still showing is returned.
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing() && dialogs.get(i).findViewById(id) != null) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    private static Intent started(Activity activity) {
        // Waits until the activity has started another one, and returns that intent.
        return AppHarness.waitFor(() -> shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void noticesShowWhatChangedAgainstTheStoredPreferences() throws Exception {
        // An older stored version and an unexpired offline date: only the version notice shows.
        launch("3.1.0", "01/12/2026", "");
        Dialog version = dialogWith(R.id.buttonversion);
        assertEquals(VERSION_MSG, message(version));
        // The stored version is replaced when the notice is shown, before the user confirms it.
        assertEquals("3.2.0", prefs().getString("mobilversion", ""));
        version.findViewById(R.id.buttonversion).performClick();
        assertFalse(version.isShowing());
        // Confirming closes the notice, and another dialog, one holding a textView, shows next.
        assertTrue(dialogWith(R.id.textView).isShowing());

        // Same version but an earlier offline date than the server's: only the offline notice
        // shows.
        launch("3.2.0", "01/06/2026", "");
        assertEquals(OFFLINE_MSG, message(dialogWith(R.id.buttonversion)));

        launch("3.1.0", "01/06/2026", "");
        // With both changes, one dialog holds both texts, the offline one first and joined by a
        // newline.
        assertEquals(OFFLINE_MSG + "\n" + VERSION_MSG, message(dialogWith(R.id.buttonversion)));
        assertEquals("3.2.0", prefs().getString("mobilversion", ""));
        // Unlike the version, the offline date is not stored by showing the notice. Only
        // confirming it stores the date, as the next test shows.
        assertEquals("01/06/2026", prefs().getString("offlineLastValidDate", ""));
    }

    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.textViewError)).getText().toString();
    }

    @Test
    public void confirmingTheOfflineNoticeEmptiesTheOfflineDataAndStoresTheDate() throws Exception {
        // Each offline store gets one record, so that emptying it can be seen afterwards.
        Context app = RuntimeEnvironment.getApplication();
        HandbooksAndBrouchuresResult guide = new HandbooksAndBrouchuresResult();
        guide.setId("1");
        new DatabaseHandlerGuideAndBrochures(app).addContact(guide);
        UsefulInformationResult useful = new UsefulInformationResult();
        useful.setId("1");
        new DatabaseUsefulInformation(app).addContact(useful);
        new DatabaseFAAA(app).addContact("cached");
        MapDatabaseResult map = new MapDatabaseResult();
        map.setUrl("vergiDairesiListele");
        new DatabaseMap(app).addContact(map);
        TaxStatisticsDatabaseResult statistic = new TaxStatisticsDatabaseResult();
        statistic.setId("1");
        new DatabaseTaxStatistics(app).addContact(statistic);
        // The gib folder on external storage is where downloaded PDFs are kept (the banner test
        // below opens gib/11), and the reset has to remove it whole.
        File gib = new File(Environment.getExternalStorageDirectory(), "gib");
        gib.mkdirs();
        Files.write(new File(gib, "11").toPath(), new byte[] {1});

        launch("3.2.0", "01/06/2026", "");
        Dialog notice = dialogWith(R.id.buttonversion);
        notice.findViewById(R.id.buttonversion).performClick();

        // An empty store reads back differently per class: lists are empty, DatabaseFAAA gives an
        // empty string, and DatabaseMap gives a result whose url is null.
        assertTrue(new DatabaseHandlerGuideAndBrochures(app).getAllContacts().isEmpty());
        assertTrue(new DatabaseUsefulInformation(app).getAllContacts().isEmpty());
        assertEquals("", new DatabaseFAAA(app).getAllContacts());
        assertNull(new DatabaseMap(app).getAllContacts().getUrl());
        assertTrue(new DatabaseTaxStatistics(app).getAllContacts().isEmpty());
        assertFalse(gib.exists());
        // After confirming, the stored date is the server's, the one with which the first test saw
        // no offline notice.
        assertEquals("01/12/2026", prefs().getString("offlineLastValidDate", ""));
        assertFalse(notice.isShowing());
        assertTrue(dialogWith(R.id.textView).isShowing());
    }

    @Test
    public void aChangedCalendarDateFetchesTheCalendarThatTheTaxCalendarShowsOffline() throws Exception {
        DatabaseTaxCalendar db = new DatabaseTaxCalendar(RuntimeEnvironment.getApplication());
        // The stored calendar date equals the server's, so nothing is fetched and the calendar
        // store stays empty.
        launch("3.2.0", "01/12/2026", "01/12/2026");
        AppHarness.waitFor(() -> true);
        assertEquals("", db.getAllContacts());

        // A differing date makes the dashboard fetch the calendar. The test waits for the store to
        // fill, then for the stored date to become the server's.
        DashBoardActivity dashboard = launch("3.2.0", "01/12/2026", "15/03/2016");
        AppHarness.waitFor(() -> !db.getAllContacts().isEmpty());
        AppHarness.waitFor(() -> "01/12/2026".equals(prefs().getString("offlineLastValidDateTaxCalendar", "")));

        // Offline, the tax calendar tile has to read the stored copy, so the list below proves
        // what the refresh saved.
        AppHarness.online(false);
        ListView list = (ListView) AppHarness.tile(dashboard, 0).findViewById(R.id.list);
        List<String> shown = new ArrayList<>();
        // A null adapter leaves shown empty, which fails the comparison unless there are no
        // entries this month.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            shown.add(((TaxCalendarItem) list.getAdapter().getItem(i)).getKonu());
        }
        assertEquals(thisMonthsEntries(), shown);
    }

    /** The konu of the server data's calendar entries that end in the current month. */
    private static List<String> thisMonthsEntries() {
        List<String> konu = new ArrayList<>();
        for (String[] entry : AppHarness.calendarEntries(Calendar.getInstance())) {
            konu.add(entry[2]);
        }
        return konu;
    }

    /** Taps the banner page that shows this konu. */
    private static void tapBanner(DashBoardActivity dashboard, int index, String konu) {
        // ViewPager keeps nearby pages as children in no fixed order, so the page is found by its
        // text and not by child index.
        ViewPager pager = (ViewPager) dashboard.findViewById(R.id.pager);
        pager.setCurrentItem(index);
        View page = AppHarness.waitFor(() -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                if (AppHarness.texts(pager.getChildAt(i)).contains(konu)) {
                    return pager.getChildAt(i);
                }
            }
            return null;
        });
        page.findViewById(R.id.bannerRelative).performClick();
    }

    @Test
    public void bannersOpenTheirPdfPageOrNews() throws Exception {
        DashBoardActivity dashboard = launch("", "", "");
        // The pager shows this date text only once the banners have loaded, so tapping starts
        // after that.
        AppHarness.waitFor(() -> AppHarness.texts(dashboard.findViewById(R.id.pager)).contains("15.12.2026"));

        tapBanner(dashboard, 0, "2027 Yılı Vergi Rehberi yayımlandı");
        // The first banner downloads its PDF into gib/11 and asks a viewer to open it.
        Intent viewer = started(dashboard);
        File pdf = new File(Environment.getExternalStorageDirectory(), "gib/11");
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("application/pdf", viewer.getType());
        assertEquals(Uri.fromFile(pdf), viewer.getData());
        // ISO-8859-1 maps each byte to one char, so any file content decodes. The check is that it
        // starts with the PDF header.
        assertTrue(Files.readString(pdf.toPath(), StandardCharsets.ISO_8859_1).startsWith("%PDF"));
        // A second tap opens the same file again.
        tapBanner(dashboard, 0, "2027 Yılı Vergi Rehberi yayımlandı");
        assertEquals(viewer.getData(), started(dashboard).getData());

        // The second banner opens a web page in AnnouncementActivity.
        tapBanner(dashboard, 1, "Dijital vergi dairesinde işlemlerinizi tek ekrandan yapabilirsiniz");
        Activity page = AppHarness.next(dashboard);
        assertTrue(page instanceof AnnouncementActivity);
        assertEquals("https://dijital.gib.gov.tr/", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());

        // The third banner opens the news detail, which loads its title and body for that news.
        tapBanner(dashboard, 2, "2027 yılında uygulanacak harç ve ceza tutarları belirlendi");
        NewsDetailActivity news = (NewsDetailActivity) AppHarness.next(dashboard);
        Toolbar bar = (Toolbar) news.findViewById(R.id.tool_bar);
        AppHarness.waitFor(() -> "2027 yılında uygulanacak harç ve ceza tutarları belirlendi".equals(String.valueOf(bar.getTitle())));
        assertTrue(shadowOf((WebView) news.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data.contains("1 Ocak 2027 tarihinden itibaren"));
        // The banner's news id is used once: the next detail, from the news list, fetches nothing.
        NewsModel.setBaslik("Vergi haftası");
        // A detail opened this way, as from the news list, should show the title set on NewsModel
        // and not the banner's news.
        NewsDetailActivity row = Robolectric.buildActivity(NewsDetailActivity.class).setup().get();
        // AsyncTask runs tasks one after another on its default serial executor. Waiting on this
        // empty task means any task the detail queued earlier has finished before the title is
        // checked.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... none) {
                return null;
            }
        }.execute().get();
        AppHarness.waitFor(() -> true);
        assertEquals("Vergi haftası", String.valueOf(((Toolbar) row.findViewById(R.id.tool_bar)).getTitle()));

        tapBanner(dashboard, 3, "Vergi İletişim Merkezi hafta içi 08.30-22.00 saatleri arasında hizmetinizde");
        AppHarness.waitFor(() -> true);
        // The fourth banner has nothing to open, so no activity is started.
        assertNull(shadowOf(dashboard).getNextStartedActivity());
    }

    @Test
    public void bannersThatDoNotComeShowTheTechnicalProblem() throws Exception {
        AppHarness.online(true);
        // With the server unreachable and the static banner and local data cleared, there is no
        // banner list from anywhere.
        System.setProperty("gib.server", "http://127.0.0.1:1");
        LocalDataModel.setLocalData(null);
        BannerListModel.setItemResult(null);
        DashBoardActivity dashboard = AppHarness.launch();
        AppHarness.waitFor(() -> dialogWith(R.id.buttonDashboard));
        assertEquals(PROBLEM, message(dialogWith(R.id.buttonDashboard)));
        // The failure notice shows and the pager holds no pages.
        assertTrue(AppHarness.texts(dashboard.findViewById(R.id.pager)).isEmpty());
    }

    @Test
    public void failureNoticesEachCloseTheirOwnDialog() throws Exception {
        // The first launch stores matching dates. Clearing the calendar date afterwards makes the
        // next launch try the calendar refresh as well as the banners.
        launch("3.2.0", "01/12/2026", "01/12/2026");
        prefs().edit().putString("offlineLastValidDateTaxCalendar", "").commit();
        System.setProperty("gib.server", "http://127.0.0.1:1");
        AppHarness.launch();
        // The calendar refresh and the banners both fail, each with its own notice.
        List<Dialog> notices = AppHarness.waitFor(() -> {
            List<Dialog> shown = new ArrayList<>();
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.findViewById(R.id.buttonDashboard) != null) {
                    shown.add(d);
                }
            }
            // The wait ends only when two failure notices show at the same time.
            return shown.size() == 2 ? shown : null;
        });
        // Closing the first notice leaves the second one showing.
        notices.get(0).findViewById(R.id.buttonDashboard).performClick();
        assertFalse(notices.get(0).isShowing());
        assertTrue(notices.get(1).isShowing());
    }

    @Test
    public void anEmptyBannerListShowsNoPagesAndTheTimerStopsWithTheDashboard() throws Exception {
        // A copy of the server data in a temp folder, so that the banner list can be changed
        // without touching the shared data.
        File data = Files.createTempDirectory("gib").toFile();
        for (File f : new File("stubs/server/data").listFiles()) {
            Files.copy(f.toPath(), new File(data, f.getName()).toPath());
        }
        // An empty JSON array gives the dashboard a banner list with no items.
        Files.writeString(new File(data, "banners.json").toPath(), "[]");
        HttpServer server = GibServer.start(0, data);
        AppHarness.online(true);
        System.setProperty("gib.server", GibServer.address(server));
        // Timer threads from earlier tests may still be alive, so the count is compared with this
        // starting value.
        long timers = timers();
        ActivityController<DashBoardActivity> controller = Robolectric.buildActivity(DashBoardActivity.class).setup();
        AppHarness.waitFor(() -> touchable(controller.get()));
        AppHarness.waitFor(() -> true);
        assertTrue(AppHarness.texts(controller.get().findViewById(R.id.pager)).isEmpty());
        server.stop(0);
        // Clears the static banner list this dashboard loaded, so later tests do not see it.
        BannerListModel.setItemResult(null);

        // The page timer starts even when there are no pages to move.
        assertEquals(timers + 1, timers());
        controller.pause().stop().destroy();
        // Destroying the dashboard has to end its timer thread, bringing the count back to where
        // it started.
        AppHarness.waitFor(() -> timers() == timers);
    }

    /** The page timers running: each dashboard moves its banner pages on a Timer thread. */
    private static long timers() {
        // java.util.Timer names its threads "Timer-" followed by a number, so this counts the live
        // timer threads.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.isAlive() && t.getName().startsWith("Timer-")).count();
    }

    @Test
    public void anOpinionIsSentOnlyWithBothFieldsAndAGoodAddress() throws Exception {
        GibServer.clearReceived();
        DashBoardActivity dashboard = launch("", "", "");
        AppHarness.waitFor(() -> touchable(dashboard));
        // Drawer item 13 opens the opinion dialog.
        AppHarness.drawer(dashboard, 13);
        Dialog dialog = dialogWith(R.id.edittextOpions);
        EditText email = (EditText) dialog.findViewById(R.id.edittext);
        EditText message = (EditText) dialog.findViewById(R.id.edittextOpions);
        TextView label = (TextView) dialog.findViewById(R.id.textView28);

        // A message with no address: the click leaves the address label grey and sends nothing.
        message.setText("Uygulama çok yararlı.");
        dialog.findViewById(R.id.button).performClick();
        assertEquals(0xffbcbcbc, label.getCurrentTextColor());
        // An address without a dot after the at sign turns the label red as soon as it is typed,
        // before any click.
        email.setText("ayse@ornek");
        assertEquals(0xffdd1c23, label.getCurrentTextColor());
        dialog.findViewById(R.id.button).performClick();
        // The dashboard still takes touches, so no request started, and the server recorded
        // nothing.
        assertTrue(touchable(dashboard));
        assertTrue(GibServer.opinions().isEmpty());

        // A full address sends the opinion. The dialog closes, the server holds exactly this one,
        // and a toast confirms it.
        email.setText("ayse.yilmaz@ornek.com.tr");
        dialog.findViewById(R.id.button).performClick();
        AppHarness.waitFor(() -> !dialog.isShowing());
        assertEquals(List.of(new GibServer.Opinion("ayse.yilmaz@ornek.com.tr", "Uygulama çok yararlı.")), GibServer.opinions());
        assertEquals("Mesajınız gönderilmiştir.", ShadowToast.getTextOfLatestToast());

        AppHarness.drawer(dashboard, 13);
        Dialog second = dialogWith(R.id.edittextOpions);
        ((EditText) second.findViewById(R.id.edittext)).setText("a@b.co");
        ((EditText) second.findViewById(R.id.edittextOpions)).setText("x".repeat(4001));
        second.findViewById(R.id.button).performClick();
        AppHarness.waitFor(() -> dialogWith(R.id.buttonDashboard) != null);
        assertEquals(PROBLEM, message(dialogWith(R.id.buttonDashboard)));
        // The failed dialog stays open, and the server still holds only the earlier opinion.
        assertTrue(second.isShowing());
        assertEquals(1, GibServer.opinions().size());
    }

    /** False while a request of the dashboard runs: its tasks block touches until they finish. */
    private static boolean touchable(Activity activity) {
        // The dashboard sets FLAG_NOT_TOUCHABLE on its window while a request runs, so a zero bit
        // means no request is in progress.
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) == 0;
    }

    @Test
    public void theCallPromptCallsAndBackAsksBeforeGoingHome() throws Exception {
        DashBoardActivity dashboard = launch("", "", "");
        // Drawer item 14 opens the call prompt, and confirming it starts a call intent for the
        // number.
        AppHarness.drawer(dashboard, 14);
        Dialog call = dialogWith(R.id.buttonCancel);
        assertEquals("444 0 189 aransın mı?", ((TextView) call.findViewById(R.id.textViewError)).getText().toString());
        call.findViewById(R.id.button).performClick();
        Intent intent = started(dashboard);
        assertEquals(Intent.ACTION_CALL, intent.getAction());
        assertEquals("tel:4440189", intent.getDataString());

        // Back asks before leaving. Cancel closes the prompt and starts nothing.
        dashboard.onBackPressed();
        Dialog exit = dialogWith(R.id.buttonCancel);
        assertEquals("Uygulamadan çıkmak istediğinize emin misiniz?", ((TextView) exit.findViewById(R.id.textViewError)).getText().toString());
        exit.findViewById(R.id.buttonCancel).performClick();
        assertFalse(exit.isShowing());
        assertNull(shadowOf(dashboard).getNextStartedActivity());

        // Confirming the exit prompt starts the home screen intent instead of finishing.
        dashboard.onBackPressed();
        dialogWith(R.id.buttonCancel).findViewById(R.id.button).performClick();
        Intent home = started(dashboard);
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void socialPagesAndAboutUsOpenFromTheDrawerAndAboutUs() throws Exception {
        DashBoardActivity dashboard = launch("", "", "");
        // Each row gives the link and toolbar title of the page opened by drawer items 7 to 10, in
        // that order.
        String[][] pages = {{"https://www.facebook.com/gib.sosyalmedya", "Facebook"}, {"https://plus.google.com/+GibSosyalMedyam/", "Google+"},
                {"https://twitter.com/gibsosyalmedya", "Twitter"}, {"http://www.youtube.com/user/gibsosyalmedya", "Youtube"}};
        for (int i = 0; i < 4; i++) {
            AppHarness.drawer(dashboard, 7 + i);
            assertSocialPage(AppHarness.next(dashboard), pages[i][0], pages[i][1]);
        }

        AppHarness.drawer(dashboard, 12);
        AboutUsActivity about = (AboutUsActivity) AppHarness.next(dashboard);
        assertTrue(((TextView) about.findViewById(R.id.aboutUsText)).getText().toString().startsWith("GELİR İDARESİ BAŞKANLIĞI"));
        int[] buttons = {R.id.imageButtonFacebook, R.id.imageButtonGoogle, R.id.imageButtonTwitter, R.id.imageButtonYoutube};
        // The about us buttons open their own links, in the same order as the buttons array, but
        // their pages carry the same titles as the drawer's.
        String[] links = {"https://www.facebook.com/example.social", "https://plus.google.com/+ExampleSocial/posts",
                "https://twitter.com/examplesocial", "http://www.youtube.com/user/examplesocial"};
        for (int i = 0; i < 4; i++) {
            about.findViewById(buttons[i]).performClick();
            assertSocialPage(AppHarness.next(about), links[i], pages[i][1]);
        }
    }

    /**
     * Checks that page is the social media activity with the given link loaded and the given
     * toolbar title.
     */
    private static void assertSocialPage(Activity page, String link, String title) {
        assertTrue(page instanceof AboutUsSocialMediaActivity);
        assertEquals(link, shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals(title, String.valueOf(((Toolbar) page.findViewById(R.id.tool_bar)).getTitle()));
    }
}
