package tr.com.cs.gibproject.request;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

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

import tr.com.cs.gibproject.common.DatabaseMap;
import tr.com.cs.gibproject.domain.HttpClientSingleton;
import tr.com.cs.gibproject.domain.JSONWrapper;
import tr.com.cs.gibproject.domain.LocationItem;
import tr.com.cs.gibproject.domain.MapDatabaseResult;
import tr.com.cs.gibproject.domain.NativeResult;

/**
 * Fetches vergiDairesiListele, maps its data array to LocationItem items and stores the raw reply
 * through DatabaseMap.
 */
public class MapRequest extends AbstractRequest implements ILocationRequest {

	NativeResult nativeResult;
	MapDatabaseResult mapDatabaseResult = new MapDatabaseResult();

	ArrayList<LocationItem> list = new ArrayList<LocationItem>();

	@Override
	public NativeResult vergiDairesiListele(DatabaseMap db) {

		HttpClient httpclient = HttpClientSingleton.getInstance();
		HttpPost httppost = new HttpPost(
				"https://gibmobil.gib.gov.tr/gibMobileServer/GIBMobileHandler?cmd=vergiDairesiListele");

		try {

			List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
			// The request carries no form fields; the command is chosen by the query string alone.
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs,

					"UTF-8"));

			// Execute HTTP Post Request
			HttpResponse response = httpclient.execute(httppost);

			StringBuilder builder = new StringBuilder();

			int statusLine = response.getStatusLine().getStatusCode();

			// Unlike the news and FAQ requests, a non-200 status here yields a failure result with
			// an empty message, not the stored field.
			if (statusLine == 200) {

				{
					InputStream content = response.getEntity().getContent();
					BufferedReader reader = new BufferedReader(
							new InputStreamReader(content));

					for (String line = null; (line = reader.readLine()) != null;) {
						builder.append(line);
					}

					// A reply without a success key throws JSONException; the method then returns
					// the failure result built at its end.
					JSONObject jResponse = new JSONObject(builder.toString());
					String isSuccess = jResponse.getString("success");

					if (isSuccess.equals("true")) {

						list = JsonLocationListeleParser(builder.toString());

						// Build the native response.
						nativeResult = new NativeResult();
						nativeResult.setSuccess(true);
						nativeResult.setToken("");
						nativeResult.setData(list);

						// DATABASE de bu datayi write et
						db.deleteContact();
						// set url
						mapDatabaseResult.setUrl(builder.toString());
						// set zaman
						long time = System.currentTimeMillis();
						// mapDatabaseResult is a field reused on every call. setUrl receives the
						// whole response body, not a URL, and setTime receives the current epoch
						// milliseconds as decimal text.
						mapDatabaseResult.setTime(Long.toString(time));

						// Map result set datas
						db.addContact(mapDatabaseResult);

						// nativeResult is built before deleteContact and addContact run. If either
						// throws, the catch below leads to the failure result instead.
						return nativeResult;

					} else {
						nativeResult = new NativeResult();
						nativeResult.setSuccess(false);
						nativeResult.setMsg(JSONWrapper.getVal(jResponse, "msg"));
						return nativeResult;
					}
				}
			} else {
				// frees the connection of this response for the next request
				EntityUtils.consume(response.getEntity());
				nativeResult = new NativeResult();
				nativeResult.setSuccess(false);
				nativeResult.setMsg("");
				return nativeResult;
			}
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Reached only after a caught exception.
		nativeResult = failure();
		return nativeResult;
	}

	/**
	 * Fills a new list in the list field and returns it. A JSONException stops the loop but keeps
	 * the items added before it.
	 */
	public ArrayList<LocationItem> JsonLocationListeleParser(String json)
			throws JSONException {

		list = new ArrayList<LocationItem>();

		try {

			try {

				JSONObject jsonObject = new JSONObject(json);

				JSONArray contactData = jsonObject.getJSONArray("data");

				for (int i = 0; i < contactData.length(); i++) {

					JSONObject objectData = contactData.getJSONObject(i);

					// response data to bean
					LocationItem locationItem = new LocationItem();

					locationItem.setId(JSONWrapper.getVal(objectData, "id"));
					locationItem.setIlce(JSONWrapper.getVal(objectData, "ilce"));
					locationItem
							.setAdres(JSONWrapper.getVal(objectData, "adres"));

					locationItem.setBoylam(JSONWrapper.getVal(objectData,
							"boylam"));

					locationItem.setIl(JSONWrapper.getVal(objectData, "il"));
					locationItem.setVergiDairesi(JSONWrapper.getVal(
							objectData, "vergiDairesi"));

					locationItem.setEnlem(JSONWrapper.getVal(objectData, "enlem"));

					list.add(locationItem);
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		} catch (Exception e) {
		}

		return list;
	}
}
