package tr.com.cs.gibproject.request;

import tr.com.cs.gibproject.domain.NativeResult;

public interface IDebtQueryRequest {
	/**
	 * Every input, including the birth date, is passed as a String.
	 */
	NativeResult getDebtQueryRequest(String key, String tc, String birthdate, String anneKizlikSoyadIlk,
			String anneKizlikSoyadIkinci, String dogrulama, String dogrulamaEkMethod, String familyTckn);
}
