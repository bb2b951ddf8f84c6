/*
 * Renders a mixed search result list in a ListView, where each SearchResult's tip value picks the
 * row layout. Within each tip, an entry whose main text field is empty acts as a section header
 * and gets the generic search row with a fixed heading; any other entry gets that section's own
 * detail layout filled from its fields. The layout choice is made from scratch for every position,
 * since rows are always newly inflated.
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

public class SearchAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * Kept by reference; getCount and getView read it live on every call.
     */
    private List<SearchResult> mKisiListesi;

    public SearchAdapter(Activity activity, List<SearchResult> kisiler) {
        mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mKisiListesi = kisiler;
    }

    public int getCount() {
        return mKisiListesi.size();
    }

    public SearchResult getItem(int position) {
        return mKisiListesi.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        SearchResult searchResult = mKisiListesi.get(position);
        // Stays null if tip matches none of the handled values "1" to "7", and that null is what
        // getView then returns.
        View satirView = null;

        // Tip "1" uses the tax calendar row layout; its header form is recognised by an empty
        // konu.
        if (searchResult.getTip().equals("1")) {
            SearchResult kisi = mKisiListesi.get(position);
            // Writing "".equals(...) means a null konu does not throw here; such an entry falls to
            // the detail branch.
            if ("".equals(kisi.getKonu())) {
                satirView = mInflater.inflate(R.layout.search_row_layout, null);
                TextView textViewBaslik = (TextView) satirView.findViewById(R.id.title);
                textViewBaslik.setText("Vergi Takvimi");
                ImageView imageView = (ImageView) satirView.findViewById(R.id.imageView11);
            } else {
                satirView = mInflater.inflate(R.layout.tax_calendar_row_layout, null);
                TextView textViewBaslangic = (TextView) satirView.findViewById(R.id.baslangic);
                TextView textViewKonu = (TextView) satirView.findViewById(R.id.konu);
                // Start and end are joined into one line, e.g. baslangic "A" and bitis "B" show as
                // "A   -  B".
                textViewBaslangic.setText(kisi.getBaslangic() + "   -  " + kisi.getBitis());
                textViewKonu.setText(kisi.getKonu());
            }
        }

        // This if starts a new chain, so the else-if for tip "7" is tried only when tip is not
        // "2"; tip "1" entries pass through these checks as well but match none of them.
        if (searchResult.getTip().equals("2")) {
            SearchResult kisi = mKisiListesi.get(position);
            if ("".equals(kisi.getBaslik())) {
                satirView = mInflater.inflate(R.layout.search_row_layout, null);
                TextView textViewBaslik = (TextView) satirView.findViewById(R.id.title);
                ImageView imageView = (ImageView) satirView.findViewById(R.id.imageView11);
                textViewBaslik.setText("Haberler");
            } else {
                satirView = mInflater.inflate(R.layout.news_row_layout, null);
                TextView textViewBaslik = (TextView) satirView.findViewById(R.id.baslik);
                TextView textViewDetail = (TextView) satirView.findViewById(R.id.textViewDetail);
                TextView textViewDate = (TextView) satirView.findViewById(R.id.textViewDate);
                TextView textViewClock = (TextView) satirView.findViewById(R.id.textViewClock);
                textViewBaslik.setText(kisi.getBaslik());
                textViewDetail.setText(kisi.getDetayWeb());
                // The date line carries the time as well, e.g. tarih "X" and saat "Y" give "X-Y",
                // and the clock view repeats saat on its own.
                textViewDate.setText(kisi.getTarih() + "-" + kisi.getSaat());
                textViewClock.setText(kisi.getSaat());
            }
        } else if (searchResult.getTip().equals("7")) {
            SearchResult kisi = mKisiListesi.get(position);
            if (kisi.getBaslik().equals("")) {
                satirView = mInflater.inflate(R.layout.search_row_layout, null);

                TextView textViewBaslik = (TextView) satirView.findViewById(R.id.title);
                ImageView imageView = (ImageView) satirView.findViewById(R.id.imageView11);

                textViewBaslik.setText("Bağlantılar");
            } else {
                satirView = mInflater.inflate(R.layout.connection_row_layout, null);
                TextView textViewBaslik = (TextView) satirView.findViewById(R.id.baslik);
                ImageView imageViewOpen = (ImageView) satirView.findViewById(R.id.imageView7);

                textViewBaslik.setText(kisi.getBaslik());
                // INVISIBLE hides the open icon but keeps its space in the layout, unlike GONE.
                imageViewOpen.setVisibility(View.INVISIBLE);
            }

        }
        // Tips "3" and "5" share the useful-information layout and both hide the open icon; they
        // differ only in the header title they show.
        if (searchResult.getTip().equals("3")) {
            SearchResult kisi = mKisiListesi.get(position);
            if (kisi.getKonu().equals("")) {
                satirView = mInflater.inflate(R.layout.search_row_layout, null);

                TextView textViewBaslik = (TextView) satirView.findViewById(R.id.title);
                ImageView imageView = (ImageView) satirView.findViewById(R.id.imageView11);

                textViewBaslik.setText("Yararlı Bilgiler");

            } else {
                satirView = mInflater.inflate(R.layout.useful_information_row_layout, null);
                ImageView imageViewOpen = (ImageView) satirView.findViewById(R.id.imageView7);
                ImageView imageViewDownload = (ImageView) satirView.findViewById(R.id.imageView5);
                imageViewOpen.setVisibility(View.INVISIBLE);
                // The download icon stays visible here and shows the git image, while the open
                // icon beside it is hidden.
                imageViewDownload.setImageResource(R.mipmap.git);
                TextView textViewBaslik = (TextView) satirView.findViewById(R.id.baslik);
                textViewBaslik.setText(kisi.getKonu());

            }


        }
        // Tip "4" uses the handbooks layout and fills publication number, year and subject from
        // the entry.
        if (searchResult.getTip().equals("4")) {
            SearchResult kisi = mKisiListesi.get(position);
            if (kisi.getKonu().equals("")) {
                satirView = mInflater.inflate(R.layout.search_row_layout, null);

                TextView textViewBaslik = (TextView) satirView.findViewById(R.id.title);
                ImageView imageView = (ImageView) satirView.findViewById(R.id.imageView11);

                textViewBaslik.setText("Rehber Ve Broşürler");

            } else {
                satirView = mInflater.inflate(R.layout.handbooks_row_layout, null);


                TextView textViewYayinNo = (TextView) satirView.findViewById(R.id.yayinNo);
                TextView textViewYili = (TextView) satirView.findViewById(R.id.yili);
                TextView textViewKonu = (TextView) satirView.findViewById(R.id.konu);
                ImageView imageViewDownload = (ImageView) satirView.findViewById(R.id.imageViewDownload);
                // The download icon is made invisible before its image is set, so the git image is
                // assigned but not shown unless visibility changes later.
                imageViewDownload.setVisibility(View.INVISIBLE);
                imageViewDownload.setImageResource(R.mipmap.git);

                textViewYayinNo.setText(kisi.getYayinNo());
                textViewYili.setText(kisi.getYili());
                textViewKonu.setText(kisi.getKonu());
            }


        }

        if (searchResult.getTip().equals("5")) {
            SearchResult kisi = mKisiListesi.get(position);
            if (kisi.getKonu().equals("")) {
                satirView = mInflater.inflate(R.layout.search_row_layout, null);

                TextView textViewBaslik = (TextView) satirView.findViewById(R.id.title);
                ImageView imageView = (ImageView) satirView.findViewById(R.id.imageView11);

                textViewBaslik.setText("İstatistikler");
            } else {
                satirView = mInflater.inflate(R.layout.useful_information_row_layout, null);


                ImageView imageViewOpen = (ImageView) satirView.findViewById(R.id.imageView7);
                ImageView imageViewDownload = (ImageView) satirView.findViewById(R.id.imageView5);
                imageViewDownload.setImageResource(R.mipmap.git);
                imageViewOpen.setImageResource(R.mipmap.git);
                imageViewOpen.setVisibility(View.INVISIBLE);

                TextView textViewBaslik = (TextView) satirView.findViewById(R.id.baslik);
                textViewBaslik.setText(kisi.getKonu());
            }

        }

        // Tip "6" tests soru instead of konu for the header case; the detail row shows only the
        // question text, and the download icon keeps whatever the layout defines.
        if (searchResult.getTip().equals("6")) {
            SearchResult kisi = mKisiListesi.get(position);
            if (kisi.getSoru().equals("")) {
                satirView = mInflater.inflate(R.layout.search_row_layout, null);

                TextView textViewBaslik = (TextView) satirView.findViewById(R.id.title);
                ImageView imageView = (ImageView) satirView.findViewById(R.id.imageView11);

                textViewBaslik.setText("Sıkça Sorulan Sorular");
            } else {
                satirView = mInflater.inflate(R.layout.useful_information_row_layout, null);


                ImageView imageViewOpen = (ImageView) satirView.findViewById(R.id.imageView7);
                imageViewOpen.setVisibility(View.INVISIBLE);
                TextView textViewBaslik = (TextView) satirView.findViewById(R.id.baslik);
                textViewBaslik.setText(kisi.getSoru());
            }

        }

        // Tip values are compared exactly, so one with extra spaces or different letters falls
        // through every check and leaves satirView null.
        return satirView;
    }
}
