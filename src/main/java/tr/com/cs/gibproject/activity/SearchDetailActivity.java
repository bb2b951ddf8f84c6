package tr.com.cs.gibproject.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import tr.com.cs.gibproject.R;
import tr.com.cs.gibproject.request.SearchModel;

/**
 * Shows the search result that SearchActivity stored in SearchModel. For news ("2") and FAQ ("6")
 * results the detail is text or HTML, shown under its title in bold; for the other types it is a
 * link, which is loaded.
 */
public class SearchDetailActivity extends AppCompatActivity {

    Toolbar toolbar;
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.red2));
        }
        setContentView(R.layout.activity_search_detail);

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitle("Arama Detay");
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setBackgroundResource(R.mipmap.default_topbg);
        toolbar.setNavigationIcon(R.mipmap.icon_back);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        // With a WebViewClient set, links open inside this WebView instead of a browser.
        webView.setWebViewClient(new WebViewClient());

        // SearchActivity sets baslik only for these two types; for the others detay holds a link.
        if (SearchModel.getTip().equals("2") || SearchModel.getTip().equals("6")) {
            webView.loadDataWithBaseURL("", "<p><b>" + SearchModel.getBaslik() + "</b></p>" + SearchModel.getDetay(), "text/html", "UTF-8", "");
        } else {
            webView.loadUrl(SearchModel.getDetay());
        }
    }
}
