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

import tr.com.cs.gibproject.common.DatabaseUsefulInformation;
import tr.com.cs.gibproject.domain.HttpClientSingleton;
import tr.com.cs.gibproject.domain.JSONWrapper;
import tr.com.cs.gibproject.domain.NativeResult;
import tr.com.cs.gibproject.domain.UsefulInformationResult;

/**
 * Fetches the useful-information list and rewrites the local database copy, keeping each item's
 * stored download flag.
 */
public class UsefulInformationRequest extends AbstractRequest implements IUsefulInformationRequest {

	/**
	 * Instance fields: each parse starts the list afresh, and a failed call gets a new failure
	 * result.
	 */
	NativeResult nativeResult;
	ArrayList<UsefulInformationResult> list = new ArrayList<>();

	@Override
	public NativeResult getUsefulInformationRequest(DatabaseUsefulInformation db) {

		HttpClient httpclient = HttpClientSingleton.getInstance();
		HttpPost httppost =  new HttpPost("https://gibmobil.gib.gov.tr/gibMobileServer/GIBMobileHandler?cmd=yararliBilgileriListele");
		try {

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
				BufferedReader reader = new BufferedReader(new InputStreamReader(in));
				//Read each line from response
				while ((line = reader.readLine()) != null){		
					builder.append(line);
				}


				JSONObject jResponse = new JSONObject(builder.toString());
				String isSuccess = jResponse.getString("success");
				if(isSuccess.equals("true"))
				{
					list = JsonUsefulInformationListParser(builder.toString(),db);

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
		// Reached on a non-200 status and after every caught exception.
		nativeResult = failure();
		return nativeResult;
	}


	/**
	 * The url argument holds the whole response body. Each item's download flag comes from the
	 * stored row with the same id, or "false" when there is no such row.
	 */
	public ArrayList<UsefulInformationResult> JsonUsefulInformationListParser(String url,DatabaseUsefulInformation db) throws JSONException{
		list = new ArrayList<>();
		try {
			try {
				JSONObject jsonObject = new JSONObject(url);
				// If parsing fails partway, the delete and rewrite below are skipped, so the
				// database keeps its earlier rows, and the error is passed on to the caller.
				JSONArray contactData = jsonObject.getJSONArray("data");

				for(int i=0;i<contactData.length();i++){
					JSONObject objectData = contactData.getJSONObject(i);
					UsefulInformationResult usefulInformationResult = new UsefulInformationResult();

					String id = JSONWrapper.getVal(objectData,"id");

					usefulInformationResult.setId(JSONWrapper.getVal(objectData,"id"));
					usefulInformationResult.setLink(JSONWrapper.getVal(objectData,"link"));
					usefulInformationResult.setKonu(JSONWrapper.getVal(objectData,"konu"));

					UsefulInformationResult usefulInformaionDatabase = db.getContact(id);
					if(usefulInformaionDatabase!=null)
					{
						usefulInformationResult.setDownload(usefulInformaionDatabase.getDownload());
					}
					else
					{
						usefulInformationResult.setDownload("false");
					}
					list.add(usefulInformationResult);
				}
				// Flags are read before this delete; deleting earlier would reset every flag to
				// "false". The whole list of this call is written back.
				db.deleteContact();
				for(int j=0;j<list.size();j++)
				{
					db.addContact(list.get(j));
				}


			} catch (JSONException e) {
				e.printStackTrace();
				throw e;
			}
		}catch (Exception e) {
			throw new JSONException(String.valueOf(e));
		}

		return list;

	}
}
