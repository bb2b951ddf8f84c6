/*
 * Declares searchListeleRequest, which takes the search text and returns a NativeResult.
 */
package tr.com.cs.gibproject.request;

import tr.com.cs.gibproject.domain.NativeResult;

public interface ISearchRequest {
	NativeResult searchListeleRequest(String text);
}
