/*
 * Shows the debt query results already held by DebtQueryModel as a list, or a placeholder image
 * and text when there are none. onCreate does all the work. It sets up the toolbar, turns each
 * DebtQueryResult into a DebtQueryItem and hands the items to a DebtQueryListAdapter. The activity
 * also has a helper that shows a one-button alert dialog and a helper that checks connectivity.
 */
package tr.com.cs.gibproject.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import tr.com.cs.gibproject.R;
import tr.com.cs.gibproject.domain.DebtQueryItem;
import tr.com.cs.gibproject.domain.DebtQueryListAdapter;
import tr.com.cs.gibproject.domain.DebtQueryModel;
import tr.com.cs.gibproject.domain.DebtQueryResult;

public class DebtQueryDetailActivity extends ActionBarActivity {

    ListView list;
    List<DebtQueryItem> items = new ArrayList<>();
    DebtQueryListAdapter adapter;
    ArrayList<DebtQueryResult> debtQueryList;
    AlertDialog alert;
    Button buttonOk;
    TextView textViewError;
    ImageView imageViewLoan;
    TextView textViewLoan;
    Context context;
    private Toolbar toolbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window.setStatusBarColor exists only from API 21, so older devices keep the theme's
        // status bar colour.
        if(Build.VERSION.SDK_INT>=21) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.screen_green));
        }
        setContentView(R.layout.activity_debt_query_detail);
        list = (ListView) findViewById(R.id.list);
        imageViewLoan = (ImageView) findViewById(R.id.imageViewLoan);
        textViewLoan = (TextView) findViewById(R.id.textViewLoan);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setNavigationIcon(R.mipmap.icon_back);
        toolbar.setTitle("");
        context=getApplicationContext();
        toolbar.setBackgroundResource(R.mipmap.debtquery_topbg);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });
        // Empties the list before it is filled so that the adapter holds only the rows of the
        // current result set.
        items.clear();
        debtQueryList= DebtQueryModel.getItemResult();
        // With zero results the placeholder is shown and the list is hidden. INVISIBLE keeps each
        // view's layout space, so swapping them does not shift the layout.
        if(debtQueryList.size()==0)
        {
            imageViewLoan.setVisibility(View.VISIBLE);
            textViewLoan.setVisibility(View.VISIBLE);
            list.setVisibility(View.INVISIBLE);

        }
        else{
            imageViewLoan.setVisibility(View.INVISIBLE);
            textViewLoan.setVisibility(View.INVISIBLE);
            list.setVisibility(View.VISIBLE);
            // Each result becomes one row, in the same order. The seven values are copied in the
            // order DebtQueryItem's constructor takes them, so changing that constructor means
            // changing this call too.
            for(int i=0;i<debtQueryList.size();i++)
                items.add(new DebtQueryItem(debtQueryList.get(i).getTckno(),debtQueryList.get(i).getVdKodu(),debtQueryList.get(i).getVdAdi(),debtQueryList.get(i).getVergiAdi(), debtQueryList.get(i).getVab(),debtQueryList.get(i).getGz(),debtQueryList.get(i).getPlaka()));
            adapter = new DebtQueryListAdapter(this, items);
            list.setAdapter(adapter);
        }
    }
    /**
     * Inflates the green dialog layout, puts errorString in its text view and shows it. The
     * dialog's own button closes it.
     */
    protected void showAlertDialogGreen(String errorString) {
        View promptView = LayoutInflater.from(this).inflate(R.layout.alert_dialog_green, null);
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(promptView);
        buttonOk = (Button)promptView.findViewById(R.id.button);
        textViewError= (TextView)promptView.findViewById(R.id.textViewError);
        textViewError.setText(errorString);
        alert = alertDialogBuilder.create();
        // An exception from show() is caught and dropped, so the caller carries on even if the
        // dialog could not appear.
        try {
            alert.show();
        }
        catch (Exception ex)
        {

        }
        // The listener is attached after show(). It cancels whichever dialog the alert field holds
        // when the button is tapped.
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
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
     * Returns true only when an active network exists and reports itself connected. A null
     * NetworkInfo, meaning no active network, gives false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

}
