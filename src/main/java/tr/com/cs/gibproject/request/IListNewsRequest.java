package tr.com.cs.gibproject.request;

import tr.com.cs.gibproject.domain.NativeResult;

public interface IListNewsRequest {
	/**
	 * ay and yil are both passed as Strings, unparsed here.
	 */
	NativeResult listNewsRequest(String ay, String yil);
}
