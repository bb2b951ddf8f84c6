/*
 * Renders the FAQ screen's two-level list: each group row shows a category name and each child row
 * shows the text of one entry. The rows come from the header list and the category-to-entries map
 * handed to the base adapter, whose getGroup and getChild return typed items for a position. Both
 * row kinds reuse a view the list passes back and only reset their label.
 */
package tr.com.cs.gibproject.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import tr.com.cs.gibproject.R;
import tr.com.cs.gibproject.common.ExpandableGroupsAdapter;
import tr.com.cs.gibproject.domain.FrequentlyAskedQuestionResult;
import tr.com.cs.gibproject.domain.SSSListeleResult;

/**
 * FAQ categories as groups and their questions as children. Each category object is also the key
 * of its question list, as FAQActivity builds them.
 */
public class FAQAdapter extends ExpandableGroupsAdapter<FrequentlyAskedQuestionResult, SSSListeleResult> {

    public FAQAdapter(Context context, List<FrequentlyAskedQuestionResult> listDataHeader,
                      HashMap<FrequentlyAskedQuestionResult, List<SSSListeleResult>> listChildData) {
        super(context, listDataHeader, listChildData);
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        final SSSListeleResult sssListeleResult = getChild(groupPosition, childPosition);

        // A recycled row from the list already holds the child layout, so it is inflated only when
        // none is passed in; the text is then overwritten for the new position.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.faq_list_item, null);
        }

        TextView txtListChild = (TextView) convertView.findViewById(R.id.lblListItem);
        txtListChild.setText(sssListeleResult.getSoru());
        return convertView;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        FrequentlyAskedQuestionResult frequentlyAskedQuestionResult = getGroup(groupPosition);
        // Group rows reuse views the same way, since all groups share one layout and only the
        // category label changes.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.faq_list_group, null);
        }

        TextView lblListHeader = (TextView) convertView.findViewById(R.id.lblListHeader);
        lblListHeader.setText(frequentlyAskedQuestionResult.getKategori());

        return convertView;
    }
}
