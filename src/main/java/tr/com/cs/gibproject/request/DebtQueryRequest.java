/*
 * Queries a taxpayer's current debts from the internet tax office service and returns them as
 * DebtQueryResult objects inside a NativeResult. getDebtQueryRequest sends the identity and
 * verification values in the URL, reads the body and hands it to JsonDebtQueryList. That method
 * builds one entry per item of "borclar", then joins tax office details from "vergiDaireleri" by
 * office code. Last, it stamps every entry with the reply's top-level reference date and id
 * number. The reply's "metin" and "kod" ride along on the result as msg and code.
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

import android.net.Uri;

import tr.com.cs.gibproject.domain.DebtQueryResult;
import tr.com.cs.gibproject.domain.HttpClientSingleton;
import tr.com.cs.gibproject.domain.JSONWrapper;
import tr.com.cs.gibproject.domain.NativeResult;

/**
 * Bu uygulamanın bir parçası olan DebtQueryRequest sınıfı, App içerisinde mükelleflerin borçlarını listelenmek için
 * kullanılmaktadır.
 * Giriş yapan mükellefin, giriş yaparken kullanmış olduğu bilgiler doğrultusunda borçlarını sisteme giriş yaptığı an
 * kaç TL olduğu bilgisini gösterir.
 */
public class DebtQueryRequest extends AbstractRequest implements IDebtQueryRequest {
    /**
     * Instance state reused by every call. nativeResult is replaced each time, and
     * JsonDebtQueryList swaps in a new list rather than clearing the old one.
     */
    NativeResult nativeResult;
    ArrayList<DebtQueryResult> list = new ArrayList<DebtQueryResult>();

