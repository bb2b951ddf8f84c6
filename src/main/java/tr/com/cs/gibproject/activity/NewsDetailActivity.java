/*
 * Shows one news item in a WebView. If GcmModel holds a banner id or a news id, onCreate fetches
 * that item with AsyncTaskClassBringNew and shows its title and web detail; if there is no news
 * id, it shows the title and detail that NewsActivity left in NewsModel. The banner id is cleared
 * once read, while the news id stays in GcmModel. Back navigation returns to NewsActivity.
 */
package tr.com.cs.gibproject.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.ArrayList;

import tr.com.cs.gibproject.R;
import tr.com.cs.gibproject.domain.GcmModel;
import tr.com.cs.gibproject.domain.NativeResult;
import tr.com.cs.gibproject.domain.NewsItem;
import tr.com.cs.gibproject.domain.NewsModel;
import tr.com.cs.gibproject.domain.NewsResult;
import tr.com.cs.gibproject.request.IBringNewsRequest;
import tr.com.cs.gibproject.request.IRequestFactory;
import tr.com.cs.gibproject.request.RequestFactoryProducer;

public class NewsDetailActivity extends ActionBarActivity {
	private Toolbar toolbar;
	ProgressWheel progressWheel;
	Context context;
	NativeResult nativeResult;
	ArrayList<NewsResult> newList;
	ArrayList<NewsItem> newList2;
	WebView webView;
	AlertDialog alert;
	Button buttonOk;
	TextView textViewError;
	String push="";
	/**
	 * Holds the id most recently passed to AsyncTaskClassBringNew.
	 */
	String newId="";
	String baslik="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			getWindow().setStatusBarColor(this.getResources().getColor(R.color.red2));
		}
		setContentView(R.layout.activity_news_detail);
		progressWheel= (ProgressWheel)findViewById(R.id.progress_wheel);
		progressWheel.setVisibility(View.INVISIBLE);
		toolbar = (Toolbar) findViewById(R.id.tool_bar);
		toolbar.setNavigationIcon(R.mipmap.icon_back);
		toolbar.setTitle("Haberler Detay");
		toolbar.setTitleTextColor(0xffffffff);
		context=getApplicationContext();
		toolbar.setBackgroundResource(R.mipmap.default_topbg);
		setSupportActionBar(toolbar);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
		webView = (WebView) findViewById(R.id.webView);
        webView.setWebChromeClient(new WebChromeClient());
		
        newList2=NewsModel.getNews();
        // baslik is the title of the row last tapped in NewsActivity and is used for the toolbar
        // when no id is fetched.
        baslik=NewsModel.getBaslik();
        push=GcmModel.getNewId();
        // Both id checks can pass, which starts two fetches. Each fetch is given the id it was
        // started with, since newId is reassigned before doInBackground runs.
        if(GcmModel.getBannerNewId()!=null && !GcmModel.getBannerNewId().equals("")){
        	newId=GcmModel.getBannerNewId();
        	// Clearing the banner id means it is fetched once. The news id below is not cleared
        	// here, so it is fetched again each time this screen is created while GcmModel still
        	// holds it.
        	GcmModel.setBannerNewId("");
        	try{
    			new AsyncTaskClassBringNew().execute(newId);
    		}catch(Exception e){}
        }
        // With a banner id but no news id, both the banner fetch and the NewsModel fallback below
        // run, and the fetched item replaces the page when it arrives.
        if(GcmModel.getNewId()!=null && !GcmModel.getNewId().equals("")){
        	newId=GcmModel.getNewId();
        	try{
    			new AsyncTaskClassBringNew().execute(newId);
    		}catch(Exception e){}
        }else{
        	toolbar.setTitle(baslik);
        	webView.getSettings().setJavaScriptEnabled(true);
            // The text goes in as UTF-8, not URL-encoded, so '%', '#' and the Turkish letters
            // show as they are.
            webView.loadDataWithBaseURL("", "<p><b>" + NewsModel.getBaslik() + "</b>." + "</p>" + NewsModel.getDetay(), "text/html", "UTF-8", "");
        }
    }

	/**
	 * Same dialog as in NewsActivity: errorString goes into alert_dialog_general, and OK cancels
	 * whatever dialog the alert field holds at click time.
	 */
	protected void showAlertDialogGeneral(String errorString) {
		View promptView = LayoutInflater.from(this).inflate(R.layout.alert_dialog_general, null);
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(promptView);
        buttonOk = (Button) promptView.findViewById(R.id.button);
        textViewError=(TextView)promptView.findViewById(R.id.textViewError);
        textViewError.setText(errorString);
        alert = alertDialogBuilder.create();
        try{
            alert.show();
        }catch(Exception e){}
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	try{
            		alert.cancel();
            	}catch(Exception e){}
            }
        });
	}
	
	@Override
	public void onBackPressed() {
			// Returns to NewsActivity instead of calling super, reusing the one below on the back
			// stack if there is one, and finishes this screen.
			Intent intent = new Intent(this, NewsActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
			finish();
	}
	
	/**
	 * Picks the error text after a failed fetch: a connection message when no network is
	 * connected, the technical error otherwise.
	 */
	private boolean isNetworkAvailable() {
	    ConnectivityManager connectivityManager   = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
	    return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}
	
	/**
	 * Fetches one news item by the id given to execute. It blocks touches while running, and every
	 * onPostExecute branch clears the flag again.
	 */
	public class AsyncTaskClassBringNew extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressWheel.setVisibility(View.VISIBLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
		}
	
		@Override
		protected String doInBackground(String... strings) {
			IRequestFactory iRequestFactory = RequestFactoryProducer.getFactory();
			IBringNewsRequest latestNewsRequest = iRequestFactory.bringNewsRequest();
			// strings[0] is the id passed to execute; the reply goes into the shared nativeResult
			// field, which onPostExecute reads.
			nativeResult=latestNewsRequest.bringNewsRequest(strings[0]);
	    	return ("true");
	    }
	
	    @Override
	    protected void onPostExecute(String msg) {
	    	if(nativeResult==null){
	    		progressWheel.setVisibility(View.INVISIBLE);
	    		if(isNetworkAvailable()){
	    			showAlertDialogGeneral("İşleminiz teknik problemlerden dolayı gerçekleştirilememiştir.");
    			}else{
    				showAlertDialogGeneral("Lütfen İnternet Bağlantınızı Kontrol Ediniz");
    			}
	    		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
	    	}else{
	    		if(nativeResult.isSuccess()){
	    			progressWheel.setVisibility(View.INVISIBLE);
	    		    // Only the first item of the reply is shown. An empty reply shows a not-found
	    		    // message and leaves the page as it was.
	    		    newList=(ArrayList<NewsResult>) nativeResult.getData();
	    		    if(newList.size()==0){
	    		    	showAlertDialogGeneral("Haber bulunamamaktadır.");
	        		}else{
	        			toolbar.setTitle(newList.get(0).getBaslik());
	        			webView.getSettings().setJavaScriptEnabled(true);
	    	            // Uses getDetayWeb, the same field NewsActivity puts into NewsModel for
	    	            // the fallback, so both paths render the same kind of content.
	    	            webView.loadDataWithBaseURL("", "<p><b>" + newList.get(0).getBaslik() + "</b></p>" + newList.get(0).getDetayWeb(), "text/html", "UTF-8", "");
	        		}
	    		    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
	    		}else{
	    			progressWheel.setVisibility(View.INVISIBLE);
	    			if(isNetworkAvailable()){
		    			showAlertDialogGeneral("İşleminiz teknik problemlerden dolayı gerçekleştirilememiştir.");
	    			}else{
	    				showAlertDialogGeneral("Lütfen İnternet Bağlantınızı Kontrol Ediniz");
	    			}
	    			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
	    		}
	    	}
	    }
	}

}
