/*
 * Feeds HandbooksAndBrouchuresResult entries to an Android list, choosing each row's shape from
 * the entry's linkTipi value. Entries with linkTipi "1" or "2" become publication rows showing
 * yayinNo, yili and konu plus a download icon, and any other value becomes a section header
 * showing only konu. The icon gets the downloaded image when the download field is "true", the
 * download image when the link resolves to a PDF type, and no image from this code otherwise.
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

public class HandbooksAndBrouchuresAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<HandbooksAndBrouchuresResult> handbooksAndBrouchuresResult;
    /**
     * The list is kept by reference, not copied; a null list makes getCount throw
     * NullPointerException.
     */
    public HandbooksAndBrouchuresAdapter(Activity activity, List<HandbooksAndBrouchuresResult> handbooksAndBrouchuresItemList) {
        mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        handbooksAndBrouchuresResult = handbooksAndBrouchuresItemList;
    }
    @Override
    public int getCount() {
        return handbooksAndBrouchuresResult.size();
    }

    @Override
    public HandbooksAndBrouchuresResult getItem(int position) {
        return handbooksAndBrouchuresResult.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids shift when the list changes.
        return position;
    }

    /**
     * Each call inflates a fresh row and ignores convertView, so a header row is never refilled as
     * a publication row or the reverse.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View satirView;
        // linkTipi picks the layout: "1" and "2" both give a publication row, anything else a
        // header; a null linkTipi throws NullPointerException when compared.
        HandbooksAndBrouchuresResult handbooksAndBrouchuresItem = handbooksAndBrouchuresResult.get(position);

        // 1 ise item,2 ise child olacak
        if (handbooksAndBrouchuresItem.getLinkTipi().equals("1")) { //Eğer ana liste ise
            satirView = mInflater.inflate(R.layout.handbooks_row_layout, null);
            // Stripes count odd positions over the whole list, headers included. Example: with a
            // header at 0 the first item at 1 is shaded, but with a header at 1 the item at 2 is
            // not.
            if (position % 2 != 0) {
                satirView.setBackgroundResource(R.color.row_color);//TODO satir hizalari boyalanirken grup altindan baslamiyor.
            }
            TextView yayinNo = (TextView) satirView.findViewById(R.id.yayinNo);
            TextView yili = (TextView) satirView.findViewById(R.id.yili);
            TextView konu = (TextView) satirView.findViewById(R.id.konu);
            // The icon depends on download: exactly "true" shows the downloaded image, any other
            // text moves on to the MIME check, and null throws NullPointerException.
            ImageView download = (ImageView) satirView.findViewById(R.id.imageViewDownload);

            // Ekli dosyayi indirdi mi? bunun icin kontrol ediyoruz.
            if (handbooksAndBrouchuresResult.get(position).getDownload().equals("true")) {
                download.setImageResource(R.mipmap.downloaded);
            } else {
                String type = "";
                // The extension comes from the link read as a URL; when MimeTypeMap knows no type
                // for it, type falls back to empty text so the equals below cannot throw.
                String extension = MimeTypeMap.getFileExtensionFromUrl(handbooksAndBrouchuresResult.get(position).getLink());
                if (extension != null) {
                    type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                    if (type == null) {
                        type = "";
                    }
                }

                // Only application/pdf sets an image. Example: a link ending in .pdf maps to that
                // type and shows the download image, while a .doc link leaves the icon unset here.
                if (type.equals("application/pdf")) {
                    download.setImageResource(R.mipmap.download);
                }

            }


            // Yayin bilgilerini ekrana yerlestir
            yayinNo.setText(handbooksAndBrouchuresItem.getYayinNo());
            yili.setText(handbooksAndBrouchuresItem.getYili());
            konu.setText(handbooksAndBrouchuresItem.getKonu());
        }
        else if (handbooksAndBrouchuresItem.getLinkTipi().equals("2")) { //Eğer alt liste ise
            // Same handling as the "1" branch; the two branches differ only in the linkTipi they
            // match.
            satirView = mInflater.inflate(R.layout.handbooks_row_layout, null);
            if (position % 2 != 0) {
                satirView.setBackgroundResource(R.color.row_color);//TODO satir hizalari boyalanirken grup altindan baslamiyor.
            }
            TextView yayinNo = (TextView) satirView.findViewById(R.id.yayinNo);
            TextView yili = (TextView) satirView.findViewById(R.id.yili);
            TextView konu = (TextView) satirView.findViewById(R.id.konu);
            ImageView download = (ImageView) satirView.findViewById(R.id.imageViewDownload);

            // Ekli dosyayi indirdi mi? bunun icin kontrol ediyoruz.
            if (handbooksAndBrouchuresResult.get(position).getDownload().equals("true")) {
                download.setImageResource(R.mipmap.downloaded);
            } else {
                String type = "";
                String extension = MimeTypeMap.getFileExtensionFromUrl(handbooksAndBrouchuresResult.get(position).getLink());
                if (extension != null) {
                    type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                    if (type == null) {
                        type = "";
                    }
                }

                if (type.equals("application/pdf")) {
                    download.setImageResource(R.mipmap.download);
                }

            }


            // Yayin bilgilerini ekrana yerlestir
            yayinNo.setText(handbooksAndBrouchuresItem.getYayinNo());
            yili.setText(handbooksAndBrouchuresItem.getYili());
            konu.setText(handbooksAndBrouchuresItem.getKonu());
        }else {
            // Section headers use their own layout and show only konu; yayinNo, yili, link and
            // download are not read.
            satirView = mInflater.inflate(R.layout.handbooks_section_layout, null);
            TextView sectionName = (TextView) satirView.findViewById(R.id.textViewSectionTitle);
            sectionName.setText(handbooksAndBrouchuresItem.getKonu());
        }

        return satirView;
    }



}
