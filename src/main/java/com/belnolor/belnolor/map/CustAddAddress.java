/*
 * Activity where a customer picks a delivery location on a map and submits it with a typed address
 * and a chosen pincode. onCreate wires the map fragment, place search, pincode list and submit
 * button, starts a location-settings check, and shows a progress dialog that the location listener
 * hides. The latitude and longitude fields, set in onMapReady and its map callback, are shared
 * with the submit handler. That handler accepts only points within 10 km of a fixed reference
 * coordinate before passing the data to AddressRequest. AddressRequest is registered in onStart
 * and unregistered in onStop, and showCart reports success or failure from an AddressResponse.
 */
package com.belnolor.belnolor.map;

import android.support.v4.app.ActivityCompat;
import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.belnolor.belnolor.extra.DialogManager;
import com.belnolor.belnolor.model.AddressResponse;
import com.belnolor.belnolor.request.AddressRequest;
import com.belnolor.belnolor.view.CartView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocompleteFragment;
import com.google.android.gms.location.places.ui.PlaceSelectionListener;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

public class CustAddAddress  extends FragmentActivity implements CartView, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, OnMapReadyCallback {

    /**
     * Kept as a field because onResume asks it for the map again.
     */
    SupportMapFragment mapFragment;
    /**
     * Shared with the submit button: assigned in onMapReady and its map callback, then checked
     * against the 10 km radius and sent with the address. Both stay 0 until assigned.
     */
    double latitude, longitude;
    String selectedPincode = "";

    com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner pincodeSpinner;
    EditText addressField;
    private GoogleMap googleMap;
    ProgressBar progressBar;

    /**
     * Cleared by the first listener call that arrives while googleMap is set.
     */
    boolean firstFix = true;


    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onConnected(Bundle bundle) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void onMapReady(GoogleMap googlemap) {
        // Stored before the permission check, so the place-search listener can use it even when
        // the location setup below is skipped.
        this.googleMap = googlemap;

        // Either fine or coarse permission is enough; with neither, nothing below runs and the
        // fields keep their previous values. Because onResume asks for the map again, this block
        // runs on a later resume once permission has been granted.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            googleMap.a(true);
            googleMap.c().b(true);
            googleMap.c().a(true);

            latitude = googleMap.a().a.a;
            longitude = googleMap.a().a.b;

            // Zoom level 18 is built around the values just read.
            CameraUpdate zoom = CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 18);
            googleMap.a(zoom);

            // locationListener, defined below, is registered here; its calls hide the loading
            // dialog.
            googleMap.a(locationListener);

