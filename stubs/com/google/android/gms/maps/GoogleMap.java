// Stand-in for Google Play services maps: GoogleMap. Not the real library; only what the app calls.
package com.google.android.gms.maps;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * No map is drawn: the camera target and zoom, then one line per marker, are written as text
 * into the fragment's TextView after each change.
 */
public final class GoogleMap {

    /** Camera idle listener. */
    public interface a_2 {
        void a();
    }

    /** My-location change listener. */
    public interface b_2 {
        void a(Location location);
    }

    private static final String[] PROVIDERS = {
            LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    private final TextView view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<MarkerOptions> markers = new ArrayList<MarkerOptions>();
    private LatLng target = new LatLng(0, 0);
    private float zoom = 2f;
    private a_2 cameraListener;
    private b_2 myLocationListener;
    private boolean myLocationEnabled;

    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (myLocationListener != null) {
                myLocationListener.a(location);
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    GoogleMap(TextView view) {
        this.view = view;
        redraw();
    }

    /** The camera position. */
    public CameraPosition a() {
        return new CameraPosition(target);
    }

    /** Moves the camera. */
    public void a(CameraUpdate update) {
        target = update.target;
        if (!Float.isNaN(update.zoom)) {
            zoom = update.zoom;
        }
        redraw();
        if (cameraListener != null) {
            cameraListener.a();
        }
    }

    /** Animates the camera: here the same as moving it. */
    public void b(CameraUpdate update) {
        a(update);
    }

    /** Sets the camera idle listener. */
    public void a(a_2 listener) {
        cameraListener = listener;
    }

    /** Sets the my-location change listener; passes it the last known location at once. */
    public void a(b_2 listener) {
        myLocationListener = listener;
        deliverLastKnown();
    }

    /** My location on or off: listens to the device's enabled GPS and network providers. */
    @SuppressLint("MissingPermission")
    public void a(boolean enabled) {
        LocationManager manager = locationManager();
        if (enabled && !myLocationEnabled) {
            myLocationEnabled = true;
            for (String provider : PROVIDERS) {
                if (manager.isProviderEnabled(provider)) {
                    manager.requestLocationUpdates(provider, 1000L, 0f, locationListener, Looper.getMainLooper());
                }
            }
        } else if (!enabled && myLocationEnabled) {
            myLocationEnabled = false;
            manager.removeUpdates(locationListener);
        }
        if (enabled) {
            deliverLastKnown();
        }
    }

    public UiSettings c() {
        return uiSettings;
    }

    /** Clears the markers. */
    public void b() {
        markers.clear();
        redraw();
    }

    public MarkerOptions addMarker(MarkerOptions options) {
        markers.add(options);
        redraw();
        return options;
    }

    private LocationManager locationManager() {
        return (LocationManager) view.getContext().getSystemService(Context.LOCATION_SERVICE);
    }

    @SuppressLint("MissingPermission")
    private void deliverLastKnown() {
        if (!myLocationEnabled || myLocationListener == null) {
            return;
        }
        LocationManager manager = locationManager();
        Location last = null;
        for (String provider : PROVIDERS) {
            if (manager.isProviderEnabled(provider)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (last == null || location.getTime() > last.getTime())) {
                    last = location;
                }
            }
        }
        if (last != null) {
            myLocationListener.a(last);
        }
    }

    private void redraw() {
        StringBuilder text = new StringBuilder();
        text.append("Camera: ").append(target).append(", zoom ").append(zoom);
        for (MarkerOptions marker : markers) {
            text.append('\n').append(marker);
        }
        view.setText(text);
    }
}
