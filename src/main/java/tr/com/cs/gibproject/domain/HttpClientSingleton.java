package tr.com.cs.gibproject.domain;

import org.apache.http.HttpException;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.conn.routing.HttpRoute;
import org.apache.http.conn.routing.HttpRoutePlanner;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HttpContext;

/**
 * One DefaultHttpClient is built at class load and shared by every caller, along with its cookie
 * store. When the system property gib.server holds a server address (http://host:port), every
 * request of this client goes to that server, keeping its path and Host header.
 */
public class HttpClientSingleton {
    private static final DefaultHttpClient httpClient = new DefaultHttpClient();

    static {
        final HttpRoutePlanner planner = httpClient.getRoutePlanner();
        httpClient.setRoutePlanner(new HttpRoutePlanner() {
            @Override
            public HttpRoute determineRoute(HttpHost target, HttpRequest request, HttpContext context) throws HttpException {
                String server = System.getProperty("gib.server");
                return server == null ? planner.determineRoute(target, request, context) : new HttpRoute(HttpHost.create(server));
            }
        });
    }

    public static DefaultHttpClient getInstance(){
        return httpClient;
    }
}
