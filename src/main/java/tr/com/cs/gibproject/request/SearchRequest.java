/*
 * Runs a free-text search against the mobile tax service and spreads the answer over SearchModel.
 * searchListeleRequest wraps the search text in a JSON object, posts it as the form field
 * parameters, reads the whole body and checks its success flag before calling
 * JsonSearchResultParser. The parser turns seven arrays under data into domain objects and hands
 * each list to a static SearchModel setter. Results therefore reach callers through SearchModel,
 * while the returned NativeResult only carries the success flag. Both methods share the
 * nativeResult field: the request stores a fresh result there, and the parser hands that same
 * field back.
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
import tr.com.cs.gibproject.domain.FrequentlyAskedQuestionResult;
import tr.com.cs.gibproject.domain.HandbooksAndBrouchuresResult;
import tr.com.cs.gibproject.domain.HttpClientSingleton;
import tr.com.cs.gibproject.domain.JSONWrapper;
import tr.com.cs.gibproject.domain.NativeResult;
import tr.com.cs.gibproject.domain.NewsResult;
import tr.com.cs.gibproject.domain.TaxStatisticsChild;
import tr.com.cs.gibproject.domain.UsefulInformationResult;

public class SearchRequest extends AbstractRequest implements ISearchRequest {

	/**
	 * Holds the result of the latest call. JsonSearchResultParser returns this field, so it must
	 * be set before the parser runs.
	 */
	NativeResult nativeResult;
	
	ArrayList<SearchResult> list = new ArrayList<SearchResult>();
	@Override
	public NativeResult searchListeleRequest(String arananMetin) {
		
		// The client comes from HttpClientSingleton, so its connections are shared with the other
		// request classes that use it.
		HttpClient httpclient = HttpClientSingleton.getInstance();

		HttpPost httppost = new HttpPost("https://gibmobil.gib.gov.tr/gibMobileServer/GIBMobileHandler?cmd=metinAra");
		
		try{
			// create your json here
			JSONObject jsonObject = new JSONObject();
			// The text goes in unchanged, so "vergi" gives {"arananMetin":"vergi"}. A null text
			// makes JSONObject.put drop the key, and the server then gets {}.
			jsonObject.put("arananMetin", arananMetin);
			
			List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
			// The JSON string becomes the single form field parameters. Because the entity is
			// encoded as UTF-8, non-ASCII letters in the search text are sent as UTF-8 bytes.
			nameValuePairs.add(new BasicNameValuePair("parameters", jsonObject.toString()));
			
			//exceute request
			
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
			
			// Network failures here throw IOException or ClientProtocolException. These are caught
			// silently below and end in failure().
			HttpResponse response = httpclient.execute(httppost);
	        StringBuilder builder = new StringBuilder();
			int statusCode = response.getStatusLine().getStatusCode();
			
			if (statusCode == 200) {
				
				InputStream content = response.getEntity().getContent();
                // Reads the body line by line and joins the lines with no separator. The JSON
                // parser does not need the line breaks.
                BufferedReader reader = new BufferedReader(new InputStreamReader(content));
                String line;
                while ((line = reader.readLine()) != null) {
                  builder.append(line);
                }
                JSONObject jResponse = new JSONObject(builder.toString());
                // getString throws JSONException when success is missing, which sends the call to
                // the catch and failure().
                String isSuccess = jResponse.getString("success");
                
                // Only the exact text true counts as success. Any other value gives a failure with
                // an empty message.
                if(isSuccess.equals("true")) {
                	// The fresh result is stored in the field first because the parser returns
                	// that field. The assignment on the next line therefore gets this same object
                	// back.
                	nativeResult = new NativeResult();
            		nativeResult = JsonSearchResultParser(builder.toString());
                	// Success is set only after the parser has finished. If the parser throws, the
                	// catch leads to failure(), so a half-parsed answer is never marked
                	// successful.
                	nativeResult.setSuccess(true);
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
				// Any status other than 200, including other 2xx codes, is treated as failure.
				nativeResult = new NativeResult();
				nativeResult.setSuccess(false);
				nativeResult.setMsg("");
				return nativeResult;
	        }
			 
		} catch (ClientProtocolException e) {

		} catch (IOException e) {
            
		} catch (JSONException e) {
			// JSON errors are printed before falling through, including the JSONException rethrown
			// by JsonSearchResultParser.
			e.printStackTrace();
		}catch(Exception e) {
			e.printStackTrace();
		}

		// This is reached only after a caught exception, and gives a new failure result.
		nativeResult = failure();
		return nativeResult;
	
	}

	/**
	 * Here url holds the whole response body, not a link. Every section array is fetched before
	 * any loop, so a missing key throws before SearchModel changes. A bad entry in a later loop
	 * leaves the lists already published in place. Any exception is passed on as a
	 * JSONException, so the caller reports a failure.
	 */
	public NativeResult JsonSearchResultParser(String url) throws JSONException {
        try {
        	// Seven fresh lists are made on each call, so each call builds its lists from nothing.
        	ArrayList<tr.com.cs.gibproject.domain.TaxCalendarResult> listTaxCalendar = new ArrayList<tr.com.cs.gibproject.domain.TaxCalendarResult>();
        	ArrayList<NewsResult> listNews = new ArrayList<NewsResult>();
        	ArrayList<UsefulInformationResult> listUseful = new ArrayList<UsefulInformationResult>();
        	ArrayList<HandbooksAndBrouchuresResult> listHandbooksAndBroucheres = new ArrayList<HandbooksAndBrouchuresResult>();
        	ArrayList<ConnectionListResult> connectionList = new ArrayList<ConnectionListResult>();
        	ArrayList<FrequentlyAskedQuestionResult> faqList = new ArrayList<FrequentlyAskedQuestionResult>();
        	ArrayList<TaxStatisticsChild> taxStatisticsList = new ArrayList<TaxStatisticsChild>();
        	
            JSONObject reader = new JSONObject(url);
            
            // data must be an object. A missing or non-object data value throws here, before
            // anything is published.
            JSONObject contactData = reader.getJSONObject("data");
            
            JSONArray contactDataGuide = contactData.getJSONArray("RehberBrosurBilgisi");
            
            JSONArray contactDataUseful = contactData.getJSONArray("YararliBilgiler");
            
            JSONArray contactDataNews = contactData.getJSONArray("Haberler");
            
            JSONArray contactTaxCalendar = contactData.getJSONArray("VergiTakvimiBilgisi");
            
            JSONArray contactConnection = contactData.getJSONArray("BaglantiBilgileri");

            JSONArray contactTaxStatistics = contactData.getJSONArray("VergiIstatistikDetay");
            
            JSONArray contactFAQ = contactData.getJSONArray("SSSKategori");
            
            // The lists go to SearchModel in this order: FAQ, tax statistics, news, tax calendar,
            // links, useful information, guides. If a later loop throws, the sections after it
            // keep whatever SearchModel held before.
            for(int i = 0; i < contactFAQ.length(); i ++) {
            	JSONObject objectData = contactFAQ.getJSONObject(i);
            	FrequentlyAskedQuestionResult frequentlyAskedQuestionsResult = new FrequentlyAskedQuestionResult();
				frequentlyAskedQuestionsResult.setId(JSONWrapper.getVal(objectData, "id"));
				frequentlyAskedQuestionsResult.setSoru(JSONWrapper.getVal(objectData, "soru"));
				frequentlyAskedQuestionsResult.setCevap(JSONWrapper.getVal(objectData, "cevap"));
				faqList.add(frequentlyAskedQuestionsResult);
            }
            SearchModel.setFaqList(faqList);
            
            for(int i = 0; i < contactTaxStatistics.length(); i ++) {
            	JSONObject objectData = contactTaxStatistics.getJSONObject(i);
				TaxStatisticsChild taxStatisticsChild = new TaxStatisticsChild();
            	taxStatisticsChild.setId(JSONWrapper.getVal(objectData, "id"));
            	taxStatisticsChild.setLink(JSONWrapper.getVal(objectData, "link"));
            	// Here the konu key fills the subject field, while the other sections put konu
            	// through setKonu.
            	taxStatisticsChild.setSubject(JSONWrapper.getVal(objectData, "konu"));
            	taxStatisticsList.add(taxStatisticsChild);
            }
            SearchModel.setListTaxStatistics(taxStatisticsList);
            
            for(int i = 0; i < contactDataNews.length(); i++) {
            	JSONObject objectData = contactDataNews.getJSONObject(i);
            	NewsResult newsResult = new NewsResult();
            	newsResult.setId(JSONWrapper.getVal(objectData, "id"));
            	newsResult.setSaat(JSONWrapper.getVal(objectData, "saat"));
            	newsResult.setDetay(JSONWrapper.getVal(objectData, "detay"));
            	newsResult.setTarih(JSONWrapper.getVal(objectData, "tarih"));
            	newsResult.setBaslik(JSONWrapper.getVal(objectData, "baslik"));
            	newsResult.setDetayWeb(JSONWrapper.getVal(objectData, "detayWeb"));
            	listNews.add(newsResult);
            }
            
            SearchModel.setNewsList(listNews);
            
            for(int i =0; i < contactTaxCalendar.length(); i++) {
            	JSONObject objectData = contactTaxCalendar.getJSONObject(i);
            	tr.com.cs.gibproject.domain.TaxCalendarResult taxCalendarResult = new tr.com.cs.gibproject.domain.TaxCalendarResult();
            	taxCalendarResult.setId(JSONWrapper.getVal(objectData, "id"));
            	taxCalendarResult.setBaslangic(JSONWrapper.getVal(objectData, "baslangic"));
            	taxCalendarResult.setBitis(JSONWrapper.getVal(objectData, "bitis"));
            	taxCalendarResult.setKonu(JSONWrapper.getVal(objectData, "konu"));
            	listTaxCalendar.add(taxCalendarResult);
            }
            
            SearchModel.setListTaxCalendar(listTaxCalendar);
            
            for(int i = 0; i < contactConnection.length(); i++) {
            	JSONObject objectData = contactConnection.getJSONObject(i);
            	ConnectionListResult connectionListResult = new ConnectionListResult();
            	connectionListResult.setId(JSONWrapper.getVal(objectData, "id"));
            	connectionListResult.setLink(JSONWrapper.getVal(objectData, "link"));
            	connectionListResult.setBaslik(JSONWrapper.getVal(objectData, "baslik"));
            	connectionList.add(connectionListResult);
            }
            
            SearchModel.setConnectionList(connectionList);
            
            for(int i = 0; i < contactDataUseful.length(); i++) {
            	JSONObject objectData = contactDataUseful.getJSONObject(i);
            	UsefulInformationResult usefulInformationResult = new UsefulInformationResult();
            	usefulInformationResult.setId(JSONWrapper.getVal(objectData, "id"));
            	usefulInformationResult.setLink(JSONWrapper.getVal(objectData, "link"));
            	usefulInformationResult.setKonu(JSONWrapper.getVal(objectData, "konu"));
            	listUseful.add(usefulInformationResult);
            }
            
            SearchModel.setListUseful(listUseful);
            
            for(int i = 0; i < contactDataGuide.length(); i++) {
            	JSONObject objectData = contactDataGuide.getJSONObject(i);
				HandbooksAndBrouchuresResult handbooksAndBrouchuresResult = new HandbooksAndBrouchuresResult();
            	handbooksAndBrouchuresResult.setId(JSONWrapper.getVal(objectData, "id"));
            	handbooksAndBrouchuresResult.setLink(JSONWrapper.getVal(objectData, "link"));
            	handbooksAndBrouchuresResult.setYili(JSONWrapper.getVal(objectData, "yili"));
            	handbooksAndBrouchuresResult.setYayinNo(JSONWrapper.getVal(objectData, "yayinNo"));
            	handbooksAndBrouchuresResult.setKonu(JSONWrapper.getVal(objectData, "konu"));
            	// The tip key fills linkTipi.
            	handbooksAndBrouchuresResult.setLinkTipi(JSONWrapper.getVal(objectData, "tip"));
            	listHandbooksAndBroucheres.add(handbooksAndBrouchuresResult);
            		
            }
            SearchModel.setListHandbooksAndBroucheres(listHandbooksAndBroucheres);
            
            
        } catch (Exception ex) {
            // Only the string form of the original exception is carried in the new JSONException.
            throw new JSONException(String.valueOf(ex));
        }
        // Returns the field unchanged. On an instance whose field was never set, this is null.
        return nativeResult;

    }
}
