package tr.com.cs.gibproject.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import tr.com.cs.gibproject.R;

/**
 * Navigation drawer rows of the dashboard. The group titled "image" shows the header image,
 * "Sosyal Medya" and "Bilgilerimiz" are shown as headings, and the group with an empty title shows
 * the call number that the dashboard offers to dial. Children are keyed by group title.
 */
public class ExpandableListAdapter extends ExpandableGroupsAdapter<String, String> {

    public ExpandableListAdapter(Context context, List<String> listDataHeader,
                                 HashMap<String, List<String>> listChildData) {
        super(context, listDataHeader, listChildData);
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        final String childText = getChild(groupPosition, childPosition);

        LayoutInflater infalInflater = (LayoutInflater) this._context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        convertView = infalInflater.inflate(R.layout.drawer_list_item, null);

        TextView txtListChild = (TextView) convertView.findViewById(R.id.lblListHeader);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.imageViewHeader);
        imageView.setVisibility(View.GONE);

        txtListChild.setText(childText);
        return convertView;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        String headerTitle = getGroup(groupPosition);

        // Rows differ by title, so each one is inflated anew rather than reused.
        LayoutInflater infalInflater = (LayoutInflater) this._context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        convertView = infalInflater.inflate(R.layout.drawer_list_item, null);

        TextView lblListHeader = (TextView) convertView.findViewById(R.id.lblListHeader);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.imageViewHeader);

        if (headerTitle.equals("image")) {
            lblListHeader.setVisibility(View.GONE);
            imageView.setImageResource(R.mipmap.ic_launcher);
            convertView.setBackgroundResource(R.color.dashboard);
        } else if (headerTitle.equals("Sosyal Medya") || headerTitle.equals("Bilgilerimiz")) {
            imageView.setVisibility(View.GONE);
            lblListHeader.setText(headerTitle);
            lblListHeader.setTypeface(null, Typeface.BOLD);
            lblListHeader.setTextColor(Color.WHITE);
            convertView.setBackgroundResource(R.color.red2);
        } else if (headerTitle.equals("")) {
            // The call row: the dashboard asks "444 0 189 aransın mı?" when it is tapped.
            imageView.setVisibility(View.GONE);
            lblListHeader.setText("444 0 189");
            lblListHeader.setTypeface(null, Typeface.BOLD);
            lblListHeader.setTextColor(_context.getResources().getColor(R.color.red2));
        } else {
            imageView.setVisibility(View.GONE);
            lblListHeader.setText(headerTitle);
        }

        return convertView;
    }
}
