package tr.com.cs.gibproject.request;

import tr.com.cs.gibproject.domain.NativeResult;

public interface IListNewsRequest {
	/**
	 * yil and ay are both passed as Strings, unparsed here.
	 */
	NativeResult listNewsRequest(String yil, String ay);
}
