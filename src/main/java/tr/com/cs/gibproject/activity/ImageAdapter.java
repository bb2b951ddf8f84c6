/*
 * Supplies the dashboard grid with tiles built from two parallel arrays. The tile count comes from
 * the label array, and each position reads its label and its image resource at the same index.
 */
package tr.com.cs.gibproject.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import tr.com.cs.gibproject.R;

/**
 * Dashboard tiles: cell i shows imageId[i] with web[i] under it. Both arrays must have the same
 * length.
 */
public class ImageAdapter extends BaseAdapter {
    private Context mContext;
    private final String[] web;
    private final int[] imageId;

    public ImageAdapter(Context c, String[] web, int[] imageId) {
        mContext = c;
        this.imageId = imageId;
        this.web = web;
    }

    @Override
    public int getCount() {
        return web.length;
    }

    /**
     * No item objects exist: getItem gives null and getItemId gives 0, so click handlers must work
     * from the position alone.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View grid;
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A tile passed back by the grid is reused, and both its text and its image are set anew,
        // so no content from an earlier position stays.
        if (convertView == null) {
            grid = inflater.inflate(R.layout.grid_single, null);
        } else {
            grid = convertView;
        }
        TextView textView = (TextView) grid.findViewById(R.id.grid_text);
        ImageView imageView = (ImageView) grid.findViewById(R.id.grid_image);
        textView.setText(web[position]);
        imageView.setImageResource(imageId[position]);

        return grid;
    }
}
