/*
 * Shows a web page whose address comes from UsefulModel in a WebView, under one of two toolbars
 * chosen by screen orientation. Portrait uses the tall toolbar with a header image; landscape
 * hides both and shows a short purple toolbar. The choice is made once in onCreate from the
 * display rotation and again in onConfigurationChanged, each time making the visible toolbar the
 * action bar with a back listener. Back always returns to UsefulInfosActivity.
 */
package tr.com.cs.gibproject.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import tr.com.cs.gibproject.R;
import tr.com.cs.gibproject.domain.UsefulModel;

public class UsefulActivityDetail extends AppCompatActivity {

	/**
	 * Tall toolbar, shown in portrait together with the header image.
	 */
	Toolbar toolbar;
	/**
	 * Compact toolbar, shown only in landscape.
	 */
	Toolbar toolbarshort;
	private WebView webView;
	String link = "";
	Display display;
	ImageView imageView;
	Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Build.VERSION.SDK_INT >= 21) { // LOLLIPOP
			Window window = this.getWindow();
			window.setStatusBarColor(this.getResources().getColor(
					R.color.screen_purple));
		}
		setContentView(R.layout.activity_useful_activity_detail);

		toolbar = (Toolbar) findViewById(R.id.tool_bar);
		toolbarshort = (Toolbar) findViewById(R.id.toolbarshort);

		final WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();

		imageView = (ImageView) findViewById(R.id.header_img);

		toolbar.setNavigationIcon(R.mipmap.icon_back);
		toolbar.setTitle("");
		context = getApplicationContext();
		toolbar.setBackgroundResource(R.mipmap.usefulinfos_topbg);
		setSupportActionBar(toolbar);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		link = UsefulModel.getLink();

		toolbarshort.setTitle("Yararlı Bilgiler");
		toolbarshort.setTitleTextColor(Color.WHITE);
		toolbarshort.setNavigationIcon(R.mipmap.icon_back);
		// setSupportActionBar is called more than once and the last call wins, so the switch below
		// decides which toolbar ends up as the action bar.
		setSupportActionBar(toolbarshort);
		toolbarshort.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		// Hidden by default; the switch shows it only for a 90 or 270 degree rotation.
		toolbarshort.setVisibility(View.GONE);

		// getOrientation returns the screen rotation (Surface.ROTATION_*) relative to the device's
		// natural orientation, not portrait or landscape. Portrait (ROTATION_0 and ROTATION_180)
		// gets the tall header, landscape (ROTATION_90 and ROTATION_270) the short toolbar.
		final int orientation = display.getOrientation();
		switch (orientation) {
		case Surface.ROTATION_0:
		case Surface.ROTATION_180:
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

		case Surface.ROTATION_90:
		case Surface.ROTATION_270:
			toolbarshort.setBackgroundResource(R.color.screen_purple);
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
		// The cache is cleared before loading, so the page is fetched anew each time.
		webView.clearCache(true);

		WebSettings webSettings = webView.getSettings();
		webSettings.setDomStorageEnabled(true);
		webView.setWebChromeClient(new WebChromeClient());
		// Without a WebViewClient, links would open in an external browser instead of inside this
		// WebView.
		webView.setWebViewClient(new WebViewClient());
		// Reads the address from UsefulModel again; the link field holds the same value read
		// earlier.
		webView.loadUrl(UsefulModel.getLink());

		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new WebViewClient());

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_useful_activity_detail, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();

		// noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			// The settings item is consumed but does nothing.
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {

		// Returns to the list screen, reusing the one below on the back stack if there is one,
		// and finishes this screen.
		Intent intent = new Intent(UsefulActivityDetail.this,
				UsefulInfosActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

		startActivity(intent);
		// finish() after the intent keeps this detail screen off the back stack.
		finish();
	}

	/**
	 * Called only when the activity handles orientation changes itself; otherwise it is recreated
	 * and onCreate makes the choice. Unlike onCreate, it decides by Configuration.orientation
	 * rather than rotation and leaves the short toolbar's background as it was.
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

}
