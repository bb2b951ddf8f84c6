/*
 * Feeds a list of ConnectionListItem values to an Android list view, one row per item. Each row is
 * inflated from connection_row_layout and shows only the item's baslik text.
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

public class ConnectionListAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<ConnectionListItem> mKisiListesi;

    /**
     * The list is kept by reference, not copied, so later changes to it show after the view is
     * notified; a null list makes getCount throw NullPointerException.
     */
    public ConnectionListAdapter(Activity activity, List<ConnectionListItem> kisiler) {
        mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mKisiListesi = kisiler;
    }
    @Override
    public int getCount() {
        return mKisiListesi.size();
    }

    @Override
    public ConnectionListItem getItem(int position) {
        return mKisiListesi.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so an item's id changes if the list is reordered.
        return position;
    }

    /**
     * Each call inflates a fresh row with no parent and ignores convertView; a position outside
     * the list makes get throw IndexOutOfBoundsException.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // View'ı oluştur
        View satirView = mInflater.inflate(
                R.layout.connection_row_layout, null);
        TextView baslik = (TextView) satirView.findViewById(R.id.baslik);
        ConnectionListItem kisi = mKisiListesi.get(position);
        // Bilgileri ekrana yerleştir
        baslik.setText(kisi.getBaslik());
        return satirView;
    }
}
