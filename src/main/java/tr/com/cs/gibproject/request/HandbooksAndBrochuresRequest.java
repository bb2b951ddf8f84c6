/*
 * Fetches handbook and brochure entries from a fixed HTTPS endpoint, merges them with locally
 * stored download flags, and rewrites the given DatabaseHandlerGuideAndBrochures.
 * handbooksAndBrochuresRequest posts an empty form, reads the body and checks "success". On
 * "true", JsonHandbooksAndBrouchuresListParser builds one HandbooksAndBrouchuresResult per "data"
 * element, appending each to the list field, and the NativeResult carries that list. Otherwise the
 * result carries the server "msg"; non-200 statuses and caught exceptions yield a failed result
 * whose message is errorMessage.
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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tr.com.cs.gibproject.common.DatabaseHandlerGuideAndBrochures;
import tr.com.cs.gibproject.domain.HandbooksAndBrouchuresResult;
import tr.com.cs.gibproject.domain.HttpClientSingleton;
import tr.com.cs.gibproject.domain.JSONWrapper;
import tr.com.cs.gibproject.domain.NativeResult;

public class HandbooksAndBrochuresRequest extends AbstractRequest implements
		IHandbooksAndBrochuresRequest {

	NativeResult nativeResult;
	ArrayList<HandbooksAndBrouchuresResult> list = new ArrayList<HandbooksAndBrouchuresResult>();

	public HandbooksAndBrochuresRequest() {

	}

	@Override
	public NativeResult handbooksAndBrochuresRequest(String email, DatabaseHandlerGuideAndBrochures db) {
		HttpClient httpclient = HttpClientSingleton.getInstance();
		HttpPost httppost = new HttpPost(
				"https://gibmobil.gib.gov.tr/gibMobileServer/GIBMobileHandler?cmd=rehberBrosurBilgileriniListele");
		NativeResult nativeResult;

		try {
			// The inner handlers drop transport errors silently, while JSON and other exceptions
			// reach the outer handlers and are printed; every one of these paths ends in the
			// failed result below.
			try {
				List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
				HttpResponse response = httpclient.execute(httppost);
				StringBuilder builder = new StringBuilder();
				int statusCode = response.getStatusLine().getStatusCode();
				// Any status other than 200 skips straight to the failed result.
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

					// A missing "success" key throws JSONException and ends in the failed result;
					// only the exact text "true" is treated as success.
					String isSuccess = jResponse.getString("success");
					if (isSuccess.equals("true")) {
						list = JsonHandbooksAndBrouchuresListParser(builder.toString(), db);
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

			} catch (ClientProtocolException e) {
			} catch (IOException e) {
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		nativeResult = new NativeResult();
		nativeResult.setSuccess(false);
		nativeResult.setMsg(errorMessage);

		return nativeResult;
	}

	/**
	 * url holds the response JSON text. A malformed element stops the loop and also skips the
	 * database rewrite, so the stored rows stay as they were while the elements parsed so far
	 * remain in the returned list.
	 */
	public ArrayList<HandbooksAndBrouchuresResult> JsonHandbooksAndBrouchuresListParser(
			String url, DatabaseHandlerGuideAndBrochures db) throws JSONException {

		JSONArray contactData;
		try {
			try {
				contactData = new JSONObject(url).getJSONArray("data");
				for (int i = 0; i < contactData.length(); i++) {
					JSONObject objectData = contactData.getJSONObject(i);
					HandbooksAndBrouchuresResult handbooksAndBrouchuresResult = new HandbooksAndBrouchuresResult();
					String id = JSONWrapper.getVal(objectData, "id");
					handbooksAndBrouchuresResult.setId(id);
					handbooksAndBrouchuresResult.setLink(JSONWrapper.getVal(objectData,
							"link"));
					handbooksAndBrouchuresResult.setYili(JSONWrapper.getVal(objectData,
							"yili"));
					handbooksAndBrouchuresResult.setYayinNo(JSONWrapper.getVal(
							objectData, "yayinNo"));
					handbooksAndBrouchuresResult.setKonu(JSONWrapper.getVal(objectData,
							"konu"));
					handbooksAndBrouchuresResult.setLinkTipi(JSONWrapper.getVal(
							objectData, "tip"));
					// The stored row for this id is read before the table is cleared below, so an
					// item's download flag survives the refresh; an item with no stored row starts
					// with the string "false".
					HandbooksAndBrouchuresResult handbooksAndBrouchuresDatabBase = db.getContact(id);
					if(handbooksAndBrouchuresDatabBase != null){
						handbooksAndBrouchuresResult.setDownload(handbooksAndBrouchuresDatabBase.getDownload());
					} else{
						handbooksAndBrouchuresResult.setDownload("false");
					}
					
					list.add(handbooksAndBrouchuresResult);
				}
				// db operation
				db.deleteContact();
				// Because the table is cleared first, it ends up holding the list's entries,
				// written in list order.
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
