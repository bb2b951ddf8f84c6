package tr.com.cs.gibproject.request;

import tr.com.cs.gibproject.domain.NativeResult;

public interface ITaxRegulationsRequest {

	/**
	 * The id is passed as a String and selects the regulation fetched.
	 */
	NativeResult getTaxRequlationsRequest(String id);
}
