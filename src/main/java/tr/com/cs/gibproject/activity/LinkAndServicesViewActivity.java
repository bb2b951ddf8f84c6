/*
 * Shows, in a WebView, the link that LinkAndServicesActivity stored in ConnectionListModel, with
 * the stored title on the toolbar. The link and title are read once in onCreate, so they must be
 * set before this activity starts. On API 17 and above, a custom WebViewClient blocks touches
 * while a page loads and lifts the block when the page finishes or fails; it also keeps followed
 * links inside the same WebView. Back starts LinkAndServicesActivity.
 */
package tr.com.cs.gibproject.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import tr.com.cs.gibproject.R;
import tr.com.cs.gibproject.domain.ConnectionListModel;

public class LinkAndServicesViewActivity extends ActionBarActivity {

    AlertDialog alert;
    String link1;
    Button buttonOk;
    TextView textViewError;
    private Toolbar toolbar;
    RelativeLayout rl1;
    AlertDialog.Builder alertDialogBuilder;
    ProgressDialog dialog;
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.red2));
        }
        setContentView(R.layout.activity_services_and_connections_wiew);

        rl1 = (RelativeLayout) findViewById(R.id.rl1);

        // Read only once, here, so changing the stored link later does not affect this instance.
        link1 = ConnectionListModel.getConnectionLink();

        webView = (WebView) findViewById(R.id.webView);

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setNavigationIcon(R.mipmap.icon_back);
        toolbar.setTitle(ConnectionListModel.getBaslik());
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setTitleTextAppearance(LinkAndServicesViewActivity.this, R.mipmap.mtvpay_title);
        toolbar.setBackgroundResource(R.mipmap.default_topbg);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // JavaScript, DOM storage and database support are turned on so that pages needing them
        // can run.
        webView.getSettings().setDatabaseEnabled(true);

        webView.getSettings().setJavaScriptEnabled(true);

        webView.getSettings().setLoadsImagesAutomatically(true);

        final WebSettings mWebSettings = webView.getSettings();
        mWebSettings.setDomStorageEnabled(true);

        webView.setWebChromeClient(new WebChromeClient());
        // This plain WebViewClient keeps loads inside this WebView. On API 17 and above it is
        // replaced below by the touch-blocking client.
        webView.setWebViewClient(new WebViewClient());
        // The page starts at 140 percent scale. Built-in pinch zoom stays on, while the on-screen
        // zoom buttons are hidden.
        webView.setInitialScale(140);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.setWebChromeClient(new WebChromeClient());
        dialog = new ProgressDialog(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.setWebViewClient(new WebViewClient() {

                @Override
                public void onPageStarted(final WebView view,
                                          String url,
                                          final Bitmap favicon) {
                    // Touches are blocked from the start of each load until onPageFinished or
                    // onReceivedError clears the flag.
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                }

                @Override
                public void onPageFinished(WebView view,
                                           String url) {

                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                }

                @Override
                public void onReceivedError(final WebView view,
                                            final int errorCode,
                                            final String description,
                                            final String failingUrl) {
                    // The error code is logged, and the touch block is lifted here too, so a
                    // failed load does not leave the screen unresponsive.
                    Log.i("WEB_VIEW", "error code:" + errorCode);

                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                    super.onReceivedError(view,
                            errorCode,
                            description,
                            failingUrl);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {

                    // The block is set before the new URL loads in this same WebView. Returning
                    // true tells the WebView that the load was handled here.
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                    webView.loadUrl(url);
                    return true;
                }
            });
        }

        // Loaded after the clients are set, so the first page already goes through them.
        webView.loadUrl(link1);

    }

    /**
     * Same dialog logic as LinkAndServicesActivity: errors from show() are swallowed, and the OK
     * listener cancels whichever dialog is currently in the alert field.
     */
    protected void showAlertDialogGeneral(String errorString) {

        View promptView = LayoutInflater.from(LinkAndServicesViewActivity.this).inflate(R.layout.alert_dialog_general, null);
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(LinkAndServicesViewActivity.this);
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
     * Starts LinkAndServicesActivity instead of calling super. That activity rebuilds its list
     * from the ConnectionListModel cache when the cache is non-empty.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(LinkAndServicesViewActivity.this, LinkAndServicesActivity.class);
        startActivity(intent);
    }
}
