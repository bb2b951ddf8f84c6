package tr.com.cs.gibproject.request;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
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
import tr.com.cs.gibproject.domain.TaxCalendarResult;

/**
 * Posts a month and year to the tax calendar command and wraps the returned entries in a
 * NativeResult.
 */
public class TaxCalendarRequest extends AbstractRequest implements ITaxCalendarRequest {

	/**
	 * Both fields belong to the instance; each parse starts the list afresh.
	 */
	NativeResult nativeResult;
	ArrayList<TaxCalendarResult> list = new ArrayList<>();

	@Override
	public NativeResult getTaxCalendarRequest(String ay,String yil) {

		HttpClient httpclient = HttpClientSingleton.getInstance();
		HttpPost httppost =  new HttpPost("https://gibmobil.gib.gov.tr/gibMobileServer/GIBMobileHandler?cmd=vergiTakvimiListele");
		try {
			JSONObject JSONObj = new JSONObject();
			JSONObj.put("ay", ay);
			JSONObj.put("yil", yil);

			List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>(1);
			nameValuePairs.add(new BasicNameValuePair("parameters", JSONObj.toString()));

			// Month and year travel as JSON text inside one UTF-8 form field named "parameters".
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs,"UTF-8"));

			HttpResponse response = httpclient.execute(httppost);


			StringBuilder builder = new StringBuilder();

			int statusCode = response.getStatusLine().getStatusCode();

			if(statusCode == HttpStatus.SC_OK)
			{	
				HttpEntity entity = response.getEntity();
				InputStream in = entity.getContent();
				String line;
				BufferedReader reader = new BufferedReader(new InputStreamReader(in));
				//Read each line from response
				while ((line = reader.readLine()) != null){		
					builder.append(line);
				}


				// A body that is not JSON or has no "success" key throws JSONException and falls
				// through to the final return.
				JSONObject jResponse = new JSONObject(builder.toString());
				String isSuccess = jResponse.getString("success");
				if(isSuccess.equals("true"))
				{
					list = JsonTaxCalendarResultParser(builder.toString());

					nativeResult = new NativeResult();
					nativeResult.setSuccess(true);
					nativeResult.setToken("");
					nativeResult.setData(list);
					return nativeResult;	

				}
				else {
					nativeResult = new NativeResult();
					nativeResult.setSuccess(false);
					nativeResult.setMsg(JSONWrapper.getVal(jResponse,"msg"));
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
		// Reached on a non-200 status or a caught exception. The caller shows its technical
		// problem or connection message for null, not a result of an earlier call.
		return null;
	}


	/**
	 * The url argument holds the whole response body. Entries are put into a new instance list,
	 * and a JSON error stops parsing but keeps the items added so far.
	 */
	public ArrayList<TaxCalendarResult> JsonTaxCalendarResultParser(String url) throws JSONException{
		list = new ArrayList<>();
		try {
			try {
				JSONObject jsonObject = new JSONObject(url);
				JSONArray contactData = jsonObject.getJSONArray("data");

				for(int i=0;i<contactData.length();i++){
					JSONObject objectData = contactData.getJSONObject(i);
					TaxCalendarResult taxCalendarResult = new TaxCalendarResult();

					taxCalendarResult.setId(JSONWrapper.getVal(objectData,"id"));
					taxCalendarResult.setBaslangic(JSONWrapper.getVal(objectData,"baslangic"));
					taxCalendarResult.setBitis(JSONWrapper.getVal(objectData,"bitis"));
					taxCalendarResult.setKonu(JSONWrapper.getVal(objectData,"konu"));

					list.add(taxCalendarResult);
				}

			} catch (JSONException e) {
				e.printStackTrace();

			}
		}catch (Exception e) {


		}

		return list;
	}

}
