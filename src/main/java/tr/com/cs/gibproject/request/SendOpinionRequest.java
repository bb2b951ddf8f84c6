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
import org.json.JSONException;
import org.json.JSONObject;

import tr.com.cs.gibproject.domain.HttpClientSingleton;
import tr.com.cs.gibproject.domain.JSONWrapper;
import tr.com.cs.gibproject.domain.NativeResult;

/**
 * Posts an opinion to the gorusBildir command as parameters={"email":..,"mesaj":..}. Every path
 * returns a NativeResult; failures never come back as null.
 */
public class SendOpinionRequest extends AbstractRequest implements ISendOpinionRequest {

	@Override
	public NativeResult sendOpinionRequest(String email, String message) {

		HttpClient httpclient = HttpClientSingleton.getInstance();
		HttpPost httppost = new HttpPost("https://gibmobil.gib.gov.tr/gibMobileServer/GIBMobileHandler?cmd=gorusBildir");
		NativeResult nativeResult;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("email", email);
			jsonObject.put("mesaj", message);

			List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>(1);
			nameValuePairs.add(new BasicNameValuePair("parameters", jsonObject.toString()));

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


				JSONObject jResponse = new JSONObject(builder.toString());
				String isSuccess = jResponse.getString("success");
				if(isSuccess.equals("true"))
				{
					nativeResult = new NativeResult();
					nativeResult.setSuccess(true);
					nativeResult.setToken("");
					nativeResult.setData("");
					return nativeResult;

				}
				else {
					nativeResult = new NativeResult();
					nativeResult.setSuccess(false);
					nativeResult.setMsg(JSONWrapper.getVal(jResponse,"msg"));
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
		// Reached on a non-200 status and after every caught exception.
		nativeResult = new NativeResult();
		nativeResult.setSuccess(false);
		nativeResult.setMsg(errorMessage);
		return nativeResult;

	}

}
