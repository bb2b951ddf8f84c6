package tr.com.cs.gibproject.domain;

import org.apache.http.impl.client.DefaultHttpClient;

/**
 * One DefaultHttpClient is built at class load and shared by every caller, along with its cookie
 * store.
 */
public class HttpClientSingleton {
    private static final DefaultHttpClient httpClient = new DefaultHttpClient();

    public static DefaultHttpClient getInstance(){
        return httpClient;
    }
}
