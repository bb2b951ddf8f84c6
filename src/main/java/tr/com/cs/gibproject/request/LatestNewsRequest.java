/*
 * Fetches the latest news items from a fixed HTTPS endpoint and returns them parsed.
 * listLatestNewsRequest sends a POST, joins the response lines and, when "success" is "true",
 * passes the text to JsonNewsListParser. The parser replaces the list field with one NewsResult
 * per "data" element, carrying id, saat, detay, tarih, baslik and detayWeb. That list goes into a
 * successful NativeResult; a rejection carries the server "msg", and no database is involved.
 */
package tr.com.cs.gibproject.request;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tr.com.cs.gibproject.domain.HttpClientSingleton;
import tr.com.cs.gibproject.domain.JSONWrapper;
import tr.com.cs.gibproject.domain.NativeResult;
import tr.com.cs.gibproject.domain.NewsResult;

public class LatestNewsRequest extends AbstractRequest implements
		ILatestNewsRequest {

	/**
	 * Holds the result most recently built by listLatestNewsRequest; each call overwrites it.
	 */
	NativeResult nativeResult;
	/**
	 * The parser starts this field afresh on each call, so items from earlier calls on the same
	 * instance do not stay in it.
	 */
	ArrayList<NewsResult> list = new ArrayList<NewsResult>();

	@Override
	public NativeResult listLatestNewsRequest() {
		HttpClient httpclient = HttpClientSingleton.getInstance();
		HttpPost httppost = new HttpPost(
				"https://gibmobil.gib.gov.tr/gibMobileServer/GIBMobileHandler?cmd=sonHaberleriGetir");
		try {

			// No entity is set on this POST, so it goes out without a form body.
			HttpResponse response = httpclient.execute(httppost);
			StringBuilder builder = new StringBuilder();

			StatusLine statusLine = response.getStatusLine();
			int statusCode = statusLine.getStatusCode();
			// Other statuses get the failure result built at the end of the method.
			if (statusCode == 200) {
				HttpEntity entity = response.getEntity();
				InputStream content = entity.getContent();
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(content));
				String line;
				while ((line = reader.readLine()) != null) {
					builder.append(line);
				}

				// json result
				JSONObject jResponse = new JSONObject(builder.toString());

				// A missing "success" key throws JSONException, which is printed and leads to
				// failure(); only the exact text "true" counts as success.
				String isSuccess = jResponse.getString("success");
				if (isSuccess.equals("true")) {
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
	 * url holds the JSON text to parse. A malformed element is printed and ends the loop, so the
	 * items read before it are returned. A body without a "data" array returns an empty list.
	 */
	public ArrayList<NewsResult> JsonNewsListParser(String url)
			throws JSONException {

		JSONArray contactData;
		list = new ArrayList<NewsResult>();
		try {
			// The outer catch silently drops any exception that is not a JSONException, and the
			// list as built so far is still returned.
			try {
				contactData = new JSONObject(url).getJSONArray("data");
				for (int i = 0; i < contactData.length(); i++) {
					JSONObject objectData = contactData.getJSONObject(i);
					NewsResult newsResult = new NewsResult();
					newsResult.setId(JSONWrapper.getVal(objectData, "id"));
					newsResult.setSaat(JSONWrapper.getVal(objectData, "saat"));
					newsResult.setDetay(JSONWrapper.getVal(objectData, "detay"));
					newsResult.setTarih(JSONWrapper.getVal(objectData, "tarih"));
					newsResult.setBaslik(JSONWrapper.getVal(objectData,
							"baslik"));
					newsResult.setDetayWeb(JSONWrapper.getVal(objectData,
							"detayWeb"));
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
