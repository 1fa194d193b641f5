/*
 * Shows a customer's delivery address and the position their order's delivery agent last reported.
 * Two answers arrive asynchronously and in either order: the map from getMapAsync and the agent's
 * profile from DeliveryAgentStatusService. Each stores its result and calls showMarkers, which
 * does nothing until the map exists and then redraws both markers, so whichever comes last draws
 * the full picture.
 */
package com.belnolor.belnolor.map;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnolor.belnolor.R;
import com.belnolor.belnolor.extra.DialogManager;
import com.belnolor.belnolor.model.UserProfile;
import com.belnolor.belnolor.networking.ApiClient;
import com.belnolor.belnolor.request.DeliveryAgentStatusService;
import com.belnolor.belnolor.view.PaymentStatusView;
import com.bumptech.glide.Glide;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Lets a customer track an accepted order: the delivery address and the position its delivery
 * agent last reported.
 */
public class MapsActivityTrackCustomer extends AppCompatActivity implements PaymentStatusView, OnMapReadyCallback {

    DeliveryAgentStatusService service;
    GoogleMap googleMap;
    UserProfile agent;
    /**
     * Built from the "custlat" and "custlang" string extras; a missing extra makes parseDouble
     * throw and onCreate fail.
     */
    LatLng customer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps_track_customer);
        customer = new LatLng(Double.parseDouble(getIntent().getStringExtra("custlat")),
                Double.parseDouble(getIntent().getStringExtra("custlang")));
        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
        service = new DeliveryAgentStatusService(this);
        // Asks for the agent of the order in "orderid", which is 0 when the extra is absent.
        service.fetchDeliveryAgentStatus(getIntent().getIntExtra("orderid", 0));
    }

    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;
        showMarkers();
    }

    @Override
    public void showPaymentStatus(UserProfile userProfile) {
        // Kept so that a map arriving later can still place the agent's marker.
        agent = userProfile;
        ((TextView) findViewById(R.id.name)).setText(agent.getFirstName() + " " + agent.getLastName());
        ((TextView) findViewById(R.id.phoneNumber)).setText("Call : " + agent.getPhone());
        // The photo path is appended to imageBaseUrl and loaded into the agent's picture.
        Glide.with(this).load(ApiClient.imageBaseUrl + agent.getPhoto()).into((ImageView) findViewById(R.id.agentImage));
        showMarkers();
    }

    private void showMarkers() {
        // Before the map is ready nothing can be drawn; onMapReady calls this again.
        if (googleMap == null) {
            return;
        }
        googleMap.b();
        googleMap.addMarker(new MarkerOptions().position(customer).a("Delivery Address")
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.homelocation)));
        // The camera centres on the delivery address unless the agent has a position, and then on
        // the agent, at zoom 15.
        LatLng focus = customer;
        // A null or empty latitude means no reported position, so only the address marker is
        // shown.
        if (agent != null && agent.getLatitude() != null && !agent.getLatitude().equalsIgnoreCase("")) {
            focus = new LatLng(Double.parseDouble(agent.getLatitude()), Double.parseDouble(agent.getLongitude()));
            googleMap.addMarker(new MarkerOptions().position(focus).a("Delivery Agent"));
        }
        googleMap.a(CameraUpdateFactory.newLatLngZoom(focus, 15));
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
        service.register();
    }

    @Override
    protected void onStop() {
        super.onStop();
        service.unregister();
    }
}
