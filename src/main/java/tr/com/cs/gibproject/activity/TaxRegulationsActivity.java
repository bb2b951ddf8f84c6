/*
 * Shows a fixed web page in a JavaScript-enabled WebView under one of two headers: a full toolbar
 * with an image, or a shorter titled toolbar with a turquoise background. onCreate chooses the
 * header from the display rotation. onConfigurationChanged makes the same choice from the new
 * orientation. Each switch hides one toolbar, shows the other, makes it the support action bar and
 * gives it a back-navigation listener.
 */
package tr.com.cs.gibproject.activity;

import android.app.AlertDialog;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import tr.com.cs.gibproject.R;

public class TaxRegulationsActivity extends ActionBarActivity {
    ImageView imageView;
    Display display;
    private WebView webView;
    Button buttonOk;
    TextView textViewError;
    AlertDialog alert;
    Toolbar toolbar,toolbarshort;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tax_regulations);
        // The display is read only once, for its rotation in onCreate.
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        display = wm.getDefaultDisplay();
        imageView = (ImageView)findViewById(R.id.imageView);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.screen_turquoise));
        }
        toolbar = (Toolbar) findViewById(R.id.tool_bar);

        // Both toolbars are in the layout; the short one starts hidden, and the full one becomes
        // the action bar first.
        toolbarshort = (Toolbar) findViewById(R.id.toolbarshort);
        toolbar.setTitle("");
        toolbar.setTitleTextColor(0xFFFFFFFF);
        toolbar.setNavigationIcon(R.mipmap.icon_back);

        setSupportActionBar(toolbar);
        toolbarshort.setVisibility(View.GONE);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                onBackPressed();
            }
        });

        toolbarshort.setTitle("Vergi Mevzuatı");
        toolbarshort.setTitleTextColor(0xFFFFFFFF);
        toolbarshort.setNavigationIcon(R.mipmap.icon_back);
        setSupportActionBar(toolbarshort);
        toolbarshort.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                onBackPressed();
            }
        });

        // getOrientation returns the display rotation, not portrait or landscape. Rotation 2
        // (upside-down portrait) gets the full header and rotations 1 and 3 (landscape) the short
        // toolbar; rotation 0 keeps the state set above, with the short toolbar hidden.
        int rotation = display.getOrientation();
        switch (rotation)
        {
            case 2:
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
            case 1:
            case 3:
                toolbarshort.setBackgroundResource(R.color.screen_turquoise);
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
            default:
                break;
        }

        // webView
        webView = (WebView) findViewById(R.id.webView);
        // JavaScript is turned on for the page loaded below; no other WebView settings are
        // changed.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("https://www.gib.gov.tr/gibmevzuat");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // switches between the short toolbar in landscape and the full header in portrait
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
        }
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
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
}
