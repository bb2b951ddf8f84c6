/*
 * Declares vergiDairesiListele, which takes a DatabaseMap and returns a NativeResult.
 */
package tr.com.cs.gibproject.request;

import tr.com.cs.gibproject.common.DatabaseMap;
import tr.com.cs.gibproject.domain.NativeResult;

public interface ILocationRequest {
	NativeResult vergiDairesiListele(DatabaseMap db);
}
