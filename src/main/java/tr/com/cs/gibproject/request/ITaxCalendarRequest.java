package tr.com.cs.gibproject.request;

import tr.com.cs.gibproject.domain.NativeResult;

public interface ITaxCalendarRequest {

	/**
	 * yil and il are both passed as Strings, unparsed here.
	 */
	NativeResult getTaxCalendarRequest(String yil, String il);
}
