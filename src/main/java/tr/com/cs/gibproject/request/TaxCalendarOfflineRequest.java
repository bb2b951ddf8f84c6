/*
 * Downloads the offline tax calendar and stores the raw response in a local database.
 * getTaxCalendarOfflineRequest posts to the offline listing command and checks the success flag.
 * On success, it replaces the stored contact with the whole response text through
 * DatabaseTaxCalendar, then returns a success result. Server-side failures come back as failure
 * results with a message, while exceptions end in null.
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
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.util.EntityUtils;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import tr.com.cs.gibproject.common.DatabaseTaxCalendar;
import tr.com.cs.gibproject.domain.HttpClientSingleton;
import tr.com.cs.gibproject.domain.JSONWrapper;
import tr.com.cs.gibproject.domain.NativeResult;
import tr.com.cs.gibproject.domain.TaxCalendarOfflineResult;

public class TaxCalendarOfflineRequest extends AbstractRequest implements ITaxCalendarOfflineRequest {

	NativeResult nativeResult;
	/**
	 * The success result carries this list as its data.
	 */
	ArrayList<TaxCalendarOfflineResult> list = new ArrayList<TaxCalendarOfflineResult>();
	
	/**
	 * Receives db.getAllContacts() after each successful download.
	 */
	String url;

	@Override
	public NativeResult getTaxCalendarOfflineRequest(DatabaseTaxCalendar db) {
		
		HttpClient httpclient = HttpClientSingleton.getInstance();

		HttpPost httppost = new HttpPost("https://gibmobil.gib.gov.tr/gibMobileServer/GIBMobileHandler?cmd=vergiTakvimiOfflineListele");
				
		try{
			// create your json here
			JSONObject jsonObject = new JSONObject();
			List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("parameters", jsonObject.toString()));
			//exceute request
			
			HttpResponse response = httpclient.execute(httppost);
	        StringBuilder builder = new StringBuilder();
			StatusLine statusLine = response.getStatusLine();
			int statusCode = statusLine.getStatusCode();
			
			// Only status 200 reads the body. The success flag then decides between storing the
			// response and returning the server's msg.
			if (statusCode == 200) {
				HttpEntity entity = response.getEntity();
				InputStream content = entity.getContent();
                BufferedReader reader = new BufferedReader(new InputStreamReader(content));
                String line;
                while ((line = reader.readLine()) != null) {
                  builder.append(line);
                }
				
                JSONObject jResponse = new JSONObject(builder.toString());
                String isSuccess = jResponse.getString("success");

                // nativeResult is set to success before the database calls. If one of them throws,
                // the catch falls through to the null returned at the end instead.
                if(isSuccess.equals("true")) {
                	nativeResult = new NativeResult();
                	nativeResult.setSuccess(true);
                	nativeResult.setToken("");
                	nativeResult.setData(list);
                	// The stored copy is deleted before the new body is added, and only then is it
                	// read back into url.
                	db.deleteContact();
                	// The whole body text is stored, success flag included, rather than a parsed
                	// list.
                	db.addContact(builder.toString());
                	url = db.getAllContacts();
            		return nativeResult;
                	
                } else {
                	nativeResult = new NativeResult();
                	nativeResult.setSuccess(false);
                	// The message comes from the msg key of the server's answer.
                	nativeResult.setMsg(JSONWrapper.getVal(jResponse, "msg"));
                	return nativeResult;
                }
                
			} else {
				// frees the connection of this response for the next request
				EntityUtils.consume(response.getEntity());
				nativeResult = new NativeResult();
				nativeResult.setSuccess(false);
				// Non-200 answers get a fixed message in Turkish for the user.
				nativeResult.setMsg("İşleminiz teknik problemlerden dolayı gerçekleştirilemedi.");
				return nativeResult;
	        }
			 
		} catch (ClientProtocolException e) {

		} catch (IOException e) {
            
		} catch (JSONException e) {
			// JSON errors are printed, while network errors end silently in the null below.
			e.printStackTrace();
		}catch(Exception e) {
			e.printStackTrace();
		}

		// Reached after a network, parse or database exception. The caller shows its technical
		// problem or connection message for null.
		return null;
	}

}
