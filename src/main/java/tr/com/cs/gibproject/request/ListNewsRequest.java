/*
 * Fetches the news entries for a given ay and yil from the GIB mobile server and turns the reply
 * into a NativeResult. listNewsRequest posts both values inside one JSON form field and reads the
 * body only on HTTP 200. It checks the body's success flag and hands the same text to
 * JsonNewsListParser, which refills the list field with one NewsResult per data element. Non-200
 * replies and caught exceptions end in the inherited failure() result.
 */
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

import tr.com.cs.gibproject.domain.HttpClientSingleton;
import tr.com.cs.gibproject.domain.JSONWrapper;
import tr.com.cs.gibproject.domain.NativeResult;
import tr.com.cs.gibproject.domain.NewsResult;

public class ListNewsRequest extends AbstractRequest implements
		IListNewsRequest {

	/**
	 * Reassigned on each call of listNewsRequest, so it holds only the latest call's result.
	 */
	NativeResult nativeResult;

	ArrayList<NewsResult> list = new ArrayList<NewsResult>();

	@Override
	public NativeResult listNewsRequest(String ay, String yil) {
		HttpClient httpclient = HttpClientSingleton.getInstance();
		HttpPost httppost = new HttpPost(
				"https://gibmobil.gib.gov.tr/gibMobileServer/GIBMobileHandler?cmd=haberleriListele");

		try {

			JSONObject jsonObject = new JSONObject();

			// The server takes both values inside one JSON object, which is sent as the single
			// form field named parameters.
			jsonObject.put("ay", ay);
			jsonObject.put("yil", yil);

			List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("parameters",
					jsonObject.toString()));

			// The form is URL-encoded as UTF-8, so non-ASCII characters in the values are carried
			// intact.
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs,

					"UTF-8"));

			// Execute HTTP Post Request
			HttpResponse response = httpclient.execute(httppost);

			StringBuilder builder = new StringBuilder();

			int statusLine = response.getStatusLine().getStatusCode();

			// Only status 200 is read. Any other status skips this block and reaches the consume
			// call and then failure().
			if (statusLine == 200) {

				{
					InputStream content = response.getEntity().getContent();
					// No charset is given, so the body is decoded with the platform default
					// charset.
					BufferedReader reader = new BufferedReader(
							new InputStreamReader(content));

					// readLine strips line terminators, so the lines are joined directly; JSON
					// allows that between tokens.
					for (String line = null; (line = reader.readLine()) != null;) {
						builder.append(line);
					}

					JSONObject jResponse = new JSONObject(builder.toString());
					// getString throws JSONException when the success key is absent, and the
					// method then returns the failure result at its end.
					String isSuccess = jResponse.getString("success");

					// The comparison is exact and case-sensitive, so any other value, such as
					// TRUE, takes the error branch.
					if (isSuccess.equals("true")) {

						// The body is parsed a second time here, because the parser works from the
						// string rather than from jResponse.
						list = JsonNewsListParser(builder.toString());

						// Build the native response.
						nativeResult = new NativeResult();
						nativeResult.setSuccess(true);
						// Every successful result of this request carries an empty token.
						nativeResult.setToken("");
						nativeResult.setData(list);

						return nativeResult;

					} else {
						nativeResult = new NativeResult();
						nativeResult.setSuccess(false);
						// The error text comes from the msg key of the same reply.
						nativeResult.setMsg(JSONWrapper.getVal(jResponse, "msg"));
						return nativeResult;
					}

				}
			}
			// frees the connection of a non-200 response for the next request
			EntityUtils.consume(response.getEntity());
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		} catch (JSONException e) {
			// ClientProtocolException and IOException end silently. Only JSON and other exceptions
			// are printed.
			e.printStackTrace();
		}

		catch (Exception e) {
			e.printStackTrace();
		}
		
		// Reached on a non-200 status and after every caught exception.
		nativeResult = failure();
		return nativeResult;
	}

	/**
	 * Puts one NewsResult per element of data into a new list in the list field and returns that
	 * same field. A JSONException from a missing data key or a non-object element is printed and
	 * stops the loop; items added before it are kept.
	 */
	public ArrayList<NewsResult> JsonNewsListParser(String json)
			throws JSONException {

		list = new ArrayList<NewsResult>();

		try {

			try {
				JSONObject jsonObject = new JSONObject(json);
				
				JSONArray contactData = jsonObject.getJSONArray("data");
				
				for (int i = 0; i < contactData.length(); i++) {

					JSONObject objectData = contactData.getJSONObject(i);

					// response data to bean
					NewsResult newsResult = new NewsResult();

					newsResult.setId(JSONWrapper.getVal(objectData, "id"));

					newsResult.setSaat(JSONWrapper.getVal(objectData, "saat"));

					newsResult.setDetay(JSONWrapper.getVal(objectData, "detay"));

					newsResult.setTarih(JSONWrapper.getVal(objectData, "tarih"));

					newsResult
							.setBaslik(JSONWrapper.getVal(objectData, "baslik"));

					newsResult.setDetayWeb(JSONWrapper.getVal(objectData,
							"detayWeb"));

					list.add(newsResult);
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		} catch (Exception e) {
		}
		return list;
	}
}
