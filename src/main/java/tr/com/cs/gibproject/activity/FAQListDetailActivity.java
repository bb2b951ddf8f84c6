/*
 * Displays one FAQ entry, question and answer, as HTML in a WebView under a toolbar whose back
 * arrow returns to the previous screen. The entry comes from SSSListeleModel.getSSSItem().
 * FAQActivity calls SSSListeleModel.setSSSListeleItem just before starting this activity. The
 * class also carries a one-button alert dialog helper and a connectivity check.
 */
package tr.com.cs.gibproject.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import tr.com.cs.gibproject.R;
import tr.com.cs.gibproject.domain.SSSListeleModel;

public class FAQListDetailActivity extends ActionBarActivity {

    WebView webViewFaq;
    AlertDialog alert;
    Button buttonOk;
    TextView textViewError;
    Toolbar toolbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frequently_asked_question_list_detail);
        webViewFaq= (WebView) findViewById(R.id.webViewFaq);
        // setStatusBarColor is available only from API 21, so the colour is set only on those
        // devices.
        if(Build.VERSION.SDK_INT>=21) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.red2));
        }
        toolbar= (Toolbar)findViewById(R.id.tool_bar);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setTitle("Sıkça Sorulan Sorular");
        toolbar.setBackgroundResource(R.mipmap.default_topbg);
        toolbar.setNavigationIcon(R.mipmap.icon_back);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener((new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        }));
        // JavaScript is turned on for the HTML loaded below.
        webViewFaq.getSettings().setJavaScriptEnabled(true);
        // The question is wrapped in a bold paragraph and followed by the answer as given, with
        // neither string escaped. For example, soru "A?" and cevap "<p>B</p>" give
        // "<p><b>A?</b></p><p>B</p>".
        webViewFaq.loadDataWithBaseURL("", "<p><b>"+SSSListeleModel.getSSSItem().getSoru()+"</b></p>"+SSSListeleModel.getSSSItem().getCevap(),"text/html", "UTF-8", "");
    }

    /**
     * Shows errorString in a dialog built from the general alert layout. Its button cancels the
     * dialog, and exceptions from show() or cancel() are swallowed.
     */
    protected void showAlertDialogGeneral(String errorString) {
        View promptView = LayoutInflater.from(this).inflate(R.layout.alert_dialog_general, null);
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(promptView);
        buttonOk = (Button)promptView.findViewById(R.id.button);
        textViewError= (TextView)promptView.findViewById(R.id.textViewError);
        textViewError.setText(errorString);
        alert = alertDialogBuilder.create();
        try {
            alert.show();
        }

        catch (Exception ex)
        {

        }
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    alert.cancel();
                }
                catch (Exception ca)
                {

                }
            }
        });

    }
    /**
     * True only when there is an active network that reports itself connected. No active network
     * gives false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
