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
import org.json.JSONException;
import org.json.JSONObject;

import tr.com.cs.gibproject.domain.HttpClientSingleton;
import tr.com.cs.gibproject.domain.JSONWrapper;
import tr.com.cs.gibproject.domain.NativeResult;

public abstract class AbstractRequest {
	/**
	 * Turkish user text: the servers cannot be reached for a technical reason, try again later.
	 */
	protected String errorMessage = "Teknik bir sorun nedeniyle sunuculara eri\u015femiyorsunuz. Bir s\u00fcre sonra tekrar deneyiniz.";

	/**
	 * The result of a non-200 status or a failed call: not successful, with errorMessage.
	 */
	protected NativeResult failure() {
		NativeResult nativeResult = new NativeResult();
		nativeResult.setSuccess(false);
		nativeResult.setMsg(errorMessage);
		return nativeResult;
	}

	/**
	 * Posts cmd with parameters={name: value, ...} built from the name and value pairs, for the
	 * commands whose answer carries no data. Every path returns a NativeResult: success, the
	 * server's msg, or errorMessage on a non-200 status or any failure.
	 */
	protected NativeResult postCommand(String cmd, String... parameters) {
		HttpClient httpclient = HttpClientSingleton.getInstance();
		HttpPost httppost = new HttpPost("https://gibmobil.gib.gov.tr/gibMobileServer/GIBMobileHandler?cmd=" + cmd);
		NativeResult nativeResult;
		try {
			JSONObject jsonObject = new JSONObject();
			for (int i = 0; i < parameters.length; i += 2) {
				jsonObject.put(parameters[i], parameters[i + 1]);
			}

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
		return failure();
	}
}
