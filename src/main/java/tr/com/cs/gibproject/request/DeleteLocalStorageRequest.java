/*
 * Downloads a fixed JSON configuration file with a GET request. When its "success" is "true", the
 * fields of its "data" object are copied into a LocalDataResult, which is stored through
 * LocalDataModel.setLocalData. The returned NativeResult carries the raw body text as its data.
 * JsonLocalDataParser writes into the instance's single LocalDataResult, so that object is both
 * the stored model value and the one later calls overwrite.
 */
package tr.com.cs.gibproject.request;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.json.JSONException;
import org.json.JSONObject;

import tr.com.cs.gibproject.domain.HttpClientSingleton;
import tr.com.cs.gibproject.domain.JSONWrapper;
import tr.com.cs.gibproject.domain.LocalDataModel;
import tr.com.cs.gibproject.domain.LocalDataResult;
import tr.com.cs.gibproject.domain.NativeResult;

/**
 * Bu uygulamanın bir parçası olan DeleteLocalStorageRequest, yerel verilerin geçerliliğini belirleyen
 * yapılandırma bilgisini alıp LocalDataModel'e kaydetmek için kullanılmaktadır.
 */

public class DeleteLocalStorageRequest extends AbstractRequest implements IDeleteLocalStorageRequest {
    NativeResult nativeResult;
    /**
     * Created once per instance. Each successful parse updates this same object in place rather
     * than making a new one.
     */
    LocalDataResult localDataResult = new LocalDataResult();

    @Override
    public NativeResult deleteLocalStorageRequest() {

        HttpClient httpclient = HttpClientSingleton.getInstance();
        // The configuration is a plain file, so no parameters are sent.
        HttpGet httppost = new HttpGet(
                "https://s3-eu-west-1.amazonaws.com/gibmobile/json/gibmobileconfig.json");
        try {
            ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

            HttpResponse response = httpclient.execute(httppost);
            StringBuilder builder = new StringBuilder();
            StatusLine statusLine = response.getStatusLine();
            int statusCode = statusLine.getStatusCode();
            if (statusCode == 200) {
                HttpEntity entity = response.getEntity();
                InputStream content = entity.getContent();
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(content));
                String line;
                while ((line = reader.readLine()) != null) {
                    builder.append(line);
                }

                final JSONObject jResponse = new JSONObject(builder.toString());
                // getString throws when "success" is absent. The JSONException is then caught, and
                // no new result is set.
                if (jResponse.getString("success").equals("true")) {
                    localDataResult  = JsonLocalDataParser(builder.toString());

                    LocalDataModel.setLocalData(localDataResult);

                    nativeResult = new NativeResult();
                    nativeResult.setSuccess(true);
                    nativeResult.setToken("");
                    nativeResult.setData(builder.toString());
                } else {
                    nativeResult = new NativeResult();
                    // A failed result here carries no msg, and LocalDataModel keeps its earlier
                    // value.
                    nativeResult.setSuccess(false);
                }



            }

        } catch (ClientProtocolException e) {
        } catch (IOException e) {
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // nativeResult is reassigned only on a 200 reply that parses as JSON and has a "success"
        // key. Otherwise the method returns the field's previous value: null on an instance's
        // first call, or the last call's result after that.
        return nativeResult;

    }

    public LocalDataResult JsonLocalDataParser(String url)
            throws JSONException {
        JSONObject contactData = null;
        try {
            try {
                JSONObject reader = new JSONObject(url);

                // Without a "data" object this throws and is caught, so the result keeps its
                // earlier field values. The caller still stores it and reports success.
                contactData = reader.getJSONObject("data");
                localDataResult.setMobilversion(JSONWrapper.getVal(contactData, "mobilversion"));
                localDataResult.setOfflineLastValidDate(JSONWrapper.getVal(contactData, "offlineLastValidDate"));
                localDataResult.setOfflineWarningMsg(JSONWrapper.getVal(contactData, "offlineWarningMsg"));
                localDataResult.setVerionMsg(JSONWrapper.getVal(contactData, "verionMsg"));
                localDataResult.setOfflineLastValidDateTaxCalendar(JSONWrapper.getVal(contactData, "offlineLastValidDateTaxCalendar"));


            } catch (JSONException e) {
                e.printStackTrace();

            }

        } catch (Exception e) {
        }
        return localDataResult;
    }

}
