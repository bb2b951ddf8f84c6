/*
 * Fetches one news entry from the mobile server by its id and turns the JSON reply into a list of
 * NewsResult objects inside a NativeResult. bringNewsRequest sends the id, reads the whole body
 * and checks the server's success flag, then hands the same text to JsonNewsListParser, which
 * fills a fresh list from the "data" array. Every exception is caught and ends in
 * AbstractRequest.failure, so callers get a result object rather than an exception.
 */
package tr.com.cs.gibproject.request;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tr.com.cs.gibproject.domain.HttpClientSingleton;
import tr.com.cs.gibproject.domain.JSONWrapper;
import tr.com.cs.gibproject.domain.NativeResult;
import tr.com.cs.gibproject.domain.NewsResult;

/**
 * Bu uygulamanın bir parçası olan BringNewsRequest sınıfı, App içerisinde belirli bir haberin bilgilerini
 * listelemek için kullanılmaktadır.
 */
public class BringNewsRequest extends AbstractRequest implements IBringNewsRequest {
    /**
     * Both fields belong to the instance and are overwritten on each call. The list is replaced,
     * not cleared, so a list handed out by an earlier call keeps its items.
     */
    NativeResult nativeResult;
    ArrayList<NewsResult> list = new ArrayList<NewsResult>();

    /**
     * Same outcome rules as the banner request. A 200 status with "success" equal to "true" gives
     * the news list; any other "success" gives a failure with "msg". Other statuses and exceptions
     * give a failure with errorMessage.
     */
    @Override
    public NativeResult bringNewsRequest(String newId) {
        HttpClient httpclient = HttpClientSingleton.getInstance();
        HttpPost httppost = new HttpPost("https://gibmobil.gib.gov.tr/gibMobileServer/GIBMobileHandler?cmd=haberiGetir");

        try {
            // The id travels as a one-key JSON object. For example, newId "42" becomes
            // parameters={"newId":"42"} in the UTF-8 form body, the same layout postCommand
            // builds.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("newId", newId);
            // Add your data
            List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("parameters", jsonObject
                    .toString()));
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs,"UTF-8"));
            // Execute HTTP Post Request

            HttpResponse response = httpclient.execute(httppost);
            StringBuilder builder = new StringBuilder();
            int statusCode = response.getStatusLine().getStatusCode();
            if (statusCode == 200) {
                HttpEntity entity = response.getEntity();
                InputStream content = entity.getContent();
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(content));
                String line;
                // Line breaks are dropped while joining, which JSON parsing does not need.
                while ((line = reader.readLine()) != null) {
                    builder.append(line);
                }

                final JSONObject jResponse = new JSONObject(builder.toString());
                // getString throws JSONException when "success" is missing, which ends in the
                // failed result with errorMessage. A JSON boolean true also comes back from
                // getString as the text "true", so both forms count as success.
                String isSuccess = jResponse.getString("success");
                if (isSuccess.equals("true")) {

                    // The body is parsed again inside the parser. If "data" is absent or malformed
                    // there, the call still succeeds, with an empty or partial list.
                    list = JsonNewsListParser(builder.toString());
                    nativeResult = new NativeResult();
                    nativeResult.setSuccess(true);
                    nativeResult.setToken("");
                    nativeResult.setData(list);
                    return nativeResult;
                } else {
                    nativeResult = new NativeResult();
                    nativeResult.setSuccess(false);
                    nativeResult.setMsg(JSONWrapper.getVal(jResponse, "msg"));
                    return nativeResult;
                }


            }
            // frees the connection of a non-200 response for the next request
            EntityUtils.consume(response.getEntity());
        } catch (ClientProtocolException e) {
        } catch (IOException e) {
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached on a non-200 status and after every caught exception.
        nativeResult = failure();
        return nativeResult;
    }

    /**
     * Builds a new list from the "data" array of the JSON text it is given. A JSONException
     * partway through is caught inside, so entries read before it stay in the returned list. For
     * example, a failure on the third of five entries returns two.
     */
    public ArrayList<NewsResult> JsonNewsListParser(String url)
            throws JSONException {
        JSONArray contactData = null;
        list = new ArrayList<NewsResult>();
        try {
            try {
                JSONObject reader = new JSONObject(url);

                contactData = reader.getJSONArray("data");
                for (int i = 0; i < contactData.length(); i++) {
                    JSONObject objectData = contactData.getJSONObject(i);
                    NewsResult newsResult = new NewsResult();

                    newsResult.setId(JSONWrapper.getVal(objectData, "id"));
                    newsResult.setSaat(JSONWrapper.getVal(objectData, "saat"));
                    newsResult.setDetay(JSONWrapper.getVal(objectData, "detay"));
                    newsResult
                            .setTarih(JSONWrapper.getVal(objectData, "tarih"));
                    newsResult.setBaslik(JSONWrapper.getVal(objectData,
                            "baslik"));
                    newsResult.setDetayWeb(JSONWrapper.getVal(objectData, "detayWeb"));


                    list.add(newsResult);

                }

            } catch (JSONException e) {
                e.printStackTrace();

            }

        } catch (Exception e) {
        }
        return list;
    }
}
