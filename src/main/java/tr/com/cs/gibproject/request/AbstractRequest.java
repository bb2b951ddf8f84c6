package tr.com.cs.gibproject.request;

public abstract class AbstractRequest {
	/**
	 * Turkish user text: the servers cannot be reached for a technical reason, try again later.
	 */
	protected String errorMessage = "Teknik bir sorun nedeniyle sunuculara eri\u015femiyorsunuz. Bir s\u00fcre sonra tekrar deneyiniz.";
	
}
