// Stand-in for Google Play services maps: UiSettings. Not the real library; only what the app calls.
package com.google.android.gms.maps;

public final class UiSettings {

    private boolean zoomControlsEnabled;
    private boolean myLocationButtonEnabled;

    UiSettings() {
    }

    /** Zoom controls on or off; only stored. */
    public void a(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    /** My-location button on or off; only stored. */
    public void b(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }
}
