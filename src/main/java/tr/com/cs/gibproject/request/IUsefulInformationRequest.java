/*
 * Declares getUsefulInformationRequest, which is given a DatabaseUsefulInformation and returns a
 * NativeResult.
 */
package tr.com.cs.gibproject.request;

import tr.com.cs.gibproject.common.DatabaseUsefulInformation;
import tr.com.cs.gibproject.domain.NativeResult;

public interface IUsefulInformationRequest {

	NativeResult getUsefulInformationRequest(DatabaseUsefulInformation db);
}
