/*
 * Fetches link entries (id, link, baslik) from the service and returns them inside a NativeResult.
 * servicesAndConnectionsRequest posts an empty form, reads the body and checks the success flag.
 * It then hands the text to JsonConnectionListParser, which rebuilds the list field from the data
 * array. On success, the returned result and the list field refer to the same list. Any other
 * outcome gives a failure result with no data.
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

import tr.com.cs.gibproject.domain.ConnectionListResult;
import tr.com.cs.gibproject.domain.HttpClientSingleton;
import tr.com.cs.gibproject.domain.JSONWrapper;
import tr.com.cs.gibproject.domain.NativeResult;

public class ServicesAndConnectionsRequest extends AbstractRequest implements IServicesAndConnectionsRequest {

	NativeResult nativeResult;
	/**
	 * This list is started afresh and filled by JsonConnectionListParser on each call, so a second
	 * call on the same instance returns only the new entries.
	 */
	ArrayList<ConnectionListResult> list = new ArrayList<ConnectionListResult>();
	
	@Override
	public NativeResult servicesAndConnectionsRequest() {
		
		HttpClient httpclient = HttpClientSingleton.getInstance();

		HttpPost httppost = new HttpPost("https://gibmobil.gib.gov.tr/gibMobileServer/GIBMobileHandler?cmd=baglantilariListele");
		
		// local result; the field is left untouched by this method
		NativeResult nativeResult;
		
		try{
			// The command needs no parameters, so an empty form is posted as the body.
			List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
			
			HttpResponse response = httpclient.execute(httppost);
	        StringBuilder builder = new StringBuilder();
			int statusCode = response.getStatusLine().getStatusCode();
			
			// Only status 200 is parsed. Any other status is consumed and reported as failure with
			// an empty message.
			if (statusCode == 200) {
				
				InputStream content = response.getEntity().getContent();
                BufferedReader reader = new BufferedReader(new InputStreamReader(content));
                String line;
                while ((line = reader.readLine()) != null) {
                  builder.append(line);
                }
                JSONObject jResponse = new JSONObject(builder.toString());
                // A missing success key throws JSONException and ends in failure().
                String isSuccess = jResponse.getString("success");
                
                if(isSuccess.equals("true")) {
                	// The parser fills a new list in this field and returns it, so the field and
                	// the result's data refer to one list.
                	list = JsonConnectionListParser(builder.toString());
                	nativeResult = new NativeResult();
                	nativeResult.setSuccess(true);
                	nativeResult.setToken("");
                	// When data is an empty array, callers get an empty list here, not null.
                	nativeResult.setData(list);
                	return nativeResult;
                } else {
                	nativeResult = new NativeResult();
                	nativeResult.setSuccess(false);
                	nativeResult.setMsg("");
                	return nativeResult;
                }
                
			} else {
				// frees the connection of this response for the next request
				EntityUtils.consume(response.getEntity());
				nativeResult = new NativeResult();
				nativeResult.setSuccess(false);
				nativeResult.setMsg("");
				return nativeResult;
	        }
			 
		} catch (ClientProtocolException e) {

		} catch (IOException e) {
            
		} catch (JSONException e) {
			// JSON errors are printed; network errors fall through without output.
			e.printStackTrace();
		}catch(Exception e) {
			e.printStackTrace();
		}
		// This is reached only after a caught exception, and gives a new failure result.
		nativeResult = failure();
		return nativeResult;
	}

	/**
	 * Returns a non-null list. A JSONException, from a missing or non-array data value or an entry
	 * that is not an object, is printed and swallowed, and the entries parsed before it are
	 * returned. If the third entry is bad, the list holds two entries, and the caller still
	 * reports success.
	 */
	public ArrayList<ConnectionListResult> JsonConnectionListParser(String url) throws JSONException {
        list = new ArrayList<ConnectionListResult>();
        try {
            try {
                JSONObject reader = new JSONObject(url);
                JSONArray contactData  = reader.getJSONArray("data");
                for(int i =0; i < contactData.length(); i ++) {
                	JSONObject objectData = contactData.getJSONObject(i);
                	ConnectionListResult connectionListResult = new ConnectionListResult();
                	connectionListResult.setId(JSONWrapper.getVal(objectData, "id"));
                	connectionListResult.setLink(JSONWrapper.getVal(objectData, "link"));
                	connectionListResult.setBaslik(JSONWrapper.getVal(objectData, "baslik"));
                	list.add(connectionListResult);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (Exception ex) {

        }

        return list;

    }
}
