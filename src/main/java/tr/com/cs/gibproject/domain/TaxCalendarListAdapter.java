/*
 * Adapts a list of TaxCalendarItem entries for a ListView on the TaxCalendarActivity screen. Every
 * row is freshly inflated, striped on odd positions, and shows its entry's date range and subject
 * beside the launcher icon. The list is kept by reference, so count and lookups always reflect its
 * current contents.
 */
package tr.com.cs.gibproject.domain;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import tr.com.cs.gibproject.R;
import tr.com.cs.gibproject.activity.TaxCalendarActivity;

public class TaxCalendarListAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<TaxCalendarItem> mKisiListesi;

    /**
     * Takes the concrete TaxCalendarActivity only to reach its layout inflater service.
     */
    public TaxCalendarListAdapter(TaxCalendarActivity activity, List<TaxCalendarItem> kisiler) {

        mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mKisiListesi = kisiler;
    }

    public int getCount() {
        return mKisiListesi.size();
    }

    public TaxCalendarItem getItem(int position) {
        return mKisiListesi.get(position);
    }

    /**
     * The position serves as the id, so it identifies an entry only while the list order stays the
     * same.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View satirView;
        satirView = mInflater.inflate(R.layout.tax_calendar_row_layout, null);

        // Odd positions get row_color so rows alternate; because each row is freshly inflated,
        // even rows never inherit that colour.
        if (position % 2 != 0) {
            satirView.setBackgroundResource(R.color.row_color);
        }

        TextView textViewBaslangic = (TextView) satirView.findViewById(R.id.baslangic);

        TextView textViewKonu = (TextView) satirView.findViewById(R.id.konu);

        ImageView imageView = (ImageView) satirView.findViewById(R.id.simge);

        TaxCalendarItem kisi = mKisiListesi.get(position);
        // Start and end are joined with "   -  ", e.g. baslangic "A" and bitis "B" show as "A   -
        // B".
        textViewBaslangic.setText(kisi.getBaslangic() + "   -  " + kisi.getBitis());
        textViewKonu.setText(kisi.getKonu());

        imageView.setImageResource(R.mipmap.ic_launcher);
        return satirView;
    }

}
