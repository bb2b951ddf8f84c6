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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tr.com.cs.gibproject.common.DatabaseTaxStatistics;
import tr.com.cs.gibproject.domain.HttpClientSingleton;
import tr.com.cs.gibproject.domain.JSONWrapper;
import tr.com.cs.gibproject.domain.NativeResult;

/**
 * Posts the vergiIstatistikleriListele command. On success the result's data is the response body,
 * which TaxStatisticsActivity parses, and db is rewritten with one row per document, each holding
 * that body for the offline list and keeping its stored download flag.
 */
public class TaxStatisticsRequest extends AbstractRequest implements
		ITaxStatisticsRequest {

	ArrayList<TaxStatisticsDatabaseResult> list = new ArrayList<TaxStatisticsDatabaseResult>();

	@Override
	public NativeResult taxStatisticsRequest(DatabaseTaxStatistics db) {
		HttpClient httpclient = HttpClientSingleton.getInstance();
		HttpPost httppost = new HttpPost(
				"https://gibmobil.gib.gov.tr/gibMobileServer/GIBMobileHandler?cmd=vergiIstatistikleriListele");
		NativeResult nativeResult;

		try {
			List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
			// The form body is empty; the command travels in the query string.
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
			HttpResponse response = httpclient.execute(httppost);
			StringBuilder builder = new StringBuilder();
			int statusCode = response.getStatusLine().getStatusCode();
			if (statusCode == 200) {

				InputStream json = response.getEntity().getContent();
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(json));
				String line;
				while ((line = reader.readLine()) != null) {
					builder.append(line);
				}

				// json result

				JSONObject jResponse = new JSONObject(builder.toString());

				String isSuccess = jResponse.getString("success");
				if (isSuccess.equals("true")) {
					// The parser also clears and refills db, so it must run only after success
					// is confirmed.
					list = JsonTaxStatisticsListParser(builder.toString(), db);
					nativeResult = new NativeResult();
					nativeResult.setSuccess(true);
					nativeResult.setToken("");
					nativeResult.setData(builder.toString());
					return nativeResult;
				} else {
					nativeResult = new NativeResult();
					nativeResult.setSuccess(false);
					nativeResult.setMsg(JSONWrapper.getVal(jResponse, "msg"));
					return nativeResult;
				}

			}

		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Non-200 responses and every caught exception end here.
		nativeResult = failure();

		return nativeResult;
	}

	/**
	 * url holds the response JSON text, read the way TaxStatisticsActivity.JsonTaxStaticListParser
	 * reads it: each element of "data" is a category whose "detay" array holds the documents. One
	 * row per document is built with the whole text as its url. A JSON error partway leaves the
	 * earlier rows in the list and skips the database rewrite.
	 */
	public ArrayList<TaxStatisticsDatabaseResult> JsonTaxStatisticsListParser(
			String url, DatabaseTaxStatistics db) throws JSONException {

		JSONArray contactData;
		try {
			try {
				contactData = new JSONObject(url).getJSONArray("data");
				for (int i = 0; i < contactData.length(); i++) {
					JSONObject objectData = contactData.getJSONObject(i);
					// A category with an empty or missing "detay" has no documents.
					if (!JSONWrapper.getVal(objectData, "detay").equals("")) {
						JSONArray contactData1 = objectData.getJSONArray("detay");
						for (int j = 0; j < contactData1.length(); j++) {
							JSONObject objectData1 = contactData1.getJSONObject(j);
							TaxStatisticsDatabaseResult taxStatisticsDatabaseResult = new TaxStatisticsDatabaseResult();
							String id = JSONWrapper.getVal(objectData1, "id");
							taxStatisticsDatabaseResult.setId(id);
							taxStatisticsDatabaseResult.setUrl(url);
							// Looking up the stored row by id keeps a download flag across
							// refreshes. Ids not yet stored start as "false".
							TaxStatisticsDatabaseResult taxStatisticsDataBase = db.getContact(id);
							if (taxStatisticsDataBase != null) {
								taxStatisticsDatabaseResult.setDownload(taxStatisticsDataBase.getDownload());
							} else {
								taxStatisticsDatabaseResult.setDownload("false");
							}

							list.add(taxStatisticsDatabaseResult);
						}
					}
				}
				// db operation
				db.deleteContact();
				// Clearing happens only after every flag has been read; clearing earlier would
				// reset them all to "false".
				for (int j = 0; j < list.size(); j++) {
					db.addContact(list.get(j));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
		}

		return list;
	}
}
