/*
 * Feeds a ListView from a list of SSSListeleItem entries: each visible row is inflated fresh from
 * the FAQ row layout, shows the entry's question text and gets the launcher icon. Count and item
 * lookup read straight from the caller's list, which is kept by reference.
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

public class SSSListAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<SSSListeleItem> mKisiListesi;

    public SSSListAdapter(Activity activity, List<SSSListeleItem> kisiler) {
        mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mKisiListesi = kisiler;
    }

    public int getCount() {
        return mKisiListesi.size();
    }

    public SSSListeleItem getItem(int position) {
        return mKisiListesi.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View satirView;
        // A new row is inflated for every position; unlike the news adapter there is no striping,
        // so nothing depends on position parity.
        satirView = mInflater.inflate(R.layout.frequently_asked_question_list_row_layout, null);

        TextView textViewBaslik = (TextView) satirView.findViewById(R.id.baslik);

        ImageView imageView = (ImageView) satirView.findViewById(R.id.simge);

        SSSListeleItem kisi = mKisiListesi.get(position);

        textViewBaslik.setText(kisi.getSoru());
        // Every row gets the same icon; nothing in the entry chooses the image.
        imageView.setImageResource(R.mipmap.ic_launcher);

        return satirView;
    }

}
