/*
 * Shows a fixed HTTPS login page in a WebView under one of two toolbars, chosen by screen
 * orientation. In portrait, the header image and the tall toolbar are visible; in landscape both
 * are hidden, and the short titled toolbar becomes the action bar. onCreate makes this choice from
 * the current configuration, and onConfigurationChanged repeats it when an orientation change is
 * delivered to the running activity. On API 17 and above, myWebClient blocks touches while a page
 * loads and keeps links in the same WebView. Back walks the WebView history before leaving the
 * activity.
 */
package tr.com.cs.gibproject.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import tr.com.cs.gibproject.R;

public class MTVPayActivity extends ActionBarActivity {
    AlertDialog alert;
    Button buttonOk;
    Context context;
    TextView textViewError;
    Toolbar toolbar;
    Toolbar toolbarshort;
    Display display;
    ImageView imageView;

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.screen_red));
        }
        setContentView(R.layout.activity_mtv_payment);

        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        display = wm.getDefaultDisplay();
        imageView = (ImageView) findViewById(R.id.header_img);

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbarshort = (Toolbar) findViewById(R.id.toolbarshort);

        toolbar.setNavigationIcon(R.mipmap.icon_back);
        toolbar.setTitle("");
        context = getApplicationContext();
        // The tall toolbar has an empty title, so only its background and back icon show.
        toolbar.setTitleTextAppearance(context, R.mipmap.mtvpay_title);
        toolbar.setBackgroundResource(R.mipmap.mtvpay_topbg);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        toolbarshort.setTitle("Vergi Ödeme");
        toolbarshort.setTitleTextColor(Color.WHITE);
        toolbarshort.setNavigationIcon(R.mipmap.icon_back);
        // Both toolbars are set up here, and the later setSupportActionBar call wins. The switch
        // below then picks the toolbar that matches the orientation.
        setSupportActionBar(toolbarshort);
        toolbarshort.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Hidden by default, so an orientation that is neither portrait nor landscape keeps the
        // tall toolbar and the header image.
        toolbarshort.setVisibility(View.GONE);
        int orientation = getResources().getConfiguration().orientation;

        // Each case shows one toolbar, hides the other, makes the shown one the action bar and
        // gives it the back listener again.
        switch (orientation) {
            case Configuration.ORIENTATION_PORTRAIT:

                toolbarshort.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
                toolbar.setVisibility(View.VISIBLE);
                setSupportActionBar(toolbar);
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });

                break;

            case Configuration.ORIENTATION_LANDSCAPE:

                toolbarshort.setVisibility(View.VISIBLE);
                toolbar.setVisibility(View.GONE);
                imageView.setVisibility(View.GONE);
                setSupportActionBar(toolbarshort);
                toolbarshort.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });


                break;
        }


        webView = (WebView) findViewById(R.id.webView);

        webView.getSettings().setDatabaseEnabled(true);

        webView.getSettings().setJavaScriptEnabled(true);

        webView.getSettings().setLoadsImagesAutomatically(true);

        // clearCache(true) also removes disk files, so the page is fetched again instead of being
        // served from an earlier visit.
        webView.clearCache(true);

        final WebSettings mWebSettings = webView.getSettings();
        mWebSettings.setDomStorageEnabled(true);

        webView.setWebChromeClient(new WebChromeClient());


        // Below API 17 no WebViewClient is set, so no touch block is applied during loads.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {

             webView.setWebViewClient(new myWebClient());

        }

        webView.loadUrl("https://intvrg.gib.gov.tr/mobillogin.html");
    }

    /**
     * Same dialog logic as the other activities; the OK listener cancels the dialog currently held
     * in the alert field.
     */
    protected void showAlertDialogGeneral(String errorString) {

        View promptView = LayoutInflater.from(MTVPayActivity.this).inflate(R.layout.alert_dialog_general, null);
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MTVPayActivity.this);
        alertDialogBuilder.setView(promptView);

        buttonOk = (Button) promptView.findViewById(R.id.button);
        textViewError = (TextView) promptView.findViewById(R.id.textViewError);
        textViewError.setText(errorString);
        alert = alertDialogBuilder.create();
        try {
            alert.show();
        } catch (Exception e) {

        }
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    alert.cancel();
                } catch (Exception e) {

                }

            }
        });
    }

    /**
     * Called only when the system hands the configuration change to this activity instead of
     * recreating it. It repeats the portrait and landscape cases from onCreate.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            toolbarshort.setVisibility(View.VISIBLE);
            toolbar.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
            setSupportActionBar(toolbarshort);
            toolbarshort.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            toolbarshort.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            toolbar.setVisibility(View.VISIBLE);
            setSupportActionBar(toolbar);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

        }
    }

    /**
     * Steps back through the WebView history first. After two followed links, two presses return
     * to the login page, and only a press with no history left reaches super.
     */
    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();

        } else {
            super.onBackPressed();
        }
    }



    /**
     * Blocks touches from the start of a page until it finishes or fails, and loads followed links
     * in the same WebView.
     */
    public class myWebClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Handle the error
            Log.i("WEB_VIEW_TEST", "error code:" + errorCode);
            super.onReceivedError(view, errorCode, description, failingUrl);

            // The block is cleared so that a failed load does not leave the screen untouchable.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

        // The block is lifted before the new load, and onPageStarted sets it again once that load
        // begins.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        view.loadUrl(url);
        return true;
    }




    }
}
