/*
 * Shows one customer's location and order details to a delivery agent. onCreate reads name, price,
 * phone, address, latitude, longitude and photo from the launching Intent into fields, fills the
 * text views, and loads the photo with Glide. onMapReady places a home marker at the parsed
 * coordinates and builds a zoom-17 camera update around it. Tapping the phone line opens the
 * dialer, and tapping the address opens the point in an external map viewer.
 */
package com.belnolor.belnolor.map;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnolor.belnolor.R;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

public class MapCustomerAddressToDeliveryAgent extends FragmentActivity implements OnMapReadyCallback {

    private GoogleMap googleMap;
    ArrayList<String> productList = new ArrayList<>();
    /**
     * These are kept as strings from the Intent and parsed only in onMapReady.
     */
    String latitude = "0", longitude = "0";

    TextView addressView, nameView, phoneView, amountView;
    ImageView customerImage;
    int orderCount = 0;
    String customerName = "", orderAmount = "", customerPhone = "", customerAddress = "";

    @Override
    public void onMapReady(GoogleMap googlemap) {
        this.googleMap = googlemap;

        googleMap.b();

        // Both extras must be present and numeric: parseDouble throws on null or on text such as
        // "abc".
        final LatLng customerLatLng = new LatLng(Double.parseDouble(latitude),Double.parseDouble(longitude));
        // The marker uses the homelocation drawable as its icon.
        MarkerOptions marker = new MarkerOptions().position(customerLatLng).a("Customer Address").b("Use google map navigation for better direction").icon(BitmapDescriptorFactory.fromResource(R.drawable.homelocation));

        googleMap.addMarker(marker);

        CameraUpdate zoom = CameraUpdateFactory.newLatLngZoom(customerLatLng, 17);
        googleMap.b(zoom);
    }

    ArrayList<LatLng> routePoints;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps_track_customer);

        routePoints = new ArrayList<>();

        SupportMapFragment mapFragment = (SupportMapFragment) MapCustomerAddressToDeliveryAgent.this.getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        addressView = (TextView) findViewById(R.id.Products);
        nameView = (TextView) findViewById(R.id.name);
        phoneView = (TextView) findViewById(R.id.phoneNumber);
        amountView = (TextView) findViewById(R.id.totalAmount);

        customerImage = (ImageView) findViewById(R.id.agentImage);

        final Intent intent = getIntent();
        if (intent != null) {
            // getStringExtra returns null for an absent key, which replaces the "" defaults.
            // setText(null) then shows nothing, while "Call : " + null shows "Call : null".
            customerName = intent.getStringExtra("name");
            orderAmount = intent.getStringExtra("price");
            customerPhone = intent.getStringExtra("phone");
            customerAddress = intent.getStringExtra("address");
            latitude = intent.getStringExtra("latitude");
            longitude = intent.getStringExtra("longitude");

            // A half-size thumbnail loads first, and profile_upload is shown both while loading
            // and when the load fails.
            Glide.with(this).load(intent.getStringExtra("photo"))
                    .thumbnail(0.5f)
                    .apply(new RequestOptions().placeholder(com.belnolor.belnolor.R.drawable.profile_upload).error(com.belnolor.belnolor.R.drawable.profile_upload))
                    .into(customerImage);
        }
        nameView.setText(customerName);
        phoneView.setText("Call : "+customerPhone);

        phoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // ACTION_DIAL only opens the dialer with the number filled in and needs no
                    // call permission; any failure to start it is ignored.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + customerPhone));
                    startActivity(intent);
                } catch (Exception e) {
                }
            }
        });

        // addressView shows the address, and tapping it opens the location in an external maps
        // view.
        addressView.setText("Address : "+customerAddress);
        amountView.setText("Amount : ₹" + orderAmount);

        addressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: latitude "19.5", longitude "73.7" and address "Shop 5" give the query
                // q=loc:19.5,73.7 (Shop%205). Uri.encode keeps characters in the address from
                // breaking the query.
                String strUri = "http://maps.google.com/maps?q=loc:" + latitude + "," + longitude + " (" + Uri.encode(customerAddress) + ")";
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(strUri));
                startActivity(intent);
            }
        });


    }

}
