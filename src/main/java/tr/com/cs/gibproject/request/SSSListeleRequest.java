/*
 * Fetches the entries for one kategoriId from the GIB mobile server and returns them as a
 * NativeResult. sssListeleRequest posts the id inside a JSON form field and reads the body only on
 * HTTP 200. It checks the body's success flag and hands the text to JsonSSSListeleParser, which
 * refills the list field with one SSSListeleResult per data element. Non-200 replies are consumed
 * and, like caught exceptions, end in the inherited failure() result.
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
import tr.com.cs.gibproject.domain.SSSListeleResult;

public class SSSListeleRequest extends AbstractRequest implements
		ISSSListeleRequest {

	/**
	 * Reassigned on each call of sssListeleRequest, so it holds only the latest call's result.
	 */
	NativeResult nativeResult;

	ArrayList<SSSListeleResult> list = new ArrayList<SSSListeleResult>();

	@Override
	public NativeResult sssListeleRequest(String kategoriId) {

		HttpClient httpclient = HttpClientSingleton.getInstance();
		HttpPost httppost = new HttpPost(
				"https://gibmobil.gib.gov.tr/gibMobileServer/GIBMobileHandler?cmd=sssListele");

		try {

			JSONObject jsonObject = new JSONObject();

			// The id is wrapped in a one-key JSON object and sent as the single form field named
			// parameters.
			jsonObject.put("kategoriId", kategoriId);

			List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("parameters",
					jsonObject.toString()));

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
					// A reply without a success key throws JSONException here, and the method
					// returns the failure result.
					String isSuccess = jResponse.getString("success");

					// The comparison is exact and case-sensitive, so any value other than the
					// string true takes the error branch.
					if (isSuccess.equals("true")) {

						// The whole body is parsed again by the parser, which reads data from the
						// string rather than from jResponse.
						list = JsonSSSListeleParser(builder.toString());

						// Build the native response.
						nativeResult = new NativeResult();
						nativeResult.setSuccess(true);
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
	 * Puts one SSSListeleResult per element of data into a new list in the list field and returns
	 * that field. A JSONException stops the loop, and items added before it are kept.
	 */
	public ArrayList<SSSListeleResult> JsonSSSListeleParser(String json)
			throws JSONException {

		// Replaced on every call, so the returned list holds only this reply's items.
		list = new ArrayList<SSSListeleResult>();

		try {

			try {

				JSONObject jsonObject = new JSONObject(json);

				JSONArray contactData = jsonObject.getJSONArray("data");

				for (int i = 0; i < contactData.length(); i++) {

					JSONObject objectData = contactData.getJSONObject(i);

					// response data to bean
					SSSListeleResult sssListeleResult = new SSSListeleResult();

					sssListeleResult.setId(JSONWrapper.getVal(objectData, "id"));
					sssListeleResult.setCevap(JSONWrapper.getVal(objectData,
							"cevap"));

					sssListeleResult.setSoru(JSONWrapper.getVal(objectData,
							"soru"));

					// The key read here is anakategoriId, spelled differently from the setter
					// name.
					sssListeleResult.setAnaKategoriId(JSONWrapper.getVal(objectData,
							"anakategoriId"));

					list.add(sssListeleResult);
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		} catch (Exception e) {
		}
		return list;
	}
}
