/*
 * Opens a dashboard banner's page inside the app. The toolbar gets a fixed title and a back arrow,
 * and the WebView loads the "link" extra with JavaScript and DOM storage switched on.
 */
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

/**
 * Shows the page of a dashboard banner in a WebView. The banner passes its "link" and "id"
 * extras.
 */
public class AnnouncementActivity extends AppCompatActivity {

    Toolbar toolbar;
    WebView webView;
    String link = "";
    String id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor exists only from Lollipop (API 21) on, so older devices keep the
        // theme's status bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.red2));
        }
        setContentView(R.layout.activity_announcement);

        // Both values come from the starting intent. A missing extra yields null here and replaces
        // the empty-string defaults.
        link = getIntent().getStringExtra("link");
        id = getIntent().getStringExtra("id");

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitle("Duyurular");
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setBackgroundResource(R.mipmap.default_topbg);
        toolbar.setNavigationIcon(R.mipmap.icon_back);
        // The back arrow set on this toolbar is routed to onBackPressed below, so it acts like the
        // system back key.
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // DOM storage lets the page use the web storage APIs; with it off, scripts that need them
        // fail.
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        // With a WebViewClient set, links open inside this WebView instead of a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(link);
    }
}
