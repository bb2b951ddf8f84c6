package tr.com.cs.gibproject.request;

import tr.com.cs.gibproject.domain.NativeResult;

public interface IDebtQueryRequest {
	/**
	 * Every input, including the amount and date parts, is passed as a String.
	 */
	NativeResult getDebtQueryRequest(String vergiNo, String vergiDairesi, String year, String month,
			String day, String amount, String type, String code);
}
