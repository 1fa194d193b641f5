// Stand-in for Google Play services maps: MarkerOptions. Not the real library; only what the app calls.
package com.google.android.gms.maps.model;

public final class MarkerOptions {

    private LatLng position;
    private String title;
    private String snippet;
    private BitmapDescriptor icon;

    public MarkerOptions position(LatLng latLng) {
        position = latLng;
        return this;
    }

    /** Title. */
    public MarkerOptions a(String title) {
        this.title = title;
        return this;
    }

    /** Snippet. */
    public MarkerOptions b(String snippet) {
        this.snippet = snippet;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    /** The marker's line on the stand-in map: "title: lat, lng", then " - snippet" if any. */
    @Override
    public String toString() {
        String line = (title != null ? title : "Marker") + ": " + position;
        return snippet != null ? line + " - " + snippet : line;
    }
}
