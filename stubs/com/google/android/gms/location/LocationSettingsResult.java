// Stand-in for Google Play services location: LocationSettingsResult. Not the real library; only what the app calls.
package com.google.android.gms.location;

import com.google.android.gms.common.api.Status;

public final class LocationSettingsResult {

    private final Status status;

    LocationSettingsResult(Status status) {
        this.status = status;
    }

    /** The status. */
    public Status b() {
        return status;
    }
}
