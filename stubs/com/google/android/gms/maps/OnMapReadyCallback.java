// Stand-in for Google Play services maps: OnMapReadyCallback. Not the real library; only what the app calls.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
