/*
 * Robolectric tests of the list screens: useful information, guides and brochures, news,
 * statistics, FAQ and links, each reached from a dashboard launched fresh in start. Rows are
 * clicked through click, which builds the row view from the adapter. Waits such as list and
 * expanded hold until a screen's adapter has the expected size. PDF downloads are checked through
 * viewer, which reads the view intent and the saved file under the gib folder. Many tests reopen a
 * screen after AppHarness.online(false) to check that stored copies and downloaded marks stay in
 * place offline.
 */
package tr.com.cs.gibproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.Toolbar;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowToast;

import tr.com.cs.gibproject.activity.DashBoardActivity;
import tr.com.cs.gibproject.activity.FAQListDetailActivity;
import tr.com.cs.gibproject.activity.GuideAndBrochuresDetailActivity;
import tr.com.cs.gibproject.activity.LinkAndServicesViewActivity;
import tr.com.cs.gibproject.activity.NewsActivity;
import tr.com.cs.gibproject.activity.NewsDetailActivity;
import tr.com.cs.gibproject.activity.UsefulInfosActivity;
import tr.com.cs.gibproject.domain.ConnectionListModel;
import tr.com.cs.gibproject.domain.GcmModel;

/** The list screens (J9-J14), each driven from the app's start as the user would. */
@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {

    /**
     * The dashboard every test starts from. It is launched anew before each test.
     */
    private DashBoardActivity dashboard;

    @Before
    public void start() throws Exception {
        // Static models keep values between tests. Clearing the news ids and the connection list
        // stops an earlier test's values from steering this one's screens.
        GcmModel.setBannerNewId("");
        GcmModel.setNewId(null);
        ConnectionListModel.setConnectionResult(null);
        AppHarness.online(true);
        dashboard = AppHarness.launch();
    }

    private static void click(AdapterView<?> view, int position) {
        // The row view is built from the adapter, so the click works whether or not the list has
        // laid out that position.
        view.performItemClick(view.getAdapter().getView(position, null, view), position, view.getAdapter().getItemId(position));
    }

    private Activity drawer(int group) {
        // Opens a drawer item and returns the activity it started.
        AppHarness.drawer(dashboard, group);
        return AppHarness.next(dashboard);
    }

    /** The list of a screen once its adapter holds count rows. */
    private static <T extends AdapterView<?>> T list(Activity screen, int id, int count) {
        T list = screen.findViewById(id);
        // Holds until the adapter exists and has exactly count rows, so a screen still loading is
        // not read too early.
        return AppHarness.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == count ? list : null);
    }

    private static List<String> row(AdapterView<?> list, int position) {
        // The texts of the row's views, read from a freshly built row view.
        return AppHarness.texts(list.getAdapter().getView(position, null, list));
    }

    /** The image resource a row's icon was made from. */
    private static int icon(AdapterView<?> list, int position, int id) {
        ImageView image = list.getAdapter().getView(position, null, list).findViewById(id);
        // Robolectric records the resource id each drawable was created from, which tells the
        // download and downloaded icons apart.
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    private static WebView web(Activity screen, int id) {
        return screen.findViewById(id);
    }

    /** Waits for the PDF viewer intent of screen and returns the file it shows, checked to hold the served PDF. */
    private static File viewer(Activity screen) throws Exception {
        Intent intent = AppHarness.waitFor(() -> shadowOf(screen).getNextStartedActivity());
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("application/pdf", intent.getType());
        // The file comes from the intent's URI path, and must be in the gib folder of external
        // storage.
        File file = new File(intent.getData().getPath());
        assertEquals(new File(Environment.getExternalStorageDirectory(), "gib"), file.getParentFile());
        // Starting with the PDF header shows that the server's file was saved, not an error page.
        assertTrue(new String(Files.readAllBytes(file.toPath()), "US-ASCII").startsWith("%PDF"));
        return file;
    }

    @Test
    public void usefulInformationOpensPagesAndPdfsAndWorksOfflineFromItsCopy() throws Exception {
        Activity screen = AppHarness.tile(dashboard, 4);
        ListView list = list(screen, R.id.list, 4);
        // Each row shows only its title.
        assertEquals(List.of("Vergi kimlik numarası nasıl alınır?"), row(list, 0));

        click(list, 0);
        Activity page = AppHarness.next(screen);
        assertEquals("https://www.gib.gov.tr/yararli-bilgiler/vergi-kimlik-numarasi", shadowOf(web(page, R.id.webView)).getLastLoadedUrl());
        // Back finishes the page and starts the useful information list again.
        page.onBackPressed();
        assertTrue(page.isFinishing());
        assertTrue(AppHarness.next(page) instanceof UsefulInfosActivity);
        // Opened in landscape, the page comes under the short toolbar.
        shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_90);
        click(list, 2);
        page = AppHarness.next(screen);
        shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_0);
        assertEquals("https://dijital.gib.gov.tr/vergi-levhasi-sorgula", shadowOf(web(page, R.id.webView)).getLastLoadedUrl());
        // In landscape the page hides the full toolbar and shows the short one.
        assertEquals(List.of(View.GONE, View.VISIBLE),
                List.of(page.findViewById(R.id.tool_bar).getVisibility(), page.findViewById(R.id.toolbarshort).getVisibility()));

        click(list, 3);
        // Row 3 is a PDF, saved under its file name.
        assertEquals("404", viewer(screen).getName());

        // Offline, the screen shows the stored copy, and the PDF opened above is marked as
        // downloaded.
        AppHarness.online(false);
        list = list(AppHarness.tile(dashboard, 4), R.id.list, 4);
        assertEquals(List.of("Vergi borcu ödeme yöntemleri"), row(list, 1));
        assertEquals(R.mipmap.downloaded, icon(list, 3, R.id.imageView5));
    }

    @Test
    public void guidesAndBrochuresDownloadPdfsMarkThemAndOpenOtherLinks() throws Exception {
        Activity screen = AppHarness.tile(dashboard, 5);
        // Eight rows, heading rows included: Rehberler at 0 and Broşürler at 4, each followed by
        // its items.
        ListView list = list(screen, R.id.list, 8);
        assertEquals(List.of("Rehberler"), row(list, 0));
        // An item row shows its title and two further texts.
        assertEquals(List.of("2027 Yılı Vergi Rehberi", "512", "2026"), row(list, 1));
        assertEquals(List.of("Broşürler"), row(list, 4));

        // A download that fails says so and leaves the item to be fetched again.
        System.setProperty("gib.server", "http://127.0.0.1:1");
        // With the server unreachable, the download from row 2 fails with a toast.
        click(list, 2);
        AppHarness.waitFor(() -> "İşleminiz teknik problemlerden dolayı gerçekleştirilememiştir.".equals(ShadowToast.getTextOfLatestToast()));
        // Online again, the next downloads are expected to reach the server.
        AppHarness.online(true);
        click(list, 1);
        assertEquals("301", viewer(screen).getName());
        assertEquals(R.mipmap.downloaded, icon(list, 1, R.id.imageViewDownload));
        click(list, 5);
        assertEquals("304", viewer(screen).getName());
        // Row 3 is not a PDF, so it opens in the detail web page.
        click(list, 3);
        Activity page = AppHarness.next(screen);
        assertTrue(page instanceof GuideAndBrochuresDetailActivity);
        assertEquals("https://www.gib.gov.tr/rehberler/elektronik-belge-uygulamalari", shadowOf(web(page, R.id.webView)).getLastLoadedUrl());

        // Reopened, the list marks rows 1 and 5, which were downloaded, while row 2, whose
        // download failed, can still be downloaded.
        list = list(AppHarness.tile(dashboard, 5), R.id.list, 8);
        assertEquals(R.mipmap.downloaded, icon(list, 1, R.id.imageViewDownload));
        assertEquals(R.mipmap.download, icon(list, 2, R.id.imageViewDownload));
        assertEquals(R.mipmap.downloaded, icon(list, 5, R.id.imageViewDownload));

        AppHarness.online(false);
        screen = AppHarness.tile(dashboard, 5);
        list = list(screen, R.id.list, 8);
        assertEquals(R.mipmap.downloaded, icon(list, 5, R.id.imageViewDownload));
        // Offline, a downloaded PDF still opens from its saved file, but row 2 needs a connection.
        click(list, 5);
        assertEquals("304", viewer(screen).getName());
        click(list, 2);
        assertEquals("Lütfen bağlantınızı kontrol ediniz.", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Picks, of the months the news filter offers, the one with the most news in the server data
     * (most) or the first one without any, and returns that month's title and date pairs, newest first.
     */
    private static List<List<String>> month(NewsActivity screen, boolean most) throws Exception {
        // The raw news JSON is searched with a regular expression, so it relies on tarih, saat and
        // baslik coming one after another in each item.
        String data = Files.readString(new File("stubs/server/data/news.json").toPath());
        ((Toolbar) screen.findViewById(R.id.tool_bar)).getMenu().performIdentifierAction(R.id.defaultFilter, 0);
        ListView months = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.list);
        int chosen = 0;
        List<List<String>> chosenNews = null;
        for (int i = 0; i < months.getAdapter().getCount(); i++) {
            // Each month label is a month name and a year separated by two spaces. monthMap turns
            // the name into the number that appears in the dates.
            String[] label = ((String) months.getAdapter().getItem(i)).split("  ");
            Matcher m = Pattern.compile("\"tarih\":\"(\\d\\d\\." + NewsActivity.monthMap.get(label[0]) + "\\." + label[1]
                    + ")\",\"saat\":\"[^\"]*\",\"baslik\":\"([^\"]*)\"").matcher(data);
            List<List<String>> news = new ArrayList<>();
            while (m.find()) {
                news.add(0, List.of(m.group(2), m.group(1))); // the data lists news oldest first
            }
            // Only a strictly larger count replaces the choice, so ties keep the earlier month.
            // For counts 2, 5, 5, 0, most picks index 1 and the other mode picks index 3. If no
            // month is empty, chosenNews stays null and index 0 is clicked.
            if (most ? chosenNews == null || news.size() > chosenNews.size() : chosenNews == null && news.isEmpty()) {
                chosen = i;
                chosenNews = news;
            }
        }
        click(months, chosen);
        return chosenNews;
    }

    @Test
    public void newsShowsTheLatestThenAChosenMonthAndEachItemsText() throws Exception {
        NewsActivity screen = (NewsActivity) drawer(2);
        // The screen opens on the latest five news items, newest first.
        ListView list = list(screen, R.id.list, 5);
        assertEquals("KDV beyannamelerinde yeni dönem düzenlemesi", row(list, 0).get(0));
        click(list, 1);
        Activity detail = AppHarness.next(screen);
        assertTrue(detail instanceof NewsDetailActivity);
        // The text reaches the view as UTF-8 text, not as URL-encoded data that the Turkish letters would break.
        String html = shadowOf(web(detail, R.id.webView)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.startsWith("<p><b>2027 yılında uygulanacak harç ve ceza tutarları belirlendi</b>.</p><p>Yeniden değerleme"));
        detail.onBackPressed();
        // Back finishes the detail and returns to the list.
        assertTrue(detail.isFinishing());

        // The filter offers the last 12 months, so the months are chosen by their news in the data.
        List<List<String>> news = month(screen, true);
        // The list must show exactly the chosen month's items. Text 0 of a row is the title and
        // text 2 is the date.
        list = list(screen, R.id.list, news.size());
        for (int i = 0; i < news.size(); i++) {
            assertEquals(news.get(i), List.of(row(list, i).get(0), row(list, i).get(2)));
        }
        if (!news.isEmpty()) {
            // The last row is the oldest item of that month, and its detail must contain its
            // title.
            click(list, news.size() - 1);
            html = shadowOf(web(AppHarness.next(screen), R.id.webView)).getLastLoadDataWithBaseURL().data;
            assertTrue(html, html.contains(news.get(news.size() - 1).get(0)));
        }

        month(screen, false);
        list(screen, R.id.list, 0);
        // A month with no news shows an empty list and the no-news text.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.textViewNews).getVisibility());
    }

    /** The screen's expandable list once it shows its groups, with the group at flat position group opened. */
    private static ExpandableListView expanded(Activity screen, int groups, int group) {
        ExpandableListView list = screen.findViewById(R.id.lvExp);
        // Waits for all groups to be in the adapter before the click opens one of them.
        AppHarness.waitFor(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == groups);
        // Flat positions count groups and the children of open groups together. Opening a group
        // moves every later group further down.
        click(list, group);
        return list;
    }

    @Test
    public void statisticsDownloadTheChosenPdfsMarkThemAndWorkOfflineFromTheStoredCopy() throws Exception {
        Activity screen = drawer(3);
        ExpandableListView list = expanded(screen, 3, 0);
        // With group 0 open, flat position 0 is its heading and position 1 its first child.
        assertEquals(List.of("Vergi Gelirleri", "2025 Yılı Genel Bütçe Vergi Gelirleri"), List.of(row(list, 0).get(0), row(list, 1).get(0)));
        click(list, 1);
        assertEquals("611", viewer(screen).getName());
        click(list, 4);
        click(list, 5);
        assertEquals("631", viewer(screen).getName());

        // Reopened, the list marks the downloaded child at 1, but not the one at 2.
        list = expanded(drawer(3), 3, 0);
        assertEquals(R.mipmap.downloaded, icon(list, 1, R.id.imageViewDownload));
        assertEquals(R.mipmap.download, icon(list, 2, R.id.imageViewDownload));

        AppHarness.online(false);
        screen = drawer(3);
        list = expanded(screen, 3, 0);
        assertEquals(R.mipmap.downloaded, icon(list, 1, R.id.imageViewDownload));
        // Offline, the stored PDF still opens, while position 2 needs a connection.
        click(list, 1);
        assertEquals("611", viewer(screen).getName());
        click(list, 2);
        assertEquals("Lütfen bağlantınızı kontrol ediniz.", ShadowToast.getTextOfLatestToast());
    }

    private static String answer(Activity screen, ExpandableListView list, int position) {
        click(list, position);
        Activity detail = AppHarness.next(screen);
        assertTrue(detail instanceof FAQListDetailActivity);
        // The answer reaches the FAQ web view as loaded data, not as a URL.
        return shadowOf(web(detail, R.id.webViewFaq)).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void faqShowsCategoriesQuestionsAndAnswersAlsoOffline() throws Exception {
        Activity screen = drawer(4);
        ExpandableListView list = expanded(screen, 3, 0);
        assertEquals("Motorlu Taşıtlar Vergisi", row(list, 0).get(0));
        // An answer is the question in bold followed by its text.
        assertEquals("<p><b>Aracımı sattım, MTV borcu kime aittir?</b></p>Satış tarihine kadar olan dönemin vergisi satıcıya, "
                + "sonraki dönemin vergisi alıcıya aittir.", answer(screen, list, 2));
        click(list, 5);
        assertTrue(answer(screen, list, 6).startsWith("<p><b>KDV beyannamesi hangi tarihe kadar verilir?</b></p>Aylık"));

        AppHarness.online(false);
        screen = drawer(4);
        // With only group 1 open, flat position 1 is its heading and position 2 its first
        // question.
        list = expanded(screen, 3, 1);
        assertEquals("Borç Sorgulama ve Ödeme", row(list, 1).get(0));
        assertTrue(answer(screen, list, 2).startsWith("<p><b>Vergi borcumu nasıl sorgulayabilirim?</b></p>"));
    }

    @Test
    public void linksOpenPagesWithTheirTitleAndDownloadPdfs() throws Exception {
        Activity screen = drawer(5);
        ListView list = list(screen, R.id.list, 5);
        click(list, 0);
        Activity page = AppHarness.next(screen);
        assertTrue(page instanceof LinkAndServicesViewActivity);
        // A link page takes the row's title for its toolbar.
        assertEquals("Dijital Vergi Dairesi", ((Toolbar) page.findViewById(R.id.tool_bar)).getTitle());
        assertEquals("https://dijital.gib.gov.tr/", shadowOf(web(page, R.id.webView)).getLastLoadedUrl());
        click(list, 2);
        page = AppHarness.next(screen);
        assertEquals("e-Beyanname Uygulaması", ((Toolbar) page.findViewById(R.id.tool_bar)).getTitle());

        // Rows 3 and 4 are PDFs and download like those of the other screens.
        click(list, 3);
        assertEquals("504", viewer(screen).getName());
        click(list, 4);
        assertEquals("505", viewer(screen).getName());
    }

    @Test
    public void withoutAPdfViewerTheScreensSaySo() throws Exception {
        // With checkActivities on, Robolectric throws ActivityNotFoundException for an intent no
        // activity resolves, so the PDF intent fails as it would without a viewer.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(list(drawer(5), R.id.list, 5), 3);
        // The links screen and the guides screen word this failure differently.
        AppHarness.waitFor(() -> "No Application available to view PDF".equals(ShadowToast.getTextOfLatestToast()));
        click(list(AppHarness.tile(dashboard, 5), R.id.list, 8), 1);
        AppHarness.waitFor(() -> "Telefonunuzda PDF görüntüleme uygulaması bulunmamaktadır.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void whenTheServerFailsEachListScreenSaysSoAndTakesTouchesAgain() throws Exception {
        System.setProperty("gib.server", "http://127.0.0.1:1");
        for (int i = 0; i < 6; i++) {
            // The first two screens open from tiles 4 and 5. The other four are drawer items 2 to
            // 5, where i is the drawer position.
            Activity screen = i < 2 ? AppHarness.tile(dashboard, 4 + i) : drawer(i);
            AppHarness.waitFor(() -> AppHarness.dialogs().stream().anyMatch(
                    d -> d.contains("İşleminiz teknik problemlerden dolayı gerçekleştirilememiştir.")));
            // The failure must also clear the window's not-touchable flag, so that the screen
            // takes touches again.
            assertEquals(0, screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            // The notice is closed before the next screen is opened.
            ShadowAlertDialog.getLatestAlertDialog().dismiss();
        }
    }
}
