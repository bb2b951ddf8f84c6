/*
 * Declares a no-argument fetch of the latest news, wrapped in a NativeResult.
 */
package tr.com.cs.gibproject.request;

import tr.com.cs.gibproject.domain.NativeResult;

public interface ILatestNewsRequest {
	NativeResult listLatestNewsRequest();
}
