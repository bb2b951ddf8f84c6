/*
 * Starts MtvCalculationAct directly and checks its chained spinners. It covers the vehicle type
 * list, the five entries of the second spinner, the label and choices of the third spinner, and
 * the yearly amount with its two halves shown after the button press. It then feeds cont hand-made
 * rows to show how repeated third-field values are offered. Offline, only a connection dialog
 * appears and the type spinner has no adapter.
 */
package tr.com.cs.gibproject.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tr.com.cs.gibproject.AppHarness;
import tr.com.cs.gibproject.R;
import tr.com.cs.gibproject.domain.MtvHesaplamaResult;

/** J19: MtvCalculationAct, which nothing in the app starts, so the test starts it. */
@RunWith(RobolectricTestRunner.class)
public class MtvCalculationTest {

    @Test
    public void chainedChoicesGiveTheYearlyAmountAndItsHalves() throws Exception {
        AppHarness.online(true);
        MtvCalculationAct mtv = Robolectric.buildActivity(MtvCalculationAct.class).setup().get();
        Spinner type = (Spinner) mtv.findViewById(R.id.spinner);
        // The type spinner is filled only when the server's answer arrives.
        AppHarness.waitFor(() -> type.getAdapter() != null);
        assertEquals(List.of("Otomobil, kaptıkaçtı, arazi taşıtı", "Motosiklet", "Minibüs", "Otobüs", "Kamyonet, kamyon, çekici"),
                items(type));
        assertEquals(5, items(mtv.findViewById(R.id.spinner2)).size());
        assertEquals(List.of("Silindir Motor Hacmi", "1300 cm3 ve aşağısı", "1301-1600 cm3", "1601-2000 cm3", "2001 cm3 ve yukarısı"),
                third(mtv));
        // With the first choices selected, the yearly 5750 splits into two halves of 2875.00; the
        // trailing space is part of each shown text.
        assertEquals(List.of("5750 ", "2875.00 ", "2875.00 "), amounts(mtv));

        choose(type, 4);
        choose(mtv.findViewById(R.id.spinner2), 2);
        choose(mtv.findViewById(R.id.spinner3), 1);
        // Choosing type 4 switches the third field to weight choices under its own label.
        assertEquals(List.of("Araç Ağırlıgı", "1500 kg'a kadar", "1501-3500 kg", "3501 kg ve yukarısı"), third(mtv));
        // A yearly 2650 gives halves of 1325.00 each.
        assertEquals(List.of("2650 ", "1325.00 ", "1325.00 "), amounts(mtv));

        choose(type, 2);
        // Type 2 has no third field, so that spinner is hidden; the yearly 3580 gives halves of
        // 1790.00.
        assertEquals(View.INVISIBLE, mtv.findViewById(R.id.spinner3).getVisibility());
        assertEquals(List.of("3580 ", "1790.00 ", "1790.00 "), amounts(mtv));

        // Rows sharing a third field value are offered once; a choice gives the row of its label.
        ArrayList<MtvHesaplamaResult> rows = new ArrayList<>();
        for (String[] r : new String[][] {{"1300 cm3", "5750"}, {"1300 cm3", "6900"}, {"1600 cm3", "10020"}}) {
            MtvHesaplamaResult row = new MtvHesaplamaResult();
            row.setWeight("");
            row.setEngineCap(r[0]);
            row.setSeat("");
            row.setYillikTutar(r[1]);
            rows.add(row);
        }
        // cont receives an empty first list and the three rows, and the third spinner then lists
        // each engine value once.
        mtv.cont(new ArrayList<>(), rows);
        // Position 1 is 1600 cm3, whose row holds 10020, giving halves of 5010.00. The duplicate
        // 1300 cm3 row does not shift the positions.
        choose(mtv.findViewById(R.id.spinner3), 1);
        assertEquals(List.of("Silindir Motor Hacmi", "1300 cm3", "1600 cm3"), third(mtv));
        assertEquals(List.of("10020 ", "5010.00 ", "5010.00 "), amounts(mtv));
    }

    @Test
    public void offlineItAsksForTheConnection() throws Exception {
        AppHarness.online(false);
        MtvCalculationAct mtv = Robolectric.buildActivity(MtvCalculationAct.class).setup().get();
        assertEquals(List.of(List.of("Lütfen İnternet Bağlantınızı Kontrol Ediniz", "Tamam")), AppHarness.dialogs());
        assertEquals(null, ((Spinner) mtv.findViewById(R.id.spinner)).getAdapter());
    }

    private static void choose(View spinner, int position) {
        ((Spinner) spinner).setSelection(position);
        // Idling the main looper lets the selection listener run and refill the dependent spinners
        // before the next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> items(View spinner) {
        SpinnerAdapter adapter = ((Spinner) spinner).getAdapter();
        List<String> items = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            items.add(String.valueOf(adapter.getItem(i)));
        }
        return items;
    }

    /** The label of the third field and its choices. */
    private static List<String> third(MtvCalculationAct mtv) {
        List<String> third = new ArrayList<>(AppHarness.texts(mtv.findViewById(R.id.textViewSpinnerName)));
        third.addAll(items(mtv.findViewById(R.id.spinner3)));
        return third;
    }

    /** Presses the button and gives the yearly amount and the two halves shown. */
    private static List<String> amounts(MtvCalculationAct mtv) {
        // The texts are read straight after the click with no wait, so the click itself must set
        // the amounts.
        mtv.findViewById(R.id.buttonQueries).performClick();
        List<String> amounts = new ArrayList<>();
        for (int id : new int[] {R.id.textViewTotal, R.id.textViewTotalHalf, R.id.textViewTotalHalf2}) {
            amounts.addAll(AppHarness.texts(mtv.findViewById(id)));
        }
        return amounts;
    }
}
