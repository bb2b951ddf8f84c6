package tr.com.cs.gibproject.request;

import tr.com.cs.gibproject.domain.NativeResult;

public interface ITaxRegulationsRequest {

	/**
	 * The id is passed as a String; the page fetched is fixed and does not depend on it.
	 */
	NativeResult getTaxRequlationsRequest(String id);
}
