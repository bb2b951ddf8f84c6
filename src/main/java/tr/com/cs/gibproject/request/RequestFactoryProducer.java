/*
 * Lazily creates one ServerRequestFactory on the first getFactory call and returns that same
 * instance on every later call.
 */
package tr.com.cs.gibproject.request;

public abstract class RequestFactoryProducer {
	
	
	private static final boolean serverEnabled = true;
	private static IRequestFactory requestFactory = null;

	public static IRequestFactory getFactory() {
		if (requestFactory != null) {
			return requestFactory;
		} else {
			requestFactory = new ServerRequestFactory();
			return requestFactory;
		}
	}
}
