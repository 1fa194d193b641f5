// Stand-in for Google Play services maps: CameraPosition. Not the real library; only what the app calls.
package com.google.android.gms.maps.model;

public final class CameraPosition {

    /** The camera target. */
    public final LatLng a;

    public CameraPosition(LatLng target) {
        this.a = target;
    }
}
