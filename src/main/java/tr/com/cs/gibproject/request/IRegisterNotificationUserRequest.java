/*
 * Declares registerNotificationUserRequest, which takes os and token Strings and returns a
 * NativeResult.
 */
package tr.com.cs.gibproject.request;

import tr.com.cs.gibproject.domain.NativeResult;

public interface IRegisterNotificationUserRequest {
	NativeResult registerNotificationUserRequest(String os, String token);
}
