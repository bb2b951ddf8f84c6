/*
 * Feeds a ListView with rows built from a list of UsefulInformationResult items, one row per item,
 * each showing a title and a status icon. The activity's LayoutInflater and the list are taken at
 * construction, and getCount, getItem and getView all read that same list directly, so it must be
 * non-null and changes to it show on the next redraw. The icon tells apart items already
 * downloaded from links to PDF files.
 */
package tr.com.cs.gibproject.domain;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import tr.com.cs.gibproject.R;

/*
 * Bu uygulamanın bir parçası olan UsefulInformationListAdapter,
 * "Faydalı Bilgiler Menüsü" sayfasının listelenmesi içindir.
 */
public class UsefulInformationListAdapter extends BaseAdapter{

    private List<UsefulInformationResult> usefulInformationResult;
    private LayoutInflater mInflater;

    public UsefulInformationListAdapter(Activity activity, List<UsefulInformationResult> usefulInformationItemList) {
        mInflater    = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.usefulInformationResult        = usefulInformationItemList;
    }

    @Override
    public int getCount() {
        return usefulInformationResult.size();
    }

    @Override
    public UsefulInformationResult getItem(int position) { return usefulInformationResult.get(position); }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a fresh row and leaves convertView unused, so no icon or text from an
        // earlier row can carry over.
        UsefulInformationResult usefulInformationItem = usefulInformationResult.get(position);
        View satirView = mInflater.inflate(R.layout.useful_information_row_layout, null);

        ImageView imageView = (ImageView) satirView.findViewById(R.id.imageView5);
        // getDownload() must not return null here. Only the exact text "true" picks the downloaded
        // icon. Otherwise a link ending in .pdf gives extension "pdf", which maps to
        // "application/pdf" and the download icon, and any other type keeps the layout's own
        // image.
        if(usefulInformationItem.getDownload().equals("true")) {
            imageView.setImageResource(R.mipmap.downloaded);
        } else {
            String mimeType = "";
            String extension = MimeTypeMap.getFileExtensionFromUrl(usefulInformationItem.getLink());
            if (extension != null) {
                mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                if (mimeType == null) {
                    mimeType = "";
                }
            }

            if(mimeType.equals("application/pdf")) {
                imageView.setImageResource(R.mipmap.download);
            }
        }

        TextView textView = (TextView) satirView.findViewById(R.id.baslik);
        textView.setText(usefulInformationItem.getKonu());

        return satirView;
    }
}
