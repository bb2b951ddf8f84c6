/*
 * Shows a list of news items and lets the user reload it for one of the last twelve months.
 * onCreate builds the month picker labels, wires the toolbar and list, and starts a task that
 * fetches the latest news; the filter menu starts a second task that fetches news for a chosen
 * month and year. Both tasks store the reply in the shared nativeResult field in the background,
 * then on the UI thread put the data into NewsModel and newList, refill items and set a new list
 * adapter. Tapping a row copies its title and web detail into NewsModel and opens
 * NewsDetailActivity, which reads them back.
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import tr.com.cs.gibproject.R;
import tr.com.cs.gibproject.domain.NativeResult;
import tr.com.cs.gibproject.domain.NewsItem;
import tr.com.cs.gibproject.domain.NewsListAdapter;
import tr.com.cs.gibproject.domain.NewsModel;
import tr.com.cs.gibproject.domain.NewsResult;
import tr.com.cs.gibproject.request.ILatestNewsRequest;
import tr.com.cs.gibproject.request.IListNewsRequest;
import tr.com.cs.gibproject.request.IRequestFactory;
import tr.com.cs.gibproject.request.RequestFactoryProducer;

public class NewsActivity extends ActionBarActivity {
	private Toolbar toolbar;
	NativeResult nativeResult;
	ProgressWheel progressWheel;
	ArrayList<NewsResult> newList;
	ImageView imageViewNews;
	TextView textViewNews;
	Context context;
	/**
	 * Static, so it is shared by every instance of this activity; each onCreate rebinds it to the
	 * newest layout's list.
	 */
	static ListView list;
	AlertDialog.Builder alertDialog;
	AlertDialog alert;
	AlertDialog alert2;
	Button buttonOk;
	TextView textViewError;
	/**
	 * Starts with month names, but onCreate overwrites every entry with a two-digit month number,
	 * so after setup it holds keys of monthMapString, not names.
	 */
	String []arrayForMonth={"Ocak","Şubat","Mart","Nisan","Mayıs","Haziran","Temmuz","Ağustos","Eylül","Ekim","Kasım","Aralık"};
	/**
	 * These three arrays share indexes with arrayForMonth: index 0 is the current month and index
	 * 11 is eleven months back.
	 */
	String []arrayForYear=new String[12];
	String []arrayForMonthString=new String[12];
	String []arrayForMonthAndYear=new String[12];
	NewsListAdapter adapter;
	List<NewsItem> items=new ArrayList<NewsItem>();
	/**
	 * month and yearValue hold the picker's last choice; AsyncTaskClassNewsList reads them in the
	 * background instead of taking parameters, so they must be set before it is started.
	 */
	String month="";
	String yearValue="";
	/**
	 * monthMap turns a Turkish month name into its two-digit number, and monthMapString below does
	 * the reverse.
	 */
	public static final HashMap<String,String >monthMap =  new HashMap<String,String>();
	public static final HashMap<String,String >monthMapString =  new HashMap<String,String>();

	static {
		monthMap.put("Ocak", "01");
		monthMap.put("Şubat", "02");
		monthMap.put("Mart", "03");
		monthMap.put("Nisan", "04");
		monthMap.put("Mayıs", "05");
		monthMap.put("Haziran", "06");
		monthMap.put("Temmuz", "07");
		monthMap.put("Ağustos", "08");
		monthMap.put("Eylül", "09");
		monthMap.put("Ekim", "10");
		monthMap.put("Kasım", "11");
		monthMap.put("Aralık", "12");
		monthMapString.put("01", "Ocak");
		monthMapString.put("02", "Şubat");
		monthMapString.put("03", "Mart");
		monthMapString.put("04", "Nisan");
		monthMapString.put("05", "Mayıs");
		monthMapString.put("06", "Haziran");
		monthMapString.put("07", "Temmuz");
		monthMapString.put("08", "Ağustos");
		monthMapString.put("09", "Eylül");
		monthMapString.put("10", "Ekim");
		monthMapString.put("11", "Kasım");
		monthMapString.put("12", "Aralık");
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			getWindow().setStatusBarColor(this.getResources().getColor(R.color.red2));
		}
		setContentView(R.layout.activity_news);
		progressWheel= (ProgressWheel)findViewById(R.id.progress_wheel);
		progressWheel.setVisibility(View.INVISIBLE);
		imageViewNews=(ImageView)findViewById(R.id.imageViewNews);
		textViewNews=(TextView)findViewById(R.id.textViewNews);
		list = (ListView) findViewById(R.id.list);
		// Walks back one month per step from now. Calendar.MONTH is zero-based, hence the +1, and
		// single digits get a leading zero so they match the monthMapString keys. Example: in
		// February of year Y, index 0 is "02" with Y, index 1 is "01" with Y, and index 2 wraps to
		// "12" with Y-1 because Calendar.add also rolls the year.
		Calendar c=Calendar.getInstance();
		for(int i=0;i<12;i++){
			arrayForMonth[i]=String.valueOf(c.get(Calendar.MONTH) + 1);
			if(Integer.valueOf(arrayForMonth[i])<10){
				arrayForMonth[i]="0"+ arrayForMonth[i];
			}
			arrayForYear[i]=String.valueOf(c.get(Calendar.YEAR));
			c.add(Calendar.MONTH, -1);
		}
		for(int i=0;i<12;i++){
			arrayForMonthString[i]=monthMapString.get(arrayForMonth[i]);
		}
		for(int i=0;i<12;i++){
			// Labels look like "Ocak  Y" with two spaces; the dialog lists them, and the tapped
			// position indexes straight back into arrayForMonth and arrayForYear.
			arrayForMonthAndYear[i]=arrayForMonthString[i] + "  " + arrayForYear[i];
		}
		
		toolbar = (Toolbar) findViewById(R.id.tool_bar);
		toolbar.setTitle("Haberler");
		toolbar.setTitleTextColor(0xffffffff);
		context=getApplicationContext();
		toolbar.setBackgroundResource(R.mipmap.default_topbg);
		toolbar.setNavigationIcon(R.mipmap.icon_back);
		setSupportActionBar(toolbar);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
		
		// Items from this menu are handled by the listener below, where defaultFilter opens the
		// month picker.
		toolbar.inflateMenu(R.menu.menu_news);
		context = getApplicationContext();
		toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				switch (item.getItemId()) {
				case R.id.defaultFilter:
					// Each tap builds a fresh dialog and stores it in alert2, so that
					// AsyncTaskClassNewsList can close it once data arrives.
					alertDialog = new AlertDialog.Builder(NewsActivity.this);                               
					View convertView = LayoutInflater.from(NewsActivity.this).inflate(R.layout.custom_dialog, null);
					alertDialog.setView(convertView);                
					alert2 = alertDialog.create();
					ListView lv = (ListView) convertView.findViewById(R.id.list);
					ArrayAdapter<String> adapter = new ArrayAdapter<>(NewsActivity.this,android.R.layout.simple_list_item_1, arrayForMonthAndYear);
					lv.setAdapter(adapter);
					alert2.show();
					lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		                @Override
		                public void onItemClick(AdapterView<?> arg0, View arg1,int position, long arg3) {
		                	// The choice is copied into fields before execute because the task
		                	// reads them there. The dialog stays open until the request succeeds.
		                	month=arrayForMonth[position];
		                	yearValue=arrayForYear[position];
		                	try{
		                        new AsyncTaskClassNewsList().execute();
		                	}catch(Exception e){}
	                	}
	                });
					break;
				}
				return true;
			}
		});
		
		// The latest list loads without the progress wheel or touch blocking, unlike the month
		// filter.
		try{
            new AsyncTaskClassLatestNewsList().execute();
    	}catch(Exception e){}

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1,int position, long arg3) {
                	// The rows are built from newList in the same order, so the item at position
                	// supplies the title and getDetayWeb text for NewsModel; nothing opens while
                	// newList is empty.
                	if(newList.size()!=0){
                		for(int i=0;i<newList.size();i++){
                			if(i==position){
                				NewsModel.setDetay(newList.get(i).getDetayWeb());
                				NewsModel.setBaslik(newList.get(i).getBaslik());
                			}
                		}
                		Intent intent = new Intent(NewsActivity.this, NewsDetailActivity.class);
                		startActivity(intent);
                	}
                }
        });
	}
	
	
	/**
	 * Inflates alert_dialog_general, shows errorString in it and wires its OK button to cancel it.
	 * The dialog is kept in the alert field, and the button cancels whatever alert holds when it
	 * is clicked.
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
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_news, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();

		//noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onBackPressed() {
			// Starts DashBoardActivity instead of calling super; the toolbar's back arrow also
			// lands here.
			Intent intent = new Intent(this, DashBoardActivity.class);
			startActivity(intent);
	}
	
	/**
	 * Fetches the latest news through the request factory. The background step only stores the
	 * reply in nativeResult, and its return value is not read. A null or unsuccessful reply shows
	 * a connection or technical error; otherwise the list is filled, and the empty-state image and
	 * text show when there are no items.
	 */
	public class AsyncTaskClassLatestNewsList extends AsyncTask<String, String, String> {
	
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	
		@Override
		protected String doInBackground(String... strings) {
			IRequestFactory iRequestFactory = RequestFactoryProducer.getFactory();
			ILatestNewsRequest latestNewsRequest = iRequestFactory.listLatestNewsReques();
			nativeResult=latestNewsRequest.listLatestNewsRequest();
	    	return ("true");
	    }
	
	    @Override
	    protected void onPostExecute(String msg) {
	    	if(nativeResult==null){
	    		if(isNetworkAvailable()){
	    			showAlertDialogGeneral("İşleminiz teknik problemlerden dolayı gerçekleştirilememiştir.");
    			}else{
    				showAlertDialogGeneral("Lütfen İnternet Bağlantınızı Kontrol Ediniz");
    			}
	    	}else{
	    		if(nativeResult.isSuccess()){
	    			// The same data list goes to NewsModel, where NewsDetailActivity reads it back
	    			// with getNews, and to newList, which row taps use.
	    			NewsModel.setNews((ArrayList) nativeResult.getData());
	    		    newList=(ArrayList<NewsResult>) nativeResult.getData();
	    		    if(newList.size()==0){
	        			imageViewNews.setVisibility(View.VISIBLE);
	        			textViewNews.setVisibility(View.VISIBLE);
	        		}else{
	        			imageViewNews.setVisibility(View.INVISIBLE);
	        			textViewNews.setVisibility(View.INVISIBLE);
	        		}
	    		    // items is cleared and refilled, not replaced, and a new adapter is built over
	    		    // it each time.
	    		    items.clear();
					for(int i=0;i<newList.size();i++){
						items.add(new NewsItem(newList.get(i).getBaslik(), newList.get(i).getDetay(), newList.get(i).getTarih(), newList.get(i).getSaat()));
					}
					adapter = new NewsListAdapter(NewsActivity.this, items);
			        list.setAdapter(adapter);
	    		}else{
	    			if(isNetworkAvailable()){
		    			showAlertDialogGeneral("İşleminiz teknik problemlerden dolayı gerçekleştirilememiştir.");
	    			}else{
	    				showAlertDialogGeneral("Lütfen İnternet Bağlantınızı Kontrol Ediniz");
	    			}
	    			
	    		}
	    	}
	    }
	}
	/**
	 * Called only after a failure, to choose between the connection message and the general
	 * technical error.
	 */
	private boolean isNetworkAvailable() {
	    ConnectivityManager connectivityManager   = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
	    return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}
	/**
	 * Fetches news for the month and yearValue fields. While it runs, the progress wheel shows and
	 * FLAG_NOT_TOUCHABLE makes the window ignore touches; each branch of onPostExecute clears that
	 * flag again. On failure it does not check the network and shows the technical error message.
	 */
	public class AsyncTaskClassNewsList extends AsyncTask<String, String, String> {
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressWheel.setVisibility(View.VISIBLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
		}
	
		@Override
		protected String doInBackground(String... strings) {
			IRequestFactory iRequestFactory = RequestFactoryProducer.getFactory();
			IListNewsRequest newsRequest = iRequestFactory.listNewsRequest();
			nativeResult=newsRequest.listNewsRequest(month, yearValue);
	    	return null;
	    }
	
	    @Override
	    protected void onPostExecute(String msg) {
	    	if(nativeResult==null){
	    		showAlertDialogGeneral("İşleminiz teknik problemlerden dolayı gerçekleştirilememiştir.");
	    		progressWheel.setVisibility(View.INVISIBLE);
	    		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
	    	}else{
	    		if(nativeResult.isSuccess()){
	    			progressWheel.setVisibility(View.INVISIBLE);
	    			// The month picker is closed only here, so after a failure it stays open under
	    			// the error dialog and another month can be picked.
	    			alert2.cancel();
	    			NewsModel.setNews((ArrayList) nativeResult.getData());
	    			newList=(ArrayList<NewsResult>) nativeResult.getData();
	    			if(newList.size()==0){
	        			imageViewNews.setVisibility(View.VISIBLE);
	        			textViewNews.setVisibility(View.VISIBLE);
	        		}else{
	        			imageViewNews.setVisibility(View.INVISIBLE);
	        			textViewNews.setVisibility(View.INVISIBLE);
	        		}
	    			items.clear();
				    for(int i=0;i<newList.size();i++){
						items.add(new NewsItem(newList.get(i).getBaslik(), newList.get(i).getDetay(), newList.get(i).getTarih(), newList.get(i).getSaat()));
					}
				    adapter = new NewsListAdapter(NewsActivity.this, items);
				    list.setAdapter(adapter);
				    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
	    		}else{
	    			progressWheel.setVisibility(View.INVISIBLE);
	    			showAlertDialogGeneral("İşleminiz teknik problemlerden dolayı gerçekleştirilememiştir.");
	    			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
	    		}
	    	}
	    }
	}
	
}
