/*
 * Declares the offline tax calendar call, which is handed a DatabaseTaxCalendar and returns a
 * NativeResult.
 */
package tr.com.cs.gibproject.request;

import tr.com.cs.gibproject.common.DatabaseTaxCalendar;
import tr.com.cs.gibproject.domain.NativeResult;

public interface ITaxCalendarOfflineRequest {

	NativeResult getTaxCalendarOfflineRequest(DatabaseTaxCalendar db);
}
