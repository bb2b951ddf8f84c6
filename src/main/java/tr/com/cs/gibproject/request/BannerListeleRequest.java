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
import org.apache.http.client.methods.HttpPost;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tr.com.cs.gibproject.domain.BannerItem;
import tr.com.cs.gibproject.domain.HttpClientSingleton;
import tr.com.cs.gibproject.domain.JSONWrapper;
import tr.com.cs.gibproject.domain.NativeResult;

/**
 * Bu uygulamanın bir parçası olan BannerListeleRequest sınıfı, App içerisinde Banner bilgilerini Listelemek için
 * kullanılmaktadır.
 */
public class BannerListeleRequest extends AbstractRequest implements
        IBannerListeleRequest {
    /**
     * Kept across calls on the same instance. Each call sets a new result, and each parse starts
     * the list afresh.
     */
    NativeResult nativeResult;
    ArrayList<BannerItem> list = new ArrayList<BannerItem>();

    /**
     * Sends a POST with no body. Only a 200 status with "success" equal to the text "true" gives a
     * successful result holding the banner list. Any other "success" gives a failed result
     * carrying the server's "msg". Other statuses and exceptions give a failed result carrying
     * errorMessage.
     */
    @Override
    public NativeResult bannerListeleRequest() {

        HttpClient httpclient = HttpClientSingleton.getInstance();
        HttpPost httppost = new HttpPost(
                "https://gibmobil.gib.gov.tr/gibMobileServer/GIBMobileHandler?cmd=bannerListele");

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
                // readLine drops line breaks. Joining the lines without them keeps the JSON valid,
                // because raw newlines may only sit between tokens.
                while ((line = reader.readLine()) != null) {
                    builder.append(line);
                }

                final JSONObject jResponse = new JSONObject(builder.toString());
                // getString throws when "success" is absent. That JSONException is caught below
                // and leads to the failed result.
                if (jResponse.getString("success").equals("true")) {

                    list = JsonBannerListeleParser(builder.toString());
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
     * url holds the whole response text, not an address. Each "data" element becomes one
     * BannerItem. A missing or malformed "data" is caught, and items added before the failure are
     * still returned.
     */
    public ArrayList<BannerItem> JsonBannerListeleParser(String url)
            throws JSONException {
        JSONArray contactData = null;
        list = new ArrayList<BannerItem>();
        try {
            try {
                JSONObject reader = new JSONObject(url);

                contactData = reader.getJSONArray("data");
                for (int i = 0; i < contactData.length(); i++) {
                    JSONObject objectData = contactData.getJSONObject(i);
                    BannerItem bannerResult = new BannerItem();

                    bannerResult.setId(JSONWrapper.getVal(objectData, "id"));
                    bannerResult.setTarih(JSONWrapper.getVal(objectData,
                            "tarih"));
                    bannerResult.setKonu(JSONWrapper.getVal(objectData,
                            "konu"));
                    bannerResult.setLink(JSONWrapper.getVal(objectData, "link"));
                    bannerResult.setLinkTipi(JSONWrapper.getVal(objectData, "linkTipi"));

                    list.add(bannerResult);
                }

            } catch (JSONException e) {
                e.printStackTrace();

            }

        } catch (Exception e) {
        }
        return list;
    }

}
