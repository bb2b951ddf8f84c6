/*
 * Declares bringNewsRequest, which takes an id String and returns a NativeResult.
 */
package tr.com.cs.gibproject.request;

import tr.com.cs.gibproject.domain.NativeResult;

public interface IBringNewsRequest {
	NativeResult bringNewsRequest(String id);
}
