// Stand-in for Google Play services maps: LatLng. Not the real library; only what the app calls.
package com.google.android.gms.maps.model;

public final class LatLng {

    /** Latitude. */
    public final double a;
    /** Longitude. */
    public final double b;

    public LatLng(double latitude, double longitude) {
        this.a = latitude;
        this.b = longitude;
    }

    /** "lat, lng", as the stand-in map shows it. */
    @Override
    public String toString() {
        return a + ", " + b;
    }
}
