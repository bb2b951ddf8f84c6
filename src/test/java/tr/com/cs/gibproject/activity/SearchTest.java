/*
 * Exercises the search screen reached from the dashboard's search button. It checks grouped result
 * rows and which rows open in-app pages, links or downloaded PDFs, short and unmatched queries, a
 * search whose server cannot be reached, and offline behaviour. The search helper submits the
 * query, waits for the progress wheel to hide and reads the texts of every row. The headers helper
 * keeps the rows whose view has a title, and tap clicks the first row with a given first text;
 * assertPdfOpened waits for a view intent and checks the PDF file it names.
 */
package tr.com.cs.gibproject.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ListView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import tr.com.cs.gibproject.AppHarness;
import tr.com.cs.gibproject.R;

/** J18: the search screen from the dashboard's search button. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * The connection warning text, shown by the screen's dialog and by a search made offline.
     */
    private static final String OFFLINE = "Lütfen İnternet Bağlantınızı Kontrol Ediniz";

    @Test
    public void searchGroupsItsHitsAndOpensThem() throws Exception {
        AppHarness.online(true);
        SearchActivity screen = open();

        List<List<String>> rows = search(screen, "vergi");
        assertEquals(List.of("Rehber Ve Broşürler", "Yararlı Bilgiler", "Haberler", "Vergi Takvimi", "Sıkça Sorulan Sorular",
                "İstatistikler", "Bağlantılar"), headers(screen, rows));
        // The 41 rows include the headers as well as the hits.
        assertEquals(41, rows.size());

        tap(screen, rows, "KDV beyannamelerinde yeni dönem düzenlemesi");
        WebView page = (WebView) AppHarness.next(screen).findViewById(R.id.webView);
        // This hit's page is loaded as HTML data that begins with its title in bold.
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data
                .startsWith("<p><b>KDV beyannamelerinde yeni dönem düzenlemesi</b></p><p>Katma değer vergisi"));

        tap(screen, rows, "Dijital Vergi Dairesi");
        page = (WebView) AppHarness.next(screen).findViewById(R.id.webView);
        // A link hit loads its address directly.
        assertEquals("https://dijital.gib.gov.tr/", shadowOf(page).getLastLoadedUrl());

        tap(screen, rows, "2027 Yılı Vergi Rehberi");
        // This hit opens as a PDF saved under gib/301.
        assertPdfOpened(screen, "301");
    }

    @Test
    public void textsWithFewOrNoHitsAndTooShortTexts() throws Exception {
        AppHarness.online(true);
        SearchActivity screen = open();
        View empty = screen.findViewById(R.id.textViewSearchEmpty);

        List<List<String>> rows = search(screen, "KDV");
        assertEquals(List.of("Rehber Ve Broşürler", "Haberler", "Vergi Takvimi", "Sıkça Sorulan Sorular", "İstatistikler"),
                headers(screen, rows));
        // Searching "k" returns exactly the KDV rows, so a one-letter text does not replace them,
        // and the empty text stays hidden.
        assertEquals(rows, search(screen, "k"));
        assertEquals(View.INVISIBLE, empty.getVisibility());

        assertTrue(search(screen, "zzqx").isEmpty());
        // Only a search with no hits shows the empty text.
        assertEquals(View.VISIBLE, empty.getVisibility());
    }

    @Test
    public void aSearchThatGetsNoAnswerLeavesTheScreenUsable() throws Exception {
        AppHarness.online(true);
        SearchActivity screen = open();
        // Pointing gib.server at port 1 makes the request fail. The list must come back empty, and
        // the window must not keep FLAG_NOT_TOUCHABLE, so touch is restored after the failure.
        System.setProperty("gib.server", "http://127.0.0.1:1");
        assertTrue(search(screen, "vergi").isEmpty());
        assertEquals(0, screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    @Test
    public void offlineTheSearchWarnsAndOnlyDownloadedPdfsOpen() throws Exception {
        AppHarness.online(false);
        SearchActivity screen = open();
        assertEquals(List.of(OFFLINE, "Tamam"), AppHarness.dialogs().get(AppHarness.dialogs().size() - 1));
        int dialogs = AppHarness.dialogs().size();
        // Offline, a search adds exactly one more dialog and lists nothing.
        assertTrue(search(screen, "vergi").isEmpty());
        assertEquals(dialogs + 1, AppHarness.dialogs().size());

        AppHarness.online(true);
        List<List<String>> rows = search(screen, "vergi");
        tap(screen, rows, "2025 Yılı Genel Bütçe Vergi Gelirleri");
        // Opening the PDF while online also stores it as gib/611.
        assertPdfOpened(screen, "611");

        AppHarness.online(false);
        tap(screen, rows, "2025 Yılı Genel Bütçe Vergi Gelirleri");
        // Offline, the same report opens again from the stored file.
        assertPdfOpened(screen, "611");
        tap(screen, rows, "Motorlu Taşıtlar Vergisi Broşürü");
        // A PDF that was never downloaded cannot open offline: no activity starts and a toast
        // appears instead.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals("Lütfen bağlantınızı kontrol ediniz.", ShadowToast.getTextOfLatestToast());
    }

    private static SearchActivity open() throws Exception {
        DashBoardActivity dashboard = AppHarness.launch();
        dashboard.findViewById(R.id.buttonSearch).performClick();
        SearchActivity screen = (SearchActivity) AppHarness.next(dashboard);
        // Idling for a second lets the toolbar menu exist before search looks up its search item.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return screen;
    }

    /** Submits text in the search box and gives the texts of each row once the screen is touchable again. */
    private static List<List<String>> search(SearchActivity screen, String text) {
        ((SearchView) screen.toolbar.getMenu().findItem(R.id.action_search).getActionView()).setQuery(text, true);
        AppHarness.waitFor(() -> screen.progressWheel.getVisibility() != View.VISIBLE);
        ListView list = (ListView) screen.findViewById(R.id.listView);
        List<List<String>> rows = new ArrayList<>();
        // A failed or offline search can leave the list without an adapter, so the loop checks for
        // one before counting.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            rows.add(AppHarness.texts(list.getAdapter().getView(i, null, list)));
        }
        return rows;
    }

    private static List<String> headers(SearchActivity screen, List<List<String>> rows) {
        ListView list = (ListView) screen.findViewById(R.id.listView);
        List<String> headers = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) {
            // Header rows are recognised by having a title view.
            if (list.getAdapter().getView(i, null, list).findViewById(R.id.title) != null) {
                headers.add(rows.get(i).get(0));
            }
        }
        return headers;
    }

    private static void tap(SearchActivity screen, List<List<String>> rows, String title) {
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).get(0).equals(title)) {
                shadowOf((ListView) screen.findViewById(R.id.listView)).performItemClick(i);
                return;
            }
        }
        // An unknown title fails the test, with that title as the message.
        throw new AssertionError(title);
    }

    private static void assertPdfOpened(SearchActivity screen, String id) throws Exception {
        Intent intent = AppHarness.waitFor(() -> shadowOf(screen).getNextStartedActivity());
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("application/pdf", intent.getType());
        File pdf = new File(intent.getData().getPath());
        // The file must sit in a folder named gib and be named by the id, for example gib/611.
        assertEquals("gib/" + id, pdf.getParentFile().getName() + "/" + pdf.getName());
        // PDF files begin with %PDF, and ISO-8859-1 maps each byte to one char, so the check reads
        // the raw header.
        assertTrue(new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1").startsWith("%PDF"));
    }
}
