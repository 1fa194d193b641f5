/*
 * Shows the distributor where one delivery agent last reported being. It reuses the customer
 * tracking layout, with the agent's name and photo from the intent extras, and asks
 * AgentLocationRequest for the position of the agent in "daid". The map and the answer arrive
 * asynchronously in either order, and each calls showMarker. showMarker draws only once both exist
 * and a latitude was reported.
 */
package com.belnolor.belnolor.map;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnolor.belnolor.R;
import com.belnolor.belnolor.extra.DialogManager;
import com.belnolor.belnolor.model.DeliveryLocation;
import com.belnolor.belnolor.networking.ApiClient;
import com.belnolor.belnolor.request.AgentLocationRequest;
import com.belnolor.belnolor.view.TrackingView;
import com.bumptech.glide.Glide;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Shows the distributor where a delivery agent last reported being.
 */
public class MapsActivityTrackDeliveryAgent extends AppCompatActivity implements TrackingView, OnMapReadyCallback {

    AgentLocationRequest request;
    GoogleMap googleMap;
    DeliveryLocation location;
    /**
     * From the "name" extra; used as the marker title and in the no-position message.
     */
    String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps_track_customer);
        name = getIntent().getStringExtra("name");
        ((TextView) findViewById(R.id.name)).setText(name);
        // The "photo" extra is appended to imageBaseUrl.
        Glide.with(this).load(ApiClient.imageBaseUrl + getIntent().getStringExtra("photo")).into((ImageView) findViewById(R.id.agentImage));
        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
        request = new AgentLocationRequest(this);
        // The answer arrives in showTracking.
        request.getAgentLocation(getIntent().getStringExtra("daid"));
    }

    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;
        showMarker();
    }

    @Override
    public void showTracking(DeliveryLocation deliveryLocation) {
        location = deliveryLocation;
        // An empty latitude means the agent has not reported; the message is shown and showMarker
        // then draws nothing.
        if (location.getLatitude().equalsIgnoreCase("")) {
            showMessage(name + " has not reported a position yet");
        }
        showMarker();
    }

    private void showMarker() {
        // All three are needed: a ready map, an answer, and a reported latitude; a call that finds
        // any of them missing is skipped, and the other callback calls again.
        if (googleMap != null && location != null && !location.getLatitude().equalsIgnoreCase("")) {
            // Latitude and longitude arrive as strings and are parsed here; for example "12.97"
            // and "77.59" give the point 12.97, 77.59.
            LatLng position = new LatLng(Double.parseDouble(location.getLatitude()), Double.parseDouble(location.getLongitude()));
            googleMap.b();
            googleMap.addMarker(new MarkerOptions().position(position).a(name));
            // The camera centres on the agent's position at zoom 15.
            googleMap.a(CameraUpdateFactory.newLatLngZoom(position, 15));
        }
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public void showMessage(String message) {
        DialogManager.getInstance().showErrorMessage(this, message, true);
    }

    @Override
    public void showLoading() {
        DialogManager.getInstance().refreshProgressDialog(this);
    }

    @Override
    public void hideLoading() {
        DialogManager.getInstance().hideProgressDialog(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered here and unregistered in onStop, so the request is attached only while the
        // screen is visible.
        request.register();
    }

    @Override
    protected void onStop() {
        super.onStop();
        request.unregister();
    }
}
