/*
 * Declares a no-argument servicesAndConnectionsRequest returning a NativeResult.
 */
package tr.com.cs.gibproject.request;

import tr.com.cs.gibproject.domain.NativeResult;

public interface IServicesAndConnectionsRequest {
	NativeResult servicesAndConnectionsRequest();
}
