// Stand-in for Google Play services places: Place. Not the real library; only what the app calls.
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

public interface Place {

    /** The name. */
    CharSequence a();

    /** The position. */
    LatLng b();
}