            googleMap.a(new GoogleMap.a_2() {
                @Override
                public void a() {

                    // This callback refreshes the shared latitude and longitude, which are the
                    // values the submit button checks and sends.
                    latitude = googleMap.a().a.a;
                    longitude = googleMap.a().a.b;

                    googleMap.b();
                }
            });
        }
    }

    private GoogleMap.b_2 locationListener = new GoogleMap.b_2()  {
        @Override
        public void a(Location location) {

            LatLng ltlng = new LatLng(location.getLatitude(), location.getLongitude());
            // Nothing happens until onMapReady has stored the map; from then on each call hides
            // the progress dialog that onCreate showed.
            if (googleMap != null) {
                hideLoading();
                // zoom to the user's position only on the first fix
                if (firstFix) {

                    googleMap.a(CameraUpdateFactory.newLatLngZoom(ltlng, 18));
                }
                // Set false only inside the non-null branch, so a fix arriving before the map is
                // ready does not use up the first zoom.
                firstFix = false;
            }
        }
    };

    /**
     * Created in onCreate, before onStart calls register on it.
     */
    AddressRequest submitter;

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public void showCart(AddressResponse addressResponse) {
        AlertDialog.Builder builder;

        // The status compare ignores case, so "SUCCESS" also counts. Any other value shows the
        // failure dialog, whose OK only closes it.
        if (addressResponse.getStatus().equalsIgnoreCase("success")) {

            // Both branches use the above_21 style whatever the API level.
            builder = new AlertDialog.Builder(this, com.belnolor.belnolor.R.style.AlertDialogStyle_above_21);
            builder.setMessage("Address added successfully!");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Only on success does OK finish this activity.
                    CustAddAddress.this.finish();
                }
            });

        } else {

            builder = new AlertDialog.Builder(this, com.belnolor.belnolor.R.style.AlertDialogStyle_above_21);
            builder.setMessage("Failed to add address please try after sometime.");
            builder.setPositiveButton("OK", null);
        }

        builder.show();
    }

    @Override
    public void showMessage(String msg) {
        DialogManager.getInstance().showErrorMessage(this, msg, true);
    }

    @Override
    public void showLoading() {
        // This is a refresh rather than a plain show, so repeated calls leave one progress dialog.
        DialogManager.getInstance().refreshProgressDialog(this);
    }

    @Override
    public void hideLoading() {
        DialogManager.getInstance().hideProgressDialog(this);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(com.belnolor.belnolor.R.layout.activity_maps);
        mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(com.belnolor.belnolor.R.id.map);
        mapFragment.getMapAsync(this);
        // Without a location permission it is asked for; onResume asks for the map again after
        // the answer.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Both permissions are requested together under request code 1.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
        }

        progressBar = (ProgressBar) findViewById(com.belnolor.belnolor.R.id
                .progressBar2);

        addressField = (EditText) findViewById(com.belnolor.belnolor.R.id.address1);
        pincodeSpinner = (MaterialBetterSpinner) findViewById(com.belnolor.belnolor.R.id.addressPincode);

        // The pincode choices come from the R.array.pincode string array.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(
                this,  android.R.layout.simple_dropdown_item_1line,getResources().getStringArray(com.belnolor.belnolor.R.array.pincode));

        // set adapter
        pincodeSpinner.setAdapter(arrayAdapter);

        submitter = new AddressRequest(this);

        PlaceAutocompleteFragment autocompleteFragment = (PlaceAutocompleteFragment)
                getFragmentManager().findFragmentById(com.belnolor.belnolor.R.id.place_autocomplete_fragment);

        // Selecting a place does not itself change latitude and longitude. Only the assignments in
        // onMapReady and its map callback do, so submit uses those.
        autocompleteFragment.setOnPlaceSelectedListener(new PlaceSelectionListener() {
            @Override
            public void onPlaceSelected(Place place) {
                googleMap.b();
                googleMap.addMarker(new MarkerOptions().position(place.b()).a(place.a().toString()));
                googleMap.a(CameraUpdateFactory.newLatLng(place.b()));
                // Move the map's camera to the same location.
                googleMap.b(CameraUpdateFactory.newLatLngZoom(place.b(), 18));
            }

            @Override
            public void onError(Status status) {

            }
        });

        Button submit = (Button) findViewById(com.belnolor.belnolor.R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // distanceBetween writes the distance in metres to results[0].
                float[] results = new float[1];
                // A point 12 km from the fixed reference coordinate gives about 12000, which fails
                // the < 10000 test and shows the out-of-area toast. If latitude and longitude are
                // still 0, the distance is thousands of km and is rejected the same way.
                Location.distanceBetween(Double.parseDouble("20.007357"), Double.parseDouble("73.792992"), latitude, longitude, results);
                float distanceInMeters = results[0];
                boolean isWithin10km = distanceInMeters < 10000;

                if(isWithin10km) {

                    // Only an exactly empty field is rejected; text made only of spaces passes.
                    if(addressField.getText().toString().equalsIgnoreCase("")) {
                        Toast.makeText(CustAddAddress.this, "Please enter address", Toast.LENGTH_LONG).show();
                    } else if(pincodeSpinner.getText().toString().equalsIgnoreCase(""))
                    {
                        Toast.makeText(CustAddAddress.this, "Please select pincode", Toast.LENGTH_LONG).show();
                    } else {
                        // Address and pincode are sent as one string, so "A-12" with pincode "P"
                        // becomes "A-12 Pincode : P".
                        submitter.addAddress(addressField.getText().toString()+" Pincode : "+pincodeSpinner.getText().toString(), latitude, longitude);
                    }

                } else {
                    Toast.makeText(CustAddAddress.this, "Sorry! We doesn't serve your location yet, We are in Nashik city only as of now. Please change map location if you are ordering it for nashik city", Toast.LENGTH_LONG).show();
                }


            }
        });

        final GoogleApiClient googleApiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .b();

        googleApiClient.e();

        LocationRequest locationRequest = LocationRequest.a();
        locationRequest.a(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.a(500000L);
        locationRequest.b(200000L);


        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locationRequest);

        builder.a(true);

        LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.a())
                .setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult locationSettingsResult) {
                final Status status = locationSettingsResult.b();
                // Only SUCCESS and RESOLUTION_REQUIRED are handled; any other status code is
                // ignored.
                switch (status.e()) {
                    case LocationSettingsStatusCodes.SUCCESS:

                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        // Request code 1000 tags the settings resolution; a SendIntentException is
                        // swallowed and settings stay as they were.
                        try {
                            // Show the dialog by calling startResolutionForResult()
                            status.startResolutionForResult(CustAddAddress.this, 1000);
                        } catch (IntentSender.SendIntentException e) {
                        }
                        break;
                }
            }
        });

        // The progress dialog stays up until the location listener first runs with the map set.
        showLoading();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asking again makes onMapReady run again, so the permission-gated setup there runs once
        // permission has been granted.
        mapFragment.getMapAsync(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // register here is matched by unregister in onStop, so each start/stop cycle gets one
        // pair.
        submitter.register();

    }

    @Override
    protected void onStop() {
        super.onStop();
        submitter.unregister();
    }
}
