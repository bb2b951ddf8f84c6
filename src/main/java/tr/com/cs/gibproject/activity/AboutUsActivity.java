/*
 * Shows a static about screen with a back-navigating toolbar, a fixed block of text and four
 * social media buttons. onCreate does all the setup: it styles the toolbar, tints the status bar
 * on Lollipop and later, wires the buttons and fills the text view. Each button starts
 * AboutUsSocialMediaActivity with two extras, "link" holding a URL and "title" holding a display
 * name, so that activity must read those same keys. showAlertDialogGeneral builds a one-button
 * message dialog and keeps it in fields so the button's listener can cancel it. isNetworkAvailable
 * reports whether the active network is connected.
 */
package tr.com.cs.gibproject.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import tr.com.cs.gibproject.R;

public class AboutUsActivity extends ActionBarActivity {

	/**
	 * These three dialog fields are reassigned on every showAlertDialogGeneral call, so they
	 * always refer to the most recently built dialog.
	 */
	Button buttonOk;
	TextView textViewError;
	AlertDialog alert;
	TextView aboutUsText;
	
	ImageButton imageButtonFacebook;
	ImageButton imageButtonGoogle;
	ImageButton imageButtonTwitter;
	ImageButton imageButtonYoutube;

	Toolbar toolbar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);

		// The toolbar is styled before setSupportActionBar installs it; the empty title leaves
		// only the navigation icon visible.
		toolbar = (Toolbar) findViewById(R.id.tool_bar);
		toolbar.setTitleTextColor(Color.WHITE);
		toolbar.setTitle("");
		toolbar.setNavigationIcon(R.mipmap.default_backbtn);
		setSupportActionBar(toolbar);

		// setStatusBarColor exists only from API 21, so older devices skip this and keep the
		// theme's default status bar colour.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.setStatusBarColor(getResources().getColor(R.color.red2));
		}
		
		// The toolbar's back icon behaves exactly like the hardware back button.
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		imageButtonFacebook = (ImageButton) findViewById(R.id.imageButtonFacebook);
		imageButtonGoogle = (ImageButton) findViewById(R.id.imageButtonGoogle);
		imageButtonTwitter = (ImageButton) findViewById(R.id.imageButtonTwitter);
		imageButtonYoutube = (ImageButton) findViewById(R.id.imageButtonYoutube);

		imageButtonFacebook.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The target activity receives the URL under "link" and its heading under "title";
				// the other three buttons repeat this pattern with different values.
				Intent mIntent = new Intent(AboutUsActivity.this, AboutUsSocialMediaActivity.class);
				mIntent.putExtra("link", "https://www.facebook.com/example.social");
				mIntent.putExtra("title", "Facebook");
				startActivity(mIntent);
			}
		});

		imageButtonGoogle.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
				Intent mIntent = new Intent(AboutUsActivity.this, AboutUsSocialMediaActivity.class);
                mIntent.putExtra("link", "https://plus.google.com/+ExampleSocial/posts");
				mIntent.putExtra("title", "Google+");
                startActivity(mIntent);
            }
        });

		imageButtonTwitter.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
				Intent mIntent = new Intent(AboutUsActivity.this, AboutUsSocialMediaActivity.class);
                mIntent.putExtra("link", "https://twitter.com/examplesocial");
				mIntent.putExtra("title", "Twitter");
                startActivity(mIntent);
            }
        });

		imageButtonYoutube.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
				Intent mIntent = new Intent(AboutUsActivity.this, AboutUsSocialMediaActivity.class);
                mIntent.putExtra("link", "http://www.youtube.com/user/examplesocial");
				mIntent.putExtra("title", "Youtube");
                startActivity(mIntent);
            }
        });

		// The text is set in code, and the embedded "\n" sequences produce the paragraph spacing
		// in the view.
		aboutUsText = (TextView) findViewById(R.id.aboutUsText);
		aboutUsText.setText("GELİR İDARESİ BAŞKANLIĞI\n\n\n" +
				"Gelir İdaresi Başkanlığı, kamu harcamalarının en önemli finansman kaynağı olan vergiler " +
                "ile diğer gelirleri, Anayasa ve vergi kanunları çerçevesinde, mükellef haklarını gözeterek " +
                "tahsil etmekle sorumlu olan Maliye Bakanlığına bağlı bir devlet kurumudur.\n\n" +
				"Gelir İdaresi, 1946-2005 yılları arasında Gelirler Genel Müdürlüğü olarak faaliyetlerini " +
                "sürdürmüş ve 16 Mayıs 2005 tarihinde yürürlüğe giren 5345 sayılı Kanun ile Gelir İdaresi " +
                "Başkanlığına dönüşmüştür.\n\n" +
				"5345 sayılı Gelir İdaresi Başkanlığının Teşkilat ve Görevleri Hakkında Kanun uyarınca " +
                "Gelir İdaresi Başkanlığı, merkez ve doğrudan merkeze bağlı taşra teşkilatı olarak örgütlenmiş " +
                "olup, merkez teşkilatı 15 Daire Başkanlığı ile 2 Müşavirlik birimlerinden oluşmaktadır. " +
                "Taşra teşkilatı ise,  29 ilde 30 Vergi Dairesi Başkanlığı ve 52 İl Defterdarlıkları " +
                "bünyesinde yer alan gelir birimlerinden oluşmaktadır. Gelir İdaresi, merkez ve " +
                "taşra teşkilatında yaklaşık 41.000 çalışanıyla mükelleflere hizmet sunmaktadır.\n\n\n" +
				"Başkanlığın Misyonu, \n\n" +
				"Mükellef haklarını gözeterek vergide gönüllü uyumu artırmak ve \nkaliteli hizmet sunarak " +
                "vergi ve diğer gelirleri toplamaktır.\n\n\n" +
				"Başkanlığın Vizyonu, \n\n" +
				"Ekonomik aktiviteleri kavrayarak kayıtlı ekonomiyi teşvik eden; \nmükellef haklarını " +
                "gözeterek gönüllü uyumu sağlayan ve kaliteli hizmet sunarak \nvergi ve diğer gelirleri " +
                "toplayan örnek bir idare olmaktır.");
	}

	/**
	 * Inflates the dialog layout on each call; that layout must contain views with ids button and
	 * textViewError, otherwise findViewById returns null and the setText call below throws.
	 */
	protected void showAlertDialogGeneral(String errorString) {
		
		View promptView = LayoutInflater.from(this).inflate(R.layout.alert_dialog_general, null);
		
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setView(promptView);
		
		buttonOk = (Button) promptView.findViewById(R.id.button);
		textViewError = (TextView) promptView.findViewById(R.id.textViewError);
		
		textViewError.setText(errorString);
		
		// The OK listener is attached after show(); this still works because clicks are delivered
		// later on the same UI thread.
		alert = alertDialogBuilder.create();
		try {
			alert.show();
		} catch (Exception e) {

		}
		
		buttonOk.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reads the alert field at click time rather than a captured copy, so it cancels
				// whichever dialog that field holds at that moment.
				alert.cancel();
			}
		});
	}

	/**
	 * Returns false both when there is no active network (getActiveNetworkInfo returns null) and
	 * when one exists but is not connected.
	 */
	private boolean isNetworkAvailable()
	{
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}
}
