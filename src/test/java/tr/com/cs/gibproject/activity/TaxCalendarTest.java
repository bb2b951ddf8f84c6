package tr.com.cs.gibproject.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import tr.com.cs.gibproject.AppHarness;
import tr.com.cs.gibproject.R;
import tr.com.cs.gibproject.common.DatabaseTaxCalendar;
import tr.com.cs.gibproject.request.RequestFactoryProducer;

/**
 * J5: tile 0, the tax calendar of this month, the date filter, offline copy. What each month shows
 * is worked out from the server replacement's data, since the screen opens on today's month and its
 * filter offers a year either side of today.
 */
@RunWith(RobolectricTestRunner.class)
public class TaxCalendarTest {

    @Test
    public void opensOnThisMonthAndTheFilterShowsTheChosenMonth() throws Exception {
        AppHarness.online(true);
        Activity calendar = AppHarness.tile(AppHarness.launch(), 0);
        List<Calendar> others = otherMonths();

        shows(calendar, Calendar.getInstance());
        pick(calendar, others.get(0));
        shows(calendar, others.get(0));
        pick(calendar, others.get(others.size() - 1));
        assertTrue(AppHarness.waitFor(() -> empty(calendar)));
    }

    @Test
    public void offlineTheMonthsComeFromTheStoredCopy() throws Exception {
        AppHarness.online(true);
        DashBoardActivity dashboard = AppHarness.launch();
        assertTrue(RequestFactoryProducer.getFactory().getTaxCalendarOfflineRequest()
                .getTaxCalendarOfflineRequest(new DatabaseTaxCalendar(dashboard)).isSuccess());
        AppHarness.online(false);
        Activity calendar = AppHarness.tile(dashboard, 0);
        List<Calendar> others = otherMonths();

        shows(calendar, Calendar.getInstance());
        pick(calendar, others.get(others.size() - 1));
        assertTrue(AppHarness.waitFor(() -> empty(calendar)));
        pick(calendar, others.get(0));
        shows(calendar, others.get(0));
    }

    @Test
    public void offlineOnlyTheChosenMonthOfTheChosenYearShows() throws Exception {
        AppHarness.online(true);
        DashBoardActivity dashboard = AppHarness.launch();
        Calendar now = Calendar.getInstance();
        String month = String.format("%02d", now.get(Calendar.MONTH) + 1);
        int year = now.get(Calendar.YEAR);
        // This month holds one entry this year and none the next; no other month is stored.
        JSONArray entries = new JSONArray().put(new JSONObject().put("baslangic", "01." + month + "." + year)
                .put("bitis", "26." + month + "." + year).put("konu", "KDV"));
        JSONArray months = new JSONArray().put(new JSONObject().put("ay", month).put("yil", "" + year).put("veri", entries.toString()))
                .put(new JSONObject().put("ay", month).put("yil", "" + (year + 1)).put("veri", "[]"));
        new DatabaseTaxCalendar(dashboard).addContact(new JSONObject().put("data", months).toString());
        AppHarness.online(false);
        Activity calendar = AppHarness.tile(dashboard, 0);

        assertEquals(List.of("01." + month + "." + year + "   -  26." + month + "." + year), AppHarness.waitFor(() -> starts(calendar, 1)));
        now.add(Calendar.MONTH, 1);
        pick(calendar, now);
        assertTrue(AppHarness.waitFor(() -> empty(calendar)));
    }

    @Test
    public void aMonthTheServerRefusesSaysSo() throws Exception {
        AppHarness.online(true);
        Activity calendar = AppHarness.tile(AppHarness.launch(), 0);
        shows(calendar, Calendar.getInstance());
        HttpServer refusing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        refusing.createContext("/", exchange -> {
            byte[] body = "{\"success\":\"false\",\"msg\":\"\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        refusing.start();
        System.setProperty("gib.server", "http://127.0.0.1:" + refusing.getAddress().getPort());
        pick(calendar, otherMonths().get(0));
        AppHarness.waitFor(() -> AppHarness.dialogs().stream().anyMatch(
                d -> d.contains("İşleminiz teknik problemlerden dolayı gerçekleştirilememiştir.")));
        refusing.stop(0);
    }

    /** The start and end of the data's entries that end in the month of c, in the data's order. */
    private static List<String> entries(Calendar c) {
        List<String> entries = new ArrayList<>();
        for (String[] entry : AppHarness.calendarEntries(c)) {
            entries.add(entry[0] + "   -  " + entry[1]);
        }
        return entries;
    }

    /** The months the filter offers besides this one: the one with the most entries first, one without any last. */
    private static List<Calendar> otherMonths() {
        List<Calendar> months = new ArrayList<>();
        for (int i = -12; i <= 12; i++) {
            Calendar month = Calendar.getInstance();
            month.add(Calendar.MONTH, i);
            if (i != 0) {
                months.add(month);
            }
        }
        months.sort(Comparator.comparingInt(month -> -entries(month).size()));
        return months;
    }

    /** Waits until the list shows the data's entries of the month of c, or the empty state if it has none. */
    private static void shows(Activity calendar, Calendar c) {
        List<String> expected = entries(c);
        assertEquals(expected, AppHarness.waitFor(() -> starts(calendar, expected.size())));
    }

    /** The date column of the rows, when the list shows count rows. */
    private static List<String> starts(Activity calendar, int count) {
        List<String> texts = AppHarness.texts(calendar.findViewById(R.id.list));
        List<String> starts = new ArrayList<>();
        for (int i = 0; i < texts.size(); i += 2) {
            starts.add(texts.get(i));
        }
        return starts.size() == count && empty(calendar) == (count == 0) ? starts : null;
    }

    private static boolean empty(Activity calendar) {
        ListView list = calendar.findViewById(R.id.list);
        return list.getAdapter() != null && list.getAdapter().getCount() == 0
                && calendar.findViewById(R.id.textViewNews).getVisibility() == View.VISIBLE;
    }

    /** Picks a month and year in the filter dialog of the toolbar, as the user does. */
    private static void pick(Activity calendar, Calendar month) {
        ArrayList<View> filter = new ArrayList<>();
        calendar.findViewById(R.id.tool_bar).findViewsWithText(filter, "Filtrele", View.FIND_VIEWS_WITH_TEXT);
        filter.get(0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.date_picker)).updateDate(month.get(Calendar.YEAR), month.get(Calendar.MONTH), 1);
        dialog.findViewById(R.id.date_time_set).performClick();
        AppHarness.waitFor(() -> !dialog.isShowing());
    }
}
