/*
 * Shows a list of DebtQueryItem values in an Android list, inflating one row per item and filling
 * eight text views from the item's fields. The two amounts are shown with " TL" appended, and
 * their sum is computed here and printed with two decimals.
 */
package tr.com.cs.gibproject.domain;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Locale;

import tr.com.cs.gibproject.R;

public class DebtQueryListAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<DebtQueryItem> mKisiListesi;

    /**
     * The list is kept by reference, not copied; a null list makes getCount throw
     * NullPointerException.
     */
    public DebtQueryListAdapter(Activity activity, List<DebtQueryItem> kisiler) {
        mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mKisiListesi = kisiler;
    }

    @Override
    public int getCount() {
        return mKisiListesi.size();
    }

    @Override
    public DebtQueryItem getItem(int position) {
        return mKisiListesi.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids shift if the list changes order.
        return position;
    }

    /**
     * Each call inflates a new row and ignores convertView; a position outside the list makes get
     * throw IndexOutOfBoundsException.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // View'ı oluştur
        View satirView = mInflater.inflate(
                R.layout.debt_query_list_item, null);

        TextView textViewTcNo = (TextView) satirView.findViewById(R.id.textViewTcNo);
        TextView textViewVdKodu = (TextView) satirView.findViewById(R.id.textViewVdKodu);
        TextView textViewVdAdi = (TextView) satirView.findViewById(R.id.textViewVdAdi);
        // vergiAdi goes into textView34, vab into textViewDebt, gz into textViewRaise and the sum
        // into textViewTotal, so view ids and field names differ.
        TextView vergiAdi = (TextView) satirView.findViewById(R.id.textView34);
        TextView vab = (TextView) satirView.findViewById(R.id.textViewDebt);
        TextView vabGecikme = (TextView) satirView.findViewById(R.id.textViewRaise);
        TextView toplam = (TextView) satirView.findViewById(R.id.textViewTotal);
        TextView plaka = (TextView) satirView.findViewById(R.id.textViewPlaqueValue);

        DebtQueryItem kisi = mKisiListesi.get(position);
        // Kişinin bilgilerini ekrana yerleştir
        textViewTcNo.setText(kisi.getTckno());
        textViewVdKodu.setText(kisi.getVdKodu());
        textViewVdAdi.setText(kisi.getVdAdi());
        vergiAdi.setText(kisi.getVergiAdi());
        // The raw strings are shown unchanged with " TL" appended, so an empty vab shows as " TL".
        vab.setText(kisi.getVab()+" TL");
        vabGecikme.setText(kisi.getGz()+" TL");
        // Both amounts must parse as Double. Empty or non-numeric text, including a comma decimal
        // such as "100,50", throws NumberFormatException, and null throws NullPointerException.
        // The total is shown with two decimals. Example: vab "100.50" plus gz "2.25" shows as
        // "102.75 TL", and "100" plus "0" shows as "100.00 TL".
        Double toplamDegeri = Double.parseDouble(kisi.getVab()) + Double.parseDouble(kisi.getGz());
        // Locale.US forces a dot as the decimal separator whatever the device locale; a Turkish
        // default locale would print a comma instead.
        toplam.setText(String.format(Locale.US, "%.2f", toplamDegeri)+" TL");
        plaka.setText(kisi.getPlaka());

        return satirView;
    }
}
