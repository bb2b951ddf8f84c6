/*
 * Declares a no-argument deleteLocalStorageRequest returning a NativeResult.
 */
package tr.com.cs.gibproject.request;

import tr.com.cs.gibproject.domain.NativeResult;

public interface IDeleteLocalStorageRequest {
	NativeResult deleteLocalStorageRequest();
}
