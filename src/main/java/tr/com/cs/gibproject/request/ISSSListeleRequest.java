/*
 * Declares sssListeleRequest, which takes a categoryID String and returns a NativeResult.
 */
package tr.com.cs.gibproject.request;

import tr.com.cs.gibproject.domain.NativeResult;

public interface ISSSListeleRequest {
	NativeResult sssListeleRequest(String categoryID);
}
