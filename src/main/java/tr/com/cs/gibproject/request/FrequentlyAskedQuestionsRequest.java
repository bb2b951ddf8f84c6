/*
 * Fetches a list of entries, each with an id and an anaKategori value, from a fixed HTTPS endpoint
 * and stores the response in the given DatabaseFAAA. frequentlyAskedQuestionsRequest posts an
 * empty form and joins the response lines. When "success" is "true", it passes the text to
 * JsonFrequentlyAskedQuestionListParser, which appends one FrequentlyAskedQuestionResult per
 * "data" element to the list field. The database is then cleared and refilled. A rejection carries
 * the server "msg", and non-200 statuses and caught exceptions end in failure().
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

import tr.com.cs.gibproject.common.DatabaseFAAA;
import tr.com.cs.gibproject.domain.FrequentlyAskedQuestionResult;
import tr.com.cs.gibproject.domain.HttpClientSingleton;
import tr.com.cs.gibproject.domain.JSONWrapper;
import tr.com.cs.gibproject.domain.NativeResult;

public class FrequentlyAskedQuestionsRequest extends AbstractRequest implements
		IFrequentlyAskedQuestionsRequest {

	NativeResult nativeResult;
	ArrayList<FrequentlyAskedQuestionResult> list = new ArrayList<FrequentlyAskedQuestionResult>();

	public FrequentlyAskedQuestionsRequest() {
	}

	@Override
	public NativeResult frequentlyAskedQuestionsRequest(DatabaseFAAA db) {

		HttpClient httpclient = HttpClientSingleton.getInstance();
		HttpPost httppost = new HttpPost(
				"https://gibmobil.gib.gov.tr/gibMobileServer/GIBMobileHandler?cmd=sssAnaKategoriListele");
		NativeResult nativeResult;
		try {

			List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
			// An empty form is still set as the entity, so the POST goes out with a UTF-8
			// form-encoded body holding no parameters.
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
			HttpResponse response = httpclient.execute(httppost);
			StringBuilder builder = new StringBuilder();
			int statusCode = response.getStatusLine().getStatusCode();
			// Non-200 responses and every caught exception fall through to the failure result
			// built at the end of the method.
			if (statusCode == 200) {

				InputStream json = response.getEntity().getContent();
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(json));
				String line;
				// Lines are joined without separators; JSON does not depend on line breaks, so the
				// parse below is unaffected.
				while ((line = reader.readLine()) != null) {
					builder.append(line);
				}

				// json result

				JSONObject jResponse = new JSONObject(builder.toString());

				// getString throws JSONException when the key is absent, which leads to the
				// failure result; only the exact text "true" counts as success.
				String isSuccess = jResponse.getString("success");
				if (isSuccess.equals("true")) {
					list = JsonFrequentlyAskedQuestionListParser(builder.toString());
					
					nativeResult = new NativeResult();
					nativeResult.setSuccess(true);
					nativeResult.setToken("");
					// The caller receives the unparsed body text, not the parsed list.
					nativeResult.setData(builder.toString());
					
					// db operation
					db.deleteContact();
					for (int j = 0; j < list.size(); j++) {
						db.addContact(builder.toString());
					}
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

		nativeResult = failure();

		return nativeResult;
	}

	/**
	 * url holds the JSON text, not an address. Items are appended to the list field, and that same
	 * list is returned. If the third element is not an object, the exception is printed and the
	 * first two items stay in the list; a body without a "data" array leaves the list unchanged.
	 */
	public ArrayList<FrequentlyAskedQuestionResult> JsonFrequentlyAskedQuestionListParser(
			String url) throws JSONException {

		JSONArray contactData;
		try {
			try {
				contactData = new JSONObject(url).getJSONArray("data");
				for (int i = 0; i < contactData.length(); i++) {
					JSONObject objectData = contactData.getJSONObject(i);
					FrequentlyAskedQuestionResult frequentlyAskedQuestionResult = new FrequentlyAskedQuestionResult();
					frequentlyAskedQuestionResult.setId(JSONWrapper.getVal(
							objectData, "id"));
					frequentlyAskedQuestionResult.setKategori(JSONWrapper
							.getVal(objectData, "anaKategori"));
					list.add(frequentlyAskedQuestionResult);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
		}

		return list;
	}
}
