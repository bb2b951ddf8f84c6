/*
 * Drives the debt query screen opened from dashboard tile 2. It covers the form's required-field
 * messages, two successful lookups whose result lists are flattened into row texts, the no-match
 * and no-debt replies, and the info dialog that stops appearing after its one-time button. The ask
 * helper fills the form, presses query, waits for the progress wheel to hide and reads the newest
 * dialog. The rows helper collects the texts of every row in the result list.
 */
package tr.com.cs.gibproject.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import tr.com.cs.gibproject.AppHarness;
import tr.com.cs.gibproject.R;
import tr.com.cs.gibproject.domain.CountModel;
import tr.com.cs.gibproject.domain.DebtQueryModel;

/** J7: tile 2, the debt query and its result list. */
@RunWith(RobolectricTestRunner.class)
public class DebtQueryTest {

    @Test
    public void checksThenListsTheDebtsOfThePersonTheServerHolds() throws Exception {
        CountModel.setCount(0);
        AppHarness.online(true);
        DashBoardActivity dashboard = AppHarness.launch();
        Activity query = AppHarness.tile(dashboard, 2);
        // Closes the dialog the tile shows over the form first, so the dialogs that ask reads
        // later are the query's own messages.
        ShadowDialog.getLatestDialog().findViewById(R.id.button).performClick();

        assertEquals("TCKN alanını lütfen doldurunuz.", ask(query, "", null, "", ""));
        // A ten-digit TCKN gets the same message as an empty one, so the field's length is
        // checked, not just whether it is filled.
        assertEquals("TCKN alanını lütfen doldurunuz.", ask(query, "3847261955", null, "", ""));
        assertEquals("Doğum Tarihi alanını lütfen doldurunuz.", ask(query, "38472619550", null, "", ""));

        // Null means no new dialog appeared, so the query succeeded and the next started activity
        // is the result list.
        assertEquals(null, ask(query, "38472619550", new int[] {1985, 3, 12}, "21593764872", ""));
        List<String> rows = rows(AppHarness.next(query));
        // The first debt gives eight texts and the second seven, having no plate text, so rows
        // holds 15 entries. In each debt the third amount is the sum of the first two, for example
        // 2875.00 + 86.25 = 2961.25.
        assertEquals(List.of("38472619550", "06251", "Kavaklıdere Vergi Dairesi", "Motorlu Taşıtlar Vergisi", "06 ABC 123",
                "2875.00 TL", "86.25 TL", "2961.25 TL", "38472619550", "06251", "Kavaklıdere Vergi Dairesi",
                "Gelir Vergisi (Basit Usul)", "1420.50 TL", "42.60 TL", "1463.10 TL"), rows);
        // The phone number is read from the model's result because it is not among the row texts.
        assertEquals("0312 418 20 10", DebtQueryModel.getItemResult().get(0).getTelNo());

        // Switches to the initials mode, where ask fills the two character fields instead of the
        // family number.
        query.findViewById(R.id.buttonMotherSurnameCharacter).performClick();
        assertEquals(null, ask(query, "16739528494", new int[] {1978, 10, 3}, "", "YI"));
        rows = rows(AppHarness.next(query));
        // Indices 2, 10 and 18 are the office texts of the first three debts, which implies eight
        // texts per row here.
        assertEquals(List.of("Kadıköy Vergi Dairesi", "Kadıköy Vergi Dairesi", "Konak Vergi Dairesi"),
                List.of(rows.get(2), rows.get(10), rows.get(18)));
        assertEquals("0232 441 52 10", DebtQueryModel.getItemResult().get(2).getTelNo());

        // A wrong or blank second initial gets the no-match reply; startsWith allows further text
        // after it.
        assertTrue(ask(query, "16739528494", null, "", "YA").startsWith("Girdiğiniz bilgiler ile eşleşen bir kayıt bulunamamıştır."));
        assertTrue(ask(query, "16739528494", null, "", "Y ").startsWith("Girdiğiniz bilgiler ile eşleşen bir kayıt bulunamamıştır."));
        // Switches to the family-number mode for a person with no overdue debt.
        query.findViewById(R.id.buttonFamilyTc).performClick();
        assertEquals("Adınıza kayıtlı vadesi geçmiş borç bulunmamaktadır.", ask(query, "72615384950", new int[] {1992, 6, 21}, "51937462850", ""));
    }

