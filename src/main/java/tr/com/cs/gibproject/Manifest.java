/*
 * Holds two permission-name string constants, grouped under a nested permission class for
 * reference elsewhere.
 */
package tr.com.cs.gibproject;

public final class Manifest {

	public static final class permission {

		public static final String C2D_MESSAGE = "com.geoloqi.sample.permission.C2D_MESSAGE";

		public static final String MAPS_RECEIVE = "com.example.maptest.permission.MAPS_RECEIVE";

	}

}
