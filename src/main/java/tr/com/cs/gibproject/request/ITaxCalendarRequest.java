package tr.com.cs.gibproject.request;

import tr.com.cs.gibproject.domain.NativeResult;

public interface ITaxCalendarRequest {

	/**
	 * ay and yil are both passed as Strings, unparsed here.
	 */
	NativeResult getTaxCalendarRequest(String ay, String yil);
}
