/*
 * Declares a no-argument bannerListeleRequest that yields a NativeResult.
 */
package tr.com.cs.gibproject.request;

import tr.com.cs.gibproject.domain.NativeResult;

public interface IBannerListeleRequest {
	NativeResult bannerListeleRequest();
}
