/*
 * Backs a ListView with a list of NewsItem objects: the list view asks getCount for the row total,
 * then calls getView for each visible position. getView inflates a fresh row, stripes odd rows and
 * copies the item's title, detail, date and time into four text views. The list is held by
 * reference, so changes the caller makes to it are seen on the next getCount or getView call.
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

import tr.com.cs.gibproject.R;

public class NewsListAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<NewsItem> mKisiListesi;

    public NewsListAdapter(Activity activity, List<NewsItem> kisiler) {
        mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The caller's list is stored as is, not copied; it must be non-null because getCount
        // calls size on it.
        mKisiListesi = kisiler;
    }

    public int getCount() {
        return mKisiListesi.size();
    }

    public NewsItem getItem(int position) {
        return mKisiListesi.get(position);
    }

    public long getItemId(int position) {
        // The row position doubles as the id, so an id stays tied to an item only while the list
        // order does not change.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View satirView;
        // A new row is inflated on every call, so no background colour or text from another
        // position can carry over into this one.
        satirView = mInflater.inflate(R.layout.news_row_layout, null);

        // Odd positions (1, 3, 5 and so on) get the row_color background, giving alternating
        // stripes; even positions keep the layout default.
        if (position % 2 != 0) {
            satirView.setBackgroundResource(R.color.row_color);
        }

        TextView textViewBaslik = (TextView) satirView.findViewById(R.id.baslik);
        TextView textViewDetail = (TextView) satirView.findViewById(R.id.textViewDetail);
        TextView textViewDate = (TextView) satirView.findViewById(R.id.textViewDate);
        TextView textViewClock = (TextView) satirView.findViewById(R.id.textViewClock);

        NewsItem kisi = mKisiListesi.get(position);
        textViewBaslik.setText(kisi.getBaslik());
        textViewDetail.setText(kisi.getDetay());
        textViewDate.setText(kisi.getTarih());
        textViewClock.setText(kisi.getSaat());

        return satirView;
    }

}