    @Test
    public void offlineTheTileWarnsAndTheInfoDialogShowsUntilShowOneTimeIsPressed() throws Exception {
        CountModel.setCount(0);
        AppHarness.online(true);
        DashBoardActivity dashboard = AppHarness.launch();
        AppHarness.online(false);
        GridView grid = (GridView) dashboard.findViewById(R.id.gridview);
        // Clicking through the grid itself, rather than through AppHarness.tile, lets the test
        // check that no activity starts while offline.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        assertEquals("Lütfen İnternet Bağlantınızı Kontrol Ediniz", AppHarness.texts(ShadowDialog.getLatestDialog().findViewById(R.id.textViewError)).get(0));
        assertNull(shadowOf(dashboard).getNextStartedActivity());

        // Back online, the first tap shows a dialog that is closed with its plain button, yet the
        // second tap still shows the info dialog, so closing it alone does not stop it.
        AppHarness.online(true);
        AppHarness.tile(dashboard, 2);
        ShadowDialog.getLatestDialog().findViewById(R.id.button).performClick();
        AppHarness.tile(dashboard, 2);
        Dialog info = ShadowDialog.getLatestDialog();
        assertTrue(info.isShowing());
        info.findViewById(R.id.buttonShowOneTime).performClick();
        assertFalse(info.isShowing());
        // After the one-time button, a third tap leaves the latest dialog hidden, so the info
        // dialog is not shown again.
        AppHarness.tile(dashboard, 2);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The texts of all rows of the result list. */
    private static List<String> rows(Activity detail) {
        ListView list = (ListView) detail.findViewById(R.id.list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Passing a null convertView builds a fresh view for each position, so the texts of
            // different rows are never mixed.
            rows.addAll(AppHarness.texts(list.getAdapter().getView(i, null, list)));
        }
        return rows;
    }

    /**
     * Fills the form (date {year, month from 0, day} through the date dialog, initials as two
     * letters) and presses the query button; gives the message shown, or null when none is.
     */
    private static String ask(Activity query, String tckn, int[] date, String family, String initials) {
        ((EditText) query.findViewById(R.id.editTextTc)).setText(tckn);
        // The date goes through the screen's date dialog rather than into the field directly.
        // Months count from 0, so {1985, 3, 12} is 12 April 1985.
        if (date != null) {
            query.findViewById(R.id.txt_datePicker).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((DatePicker) dialog.findViewById(R.id.date_picker)).updateDate(date[0], date[1], date[2]);
            dialog.findViewById(R.id.date_time_set).performClick();
        }
        ((EditText) query.findViewById(R.id.editTextFamilyNo)).setText(family);
        ((EditText) query.findViewById(R.id.editTextFirstCharacter)).setText(initials.isEmpty() ? "" : initials.substring(0, 1));
        ((EditText) query.findViewById(R.id.editTextSecondCharacter)).setText(initials.isEmpty() ? "" : initials.substring(1));
        // Keeping the dialog that was shown before the press lets a query that shows no new dialog
        // return null instead of an old message.
        Dialog before = ShadowDialog.getLatestDialog();
        query.findViewById(R.id.buttonQuery).performClick();
        // The query runs in the background, and the hidden progress wheel marks its end.
        AppHarness.waitFor(() -> query.findViewById(R.id.progress_wheel).getVisibility() != android.view.View.VISIBLE);
        Dialog message = ShadowDialog.getLatestDialog();
        if (message == before || !message.isShowing()) {
            return null;
        }
        // The message is dismissed so it no longer covers the form for the next call.
        message.findViewById(R.id.button).performClick();
        return AppHarness.texts(message.findViewById(R.id.textViewError)).get(0);
    }
}
