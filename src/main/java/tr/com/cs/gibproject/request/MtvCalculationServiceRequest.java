/*
 * Asks the GIB mobile server for vehicle tax calculation data and converts the reply into a
 * NativeResult. mtvCalculationServiceRequest posts an empty form and reads the body only on HTTP
 * 200. It checks the body's success flag and passes the text to MtvCalculationListParser, which
 * appends one MtvHesaplamaResult per data element to the list field. Non-200 statuses and caught
 * exceptions both end in a failed result that carries the inherited errorMessage.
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

import tr.com.cs.gibproject.domain.HttpClientSingleton;
import tr.com.cs.gibproject.domain.JSONWrapper;
import tr.com.cs.gibproject.domain.MtvHesaplamaResult;
import tr.com.cs.gibproject.domain.NativeResult;

public class MtvCalculationServiceRequest extends AbstractRequest implements
		IMtvCalculationServiceRequest {

	NativeResult nativeResult;
	/**
	 * Created once per instance and never reset by the parser, so it grows across calls on the
	 * same instance.
	 */
	ArrayList<MtvHesaplamaResult> list = new ArrayList<MtvHesaplamaResult>();

	@Override
	public NativeResult mtvCalculationServiceRequest() {

		HttpClient httpclient = HttpClientSingleton.getInstance();
		HttpPost httppost = new HttpPost(
				"https://gibmobil.gib.gov.tr/gibMobileServer/GIBMobileHandler?cmd=mtvHesaplamaBilgileriniListele");

		try {

			List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
			// No form fields are sent, so the cmd value in the URL alone selects the data.
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs,

					"UTF-8"));

			// Execute HTTP Post Request
			HttpResponse response = httpclient.execute(httppost);

			StringBuilder builder = new StringBuilder();

			int statusLine = response.getStatusLine().getStatusCode();

			// Any other status skips reading and drops straight to the failed result at the end;
			// the response body is not consumed on that path.
			if (statusLine == 200) {
				{
					InputStream content = response.getEntity().getContent();
					BufferedReader reader = new BufferedReader(
							new InputStreamReader(content));

					for (String line = null; (line = reader.readLine()) != null;) {
						builder.append(line);
					}

					JSONObject jResponse = new JSONObject(builder.toString());
					String isSuccess = jResponse.getString("success");

					if (isSuccess.equals("true")) {

						list = MtvCalculationListParser(builder.toString());

						// Build the native response.
						nativeResult = new NativeResult();
						nativeResult.setSuccess(true);
						nativeResult.setToken("");
						nativeResult.setData(list);

						return nativeResult;

					} else {
						nativeResult = new NativeResult();
						nativeResult.setSuccess(false);
						// The server's msg key is not read here, so a reply whose success is not
						// true always yields an empty message.
						nativeResult.setMsg("");
						return nativeResult;
					}
				}

			}

		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Built inline rather than through failure(). Its message is the errorMessage field
		// inherited from AbstractRequest.
		NativeResult resultFailed = new NativeResult();
		resultFailed.setSuccess(false);
		resultFailed.setMsg(errorMessage);
		return resultFailed;
	}

	/**
	 * Does not replace the list field before filling it. A second successful call therefore
	 * returns the earlier items followed by the new ones; for example, two replies of 3 items each
	 * give a list of 6. A JSONException stops the loop, and the items added before it are kept.
	 */
	public ArrayList<MtvHesaplamaResult> MtvCalculationListParser(String json)
			throws JSONException {

		try {

			try {

				JSONObject jsonObject = new JSONObject(json);

				JSONArray contactData = jsonObject.getJSONArray("data");

				for (int i = 0; i < contactData.length(); i++) {

					JSONObject objectData = contactData.getJSONObject(i);

					// response data to bean
					MtvHesaplamaResult mtvHesaplamaResult = new MtvHesaplamaResult();

					// The JSON keys differ from the setter names; for example, tur feeds setType
					// and yasi feeds setAge.
					mtvHesaplamaResult.setType(JSONWrapper.getVal(objectData,
							"tur"));

					mtvHesaplamaResult.setAge(JSONWrapper.getVal(objectData,
							"yasi"));

					mtvHesaplamaResult.setYillikTutar(JSONWrapper.getVal(
							objectData, "yillikTutar"));

					mtvHesaplamaResult.setEngineCap(JSONWrapper.getVal(
							objectData, "motorSilindirHacmi"));

					mtvHesaplamaResult.setWeight(JSONWrapper.getVal(objectData,
							"azamiAgirlik"));

					mtvHesaplamaResult.setSeat(JSONWrapper.getVal(objectData,
							"oturmaYeri"));

					list.add(mtvHesaplamaResult);
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		} catch (Exception e) {
		}
		return list;
	}
}
