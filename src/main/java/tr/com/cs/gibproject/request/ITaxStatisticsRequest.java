/*
 * Declares taxStatisticsRequest, which is given a DatabaseTaxStatistics and returns a
 * NativeResult.
 */
package tr.com.cs.gibproject.request;

import tr.com.cs.gibproject.common.DatabaseTaxStatistics;
import tr.com.cs.gibproject.domain.NativeResult;

public interface ITaxStatisticsRequest {
	NativeResult taxStatisticsRequest(DatabaseTaxStatistics db);
}
