/*
 * Declares sendOpinionRequest, which takes email and message Strings and returns a NativeResult.
 */
package tr.com.cs.gibproject.request;

import tr.com.cs.gibproject.domain.NativeResult;

public interface ISendOpinionRequest {
	NativeResult sendOpinionRequest(String email, String message);
}
