// Stand-in for the Google Play services maps library, which the app's host cannot provide
// (the real map is drawn by the Google Play services app). It keeps what it is given.
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
