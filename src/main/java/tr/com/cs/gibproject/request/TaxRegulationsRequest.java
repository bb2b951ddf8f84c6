/*
 * Sends an empty form POST to a fixed address through the shared HTTP client, reads the whole body
 * as JSON and turns it into a NativeResult. A "success" value of "true" gives a success result
 * carrying the response token. Any other value gives a failure carrying the server's "msg". A
 * non-200 status or any caught exception gives a failure carrying the inherited errorMessage, so
 * callers never get null.
 */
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

public class TaxRegulationsRequest extends AbstractRequest implements ITaxRegulationsRequest  {

	


	@Override
	public NativeResult getTaxRequlationsRequest(String id) {

		HttpClient httpclient = HttpClientSingleton.getInstance();
		HttpPost httppost =  new HttpPost("http://www.gib.gov.tr/index.php?id=1028");
		NativeResult nativeResult;
		try {


			// No pairs are added, so the request body is an empty UTF-8 form.
			List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>(1);
		
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs,"UTF-8"));

			HttpResponse response = httpclient.execute(httppost);


			StringBuilder builder = new StringBuilder();

			int statusCode = response.getStatusLine().getStatusCode();

			if(statusCode == HttpStatus.SC_OK)
			{	
				HttpEntity entity = response.getEntity();
				InputStream in = entity.getContent();
				String line;
				// Lines are joined without their line breaks before the JSON is parsed.
				BufferedReader reader = new BufferedReader(new InputStreamReader(in));
				//Read each line from response
				while ((line = reader.readLine()) != null){		
					builder.append(line);
				}


				JSONObject jResponse = new JSONObject(builder.toString());
				// A missing "success" key throws JSONException, which ends at the errorMessage
				// failure below.
				String isSuccess = jResponse.getString("success");
				if(isSuccess.equals("true"))
				{
					nativeResult = new NativeResult();
					nativeResult.setSuccess(true);
					// If "token" is missing, getString throws here, so a successful response
					// without a token still becomes the errorMessage failure.
					nativeResult.setToken(jResponse.getString("token"));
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
		nativeResult = new NativeResult();
		nativeResult.setSuccess(false);
		nativeResult.setMsg(errorMessage);
		return nativeResult;

	}

}
