/*
 * Shows frequently asked question categories in an Android list, one row per
 * FrequentlyAskedQuestionItem. Each row gets the item's kategori text as its title and the same
 * launcher icon whatever the item holds.
 */
package tr.com.cs.gibproject.domain;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import tr.com.cs.gibproject.R;

public class FrequentlyAskedQuestionListAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<FrequentlyAskedQuestionItem> mKisiListesi;

    /**
     * The list is kept by reference, not copied; a null list makes getCount throw
     * NullPointerException.
     */
    public FrequentlyAskedQuestionListAdapter(Activity activity, List<FrequentlyAskedQuestionItem> kisiler) {
        mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mKisiListesi = kisiler;
    }
    @Override
    public int getCount() {
        return mKisiListesi.size();
    }

    @Override
    public FrequentlyAskedQuestionItem getItem(int position) {
        return mKisiListesi.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids change if the list is reordered.
        return position;
    }

    /**
     * Each call inflates a fresh row and ignores convertView; only the kategori text differs from
     * row to row.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // View'ı oluştur
        View satirView = mInflater.inflate(
                R.layout.frequently_asked_question_row_layout, null);
        TextView baslik = (TextView) satirView.findViewById(R.id.baslik);
        ImageView simge = (ImageView) satirView.findViewById(R.id.simge);

        FrequentlyAskedQuestionItem kisi = mKisiListesi.get(position);
        // Bilgileri ekrana yerleştir
        baslik.setText(kisi.getKategori());
        // Resmi ata
        simge.setImageResource(R.mipmap.ic_launcher);
        return satirView;
    }
}
