/*
 * Displays a guide or brochure page inside the app under an orange status bar and toolbar. The URL
 * is read from a static field of HandbooksAndBrouchuresModel rather than from the intent, so
 * whatever link was stored there last is the one loaded.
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
import tr.com.cs.gibproject.domain.HandbooksAndBrouchuresModel;

/**
 * Shows a guide or brochure that is not a PDF in a WebView. GuideAndBrochuresActivity stores its
 * link with HandbooksAndBrouchuresModel.setLink before starting this screen.
 */
public class GuideAndBrochuresDetailActivity extends AppCompatActivity {

    Toolbar toolbar;
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 21 is Lollipop, the first API level with setStatusBarColor; below it the colour call is
        // skipped.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.setStatusBarColor(this.getResources().getColor(R.color.screen_orange));
        }
        setContentView(R.layout.activity_guide_and_brochures_detail);

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitle("Rehber ve Broşürler");
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setBackgroundResource(R.mipmap.guideandbrochures_topbg);
        toolbar.setNavigationIcon(R.mipmap.icon_back);
        setSupportActionBar(toolbar);
        // The back arrow runs the same handling as the system back key, which by default closes
        // this screen.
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
        webView.loadUrl(HandbooksAndBrouchuresModel.getLink());
    }
}