    /**
     * All inputs travel in the query string of the URL, and the form body is empty. Each argument
     * is URL-encoded before it is appended, so a null one appears as the text null.
     */
    @Override
    public NativeResult getDebtQueryRequest(String key, String tc,
                                            String birthdate, String anneKizlikSoyadIlk,
                                            String anneKizlikSoyadIkinci, String dogrulama, String dogrulamaEkMethod, String familyTckn) {

        HttpClient httpclient = HttpClientSingleton.getInstance();
        // The form body stays empty, so the server sees only the query string. Uri.encode turns
        // spaces and non-ASCII letters into percent escapes. For example, "İ" becomes %C4%B0 and a
        // space becomes %20.
        HttpPost httppost = new HttpPost(
                "https://intvd.gib.gov.tr/internetvd/dispatch2?cmd=IVD_MOBILE_MBBS_SORGU_LOGIN_YENI&tckn="+Uri.encode(tc)+"&digerTckn="+Uri.encode(familyTckn)+"&anneKizlikSoyadIlk="+Uri.encode(anneKizlikSoyadIlk)+"&anneKizlikSoyadIkinci="+Uri.encode(anneKizlikSoyadIkinci)+"&dogumTarihi="+Uri.encode(birthdate)+"&key="+Uri.encode(key)+"&dogrulamaEkMetod="+Uri.encode(dogrulamaEkMethod)+"&dogrulamaEk="+Uri.encode(dogrulama)+"");
        try {
            List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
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
                while ((line = reader.readLine()) != null) {
                    builder.append(line);
                }

                // This parse only checks that the body is JSON. A parse error ends in the failed
                // result with errorMessage.
                JSONObject jResponse = new JSONObject (builder.toString());
                // Success is not read from the reply. With isSuccess set to "true", every JSON
                // body leads to a successful result.
                String isSuccess = "true";
                if (isSuccess.equals("true")) {

                    nativeResult = new NativeResult();
                    list = JsonDebtQueryList(builder.toString());


                    // Both branches store the same fields. An empty list still gives success, with
                    // the reply's "metin" as msg and "kod" as code, so callers must check the list
                    // size to tell "no debts" apart from a list of debts.
                    if (list.size() == 0) {
                        JSONObject reader1 = new JSONObject(builder.toString());
                        String metin = JSONWrapper.getVal(reader1, "metin");
                        String kod = JSONWrapper.getVal(reader1, "kod");

                        nativeResult.setMsg(metin);
                        nativeResult.setCode(kod);
                        nativeResult.setData(list);
                        nativeResult.setSuccess(true);
                        nativeResult.setToken("");

                    } else {


                        JSONObject reader1 = new JSONObject(builder.toString());
                        String metin = JSONWrapper.getVal(reader1, "metin");
                        String kod = JSONWrapper.getVal(reader1, "kod");

                        nativeResult.setData(list);
                        nativeResult.setSuccess(true);
                        nativeResult.setToken("");
                        nativeResult.setCode(kod);
                        nativeResult.setMsg(metin);
                    }

                } else {
                    nativeResult = new NativeResult();
                    nativeResult.setSuccess(false);
                    nativeResult.setMsg(JSONWrapper.getVal(jResponse, "msg"));
                }

                return nativeResult;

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
     * Reads the JSON text in three passes over the same list: build the entries, join the office
     * details, then stamp the shared fields. A JSONException stops the passes that remain. For
     * example, a reply without "vergiDaireleri" keeps its debts but leaves office details,
     * reference date and id number unset on every one of them.
     */
    public ArrayList<DebtQueryResult> JsonDebtQueryList(String url)
            throws JSONException {
        JSONArray contactData = null;
        list = new ArrayList<DebtQueryResult>();
        try {
            try {
                JSONObject reader = new JSONObject(url);

                // A missing "borclar" array throws here, and the method returns an empty list.
                contactData = reader.getJSONArray("borclar");
                for (int i = 0; i < contactData.length(); i++) {
                    JSONObject objectData = contactData.getJSONObject(i);
                    DebtQueryResult debtQueryResult = new DebtQueryResult();

                    debtQueryResult.setVergiAdi(JSONWrapper.getVal(objectData,
                            "vergiAdi"));
                    debtQueryResult
                            .setVab(JSONWrapper.getVal(objectData, "vab"));
                    debtQueryResult
                            .setGz(JSONWrapper.getVal(objectData, "gz"));
                    debtQueryResult.setVdKodu(JSONWrapper.getVal(objectData,
                            "vdKodu"));
                    debtQueryResult.setPlaka(JSONWrapper.getVal(objectData,
                            "plaka"));
                    debtQueryResult.setVergiKodu(JSONWrapper.getVal(objectData,
                            "vergiKodu"));
                    list.add(debtQueryResult);

                }

                // Her borca, vergi dairesi koduna göre daire bilgilerini ekle
                contactData = reader.getJSONArray("vergiDaireleri");
                // Each debt is compared with every office, so 3 debts and 5 offices cost 15
                // comparisons. If two offices share a code, the later one's details win.
                // getVdKodu() must be non-null for equals to be called on it.
                for (int i=0; i < list.size(); i++) {
                    for (int j = 0; j < contactData.length(); j++){
                        JSONObject objectData = contactData.getJSONObject(j);

                        if(list.get(i).getVdKodu().equals(JSONWrapper.getVal(objectData, "vdKodu"))) {
                            list.get(i).setVdAdi(JSONWrapper.getVal(objectData, "vdAdi"));
                            list.get(i).setFaxNo(JSONWrapper.getVal(objectData, "faxNo"));
                            list.get(i).setTelNo(JSONWrapper.getVal(objectData, "telNo"));
                        }

                    }
                }

                // referanstarihi and tckno sit at the top level of the reply, not per debt, so
                // every entry gets the same two values.
                for (int k=0; k < list.size(); k++){
                    list.get(k).setReferanstarihi(JSONWrapper.getVal(reader,"referanstarihi"));
                    list.get(k).setTckno(JSONWrapper.getVal(reader, "tckno"));
                }

            } catch (JSONException e) {
                e.printStackTrace();

            }

        } catch (Exception e) {
        }
        return list;
    }

}
