// Stand-in for Google Play services maps: BitmapDescriptor. Not the real library; only what the app calls.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
