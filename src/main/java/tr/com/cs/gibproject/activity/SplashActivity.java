package tr.com.cs.gibproject.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import tr.com.cs.gibproject.request.RequestFactoryProducer;

/**
 * Launcher. Fetches the configuration that DashBoardActivity reads from LocalDataModel, off the
 * main thread, then opens the dashboard. Offline the fetch fails and LocalDataModel stays empty.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new AsyncTaskClassLocalData().execute();
    }

    public class AsyncTaskClassLocalData extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... strings) {
            RequestFactoryProducer.getFactory().deleteLocalStorageRequest().deleteLocalStorageRequest();
            return "true";
        }

        @Override
        protected void onPostExecute(String msg) {
            startActivity(new Intent(SplashActivity.this, DashBoardActivity.class));
            finish();
        }
    }
}
