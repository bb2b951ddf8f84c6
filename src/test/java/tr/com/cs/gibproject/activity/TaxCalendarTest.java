package tr.com.cs.gibproject.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;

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
