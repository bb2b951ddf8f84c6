/*
 * Builds the tax-statistics expandable list: groups show each main category name, and children
 * show a document subject with a status mark. A child's mark is found by scanning the stored rows
 * passed in as contacts for the child's id. If no row marks it downloaded, the link's file
 * extension decides, through Android's MIME table, whether the download mark appears.
 */
package tr.com.cs.gibproject.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import tr.com.cs.gibproject.R;
import tr.com.cs.gibproject.common.ExpandableGroupsAdapter;
import tr.com.cs.gibproject.domain.TaxStatisticsChild;
import tr.com.cs.gibproject.domain.TaxStatisticsHeader;
import tr.com.cs.gibproject.request.TaxStatisticsDatabaseResult;

/**
 * Statistics categories as groups and their documents as children. A child whose stored row
 * (same id) has download "true" shows the downloaded mark; other PDF children show the download
 * mark.
 */
public class TaxStaticsAdapter extends ExpandableGroupsAdapter<TaxStatisticsHeader, TaxStatisticsChild> {

    /**
     * Stored rows for documents; only their id and download flag are read here.
     */
    private ArrayList<TaxStatisticsDatabaseResult> contacts;

    public TaxStaticsAdapter(Context context, List<TaxStatisticsHeader> listDataHeader,
                             HashMap<TaxStatisticsHeader, List<TaxStatisticsChild>> listChildData,
                             ArrayList<TaxStatisticsDatabaseResult> contacts) {
        super(context, listDataHeader, listChildData);
        this.contacts = contacts;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        final TaxStatisticsChild taxStatisticsChild = getChild(groupPosition, childPosition);

        // The mark depends on the row, so each child is inflated anew.
        LayoutInflater infalInflater = (LayoutInflater) this._context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        convertView = infalInflater.inflate(R.layout.tax_statics_list_item, null);

        TextView txtListChild = (TextView) convertView.findViewById(R.id.lblListItem);
        ImageView download = (ImageView) convertView.findViewById(R.id.imageViewDownload);

        txtListChild.setText(taxStatisticsChild.getSubject());

        // It starts as "false", so a child with no stored row counts as not downloaded. The loop
        // does not stop at the first match, so with duplicate ids the last row's flag wins.
        String downloaded = "false";
        for (int i = 0; i < contacts.size(); i++) {
            if (contacts.get(i).getId().equals(taxStatisticsChild.getId())) {
                downloaded = contacts.get(i).getDownload();
            }
        }

        if ("true".equals(downloaded)) {
            download.setImageResource(R.mipmap.downloaded);
        } else {
            String type = "";
            // Example: a link ending in ".pdf" gives extension "pdf" and type "application/pdf".
            // An unknown extension gives a null type, which becomes "" so the equals check below
            // cannot throw.
            String extension = MimeTypeMap.getFileExtensionFromUrl(taxStatisticsChild.getLink());
            if (extension != null) {
                type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                if (type == null) {
                    type = "";
                }
            }

            // Neither branch sets an image for a child that is not downloaded and not a PDF, so
            // that row keeps whatever the layout itself shows.
            if (type.equals("application/pdf")) {
                download.setImageResource(R.mipmap.download);
            }
        }

        return convertView;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        TaxStatisticsHeader taxStatisticsHeader = getGroup(groupPosition);
        // Group rows are reused when the list offers one, since only the label changes.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.tax_statics_list_group, null);
        }

        TextView lblListHeader = (TextView) convertView.findViewById(R.id.lblListHeader);
        lblListHeader.setText(taxStatisticsHeader.getMainCategory());

        return convertView;
    }
}
