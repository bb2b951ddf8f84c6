/*
 * Declares the handbook and brochure fetch, taking an email String and the database that the
 * implementation reads download flags from and rewrites.
 */
package tr.com.cs.gibproject.request;

import tr.com.cs.gibproject.common.DatabaseHandlerGuideAndBrochures;
import tr.com.cs.gibproject.domain.NativeResult;

public interface IHandbooksAndBrochuresRequest {
	NativeResult handbooksAndBrochuresRequest(String email, DatabaseHandlerGuideAndBrochures db);
}
