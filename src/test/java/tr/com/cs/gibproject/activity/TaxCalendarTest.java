package tr.com.cs.gibproject.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import tr.com.cs.gibproject.AppHarness;
import tr.com.cs.gibproject.R;
import tr.com.cs.gibproject.common.DatabaseTaxCalendar;
import tr.com.cs.gibproject.request.RequestFactoryProducer;

/** J5: tile 0, the tax calendar of this month (December 2026), the date filter, offline copy. */
@RunWith(RobolectricTestRunner.class)
public class TaxCalendarTest {

    @Test
    public void opensOnThisMonthAndTheFilterShowsTheChosenMonth() throws Exception {
        AppHarness.online(true);
        Activity calendar = AppHarness.tile(AppHarness.launch(), 0);

        assertEquals(List.of("01.12.2026   -  26.12.2026", "01.12.2026   -  28.12.2026", "01.12.2026   -  31.12.2026"),
                AppHarness.waitFor(() -> starts(calendar, 3)));
        pick(calendar, 2027, 0);
        assertEquals(List.of("01.01.2027   -  26.01.2027", "01.01.2027   -  31.01.2027"), AppHarness.waitFor(() -> starts(calendar, 2)));
        pick(calendar, 2026, 7);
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

        assertEquals(3, AppHarness.waitFor(() -> starts(calendar, 3)).size());
        pick(calendar, 2027, 0);
        assertEquals(List.of("01.01.2027   -  26.01.2027", "01.01.2027   -  31.01.2027"), AppHarness.waitFor(() -> starts(calendar, 2)));
        pick(calendar, 2026, 7);
        assertTrue(AppHarness.waitFor(() -> empty(calendar)));
        pick(calendar, 2026, 6);
        assertEquals(2, AppHarness.waitFor(() -> starts(calendar, 2)).size());
    }

    /** The date column of the rows, when the list shows count rows. */
    private static List<String> starts(Activity calendar, int count) {
        List<String> texts = AppHarness.texts(calendar.findViewById(R.id.list));
        List<String> starts = new ArrayList<>();
        for (int i = 0; i < texts.size(); i += 2) {
            starts.add(texts.get(i));
        }
        return starts.size() == count && !empty(calendar) ? starts : null;
    }

    private static boolean empty(Activity calendar) {
        return ((ListView) calendar.findViewById(R.id.list)).getAdapter().getCount() == 0
                && calendar.findViewById(R.id.textViewNews).getVisibility() == View.VISIBLE;
    }

    /** Picks a month and year in the filter dialog of the toolbar, as the user does. */
    private static void pick(Activity calendar, int year, int month) {
        ArrayList<View> filter = new ArrayList<>();
        calendar.findViewById(R.id.tool_bar).findViewsWithText(filter, "Filtrele", View.FIND_VIEWS_WITH_TEXT);
        filter.get(0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.date_picker)).updateDate(year, month, 1);
        dialog.findViewById(R.id.date_time_set).performClick();
        AppHarness.waitFor(() -> !dialog.isShowing());
    }
}
