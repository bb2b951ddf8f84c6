package tr.com.cs.gibproject.request;

import tr.com.cs.gibproject.domain.NativeResult;

/**
 * Registers a device for notifications with the bildirimKullaniciKaydet command as
 * parameters={"os":..,"token":..}. Every path returns a NativeResult; failures never come back as
 * null.
 */
public class RegisterNotificationUserRequest extends AbstractRequest implements IRegisterNotificationUserRequest {

	@Override
	public NativeResult registerNotificationUserRequest(String os, String token) {
		return postCommand("bildirimKullaniciKaydet", "os", os, "token", token);
	}
}
