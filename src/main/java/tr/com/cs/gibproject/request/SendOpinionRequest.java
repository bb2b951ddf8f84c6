package tr.com.cs.gibproject.request;

import tr.com.cs.gibproject.domain.NativeResult;

/**
 * Posts an opinion to the gorusBildir command as parameters={"email":..,"mesaj":..}. Every path
 * returns a NativeResult; failures never come back as null.
 */
public class SendOpinionRequest extends AbstractRequest implements ISendOpinionRequest {

	@Override
	public NativeResult sendOpinionRequest(String email, String message) {
		return postCommand("gorusBildir", "email", email, "mesaj", message);
	}
}
