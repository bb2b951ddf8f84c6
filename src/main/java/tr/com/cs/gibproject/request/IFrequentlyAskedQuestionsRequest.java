/*
 * Declares the FAQ fetch, which receives the DatabaseFAAA that the implementation clears and
 * refills.
 */
package tr.com.cs.gibproject.request;

import tr.com.cs.gibproject.common.DatabaseFAAA;
import tr.com.cs.gibproject.domain.NativeResult;

public interface IFrequentlyAskedQuestionsRequest {
	NativeResult frequentlyAskedQuestionsRequest(DatabaseFAAA db);
}
