// Stand-in for Google Play services places: PlaceAutocompleteFragment. Not the real library; only what the app calls.
package com.google.android.gms.location.places.ui;

import android.app.Fragment;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.List;

/**
 * A single-line search field. The submitted text is looked up with the platform's Geocoder (on
 * the calling thread); the first address becomes the selected place.
 */
public class PlaceAutocompleteFragment extends Fragment {

    /** Status code passed to onError when nothing is found or the lookup fails. */
    private static final int ERROR_CODE = 8;

    private PlaceSelectionListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The Google fragment opens an autocomplete overlay with suggestions as the user types;
        // this is a plain field that does nothing until the search action or Enter.
        final EditText field = new EditText(inflater.getContext());
        field.setSingleLine(true);
        field.setHint("Search place");
        field.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        field.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
                if (actionId != EditorInfo.IME_ACTION_SEARCH && !enter) {
                    return false;
                }
                if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                    search(field.getText().toString());
                }
                return true;
            }
        });
        return field;
    }

    public void setOnPlaceSelectedListener(PlaceSelectionListener listener) {
        this.listener = listener;
    }

    @SuppressWarnings("deprecation")
    private void search(final String text) {
        if (listener == null) {
            return;
        }
        final Address address;
        try {
            List<Address> found = new Geocoder(getActivity()).getFromLocationName(text, 1);
            address = found == null || found.isEmpty() ? null : found.get(0);
        } catch (IOException e) {
            listener.onError(new Status(ERROR_CODE));
            return;
        }
        if (address == null || !address.hasLatitude() || !address.hasLongitude()) {
            listener.onError(new Status(ERROR_CODE));
            return;
        }
        // The name is the first address line, or the typed text when the address has none, rather
        // than a Places API place name.
        final String line = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : null;
        final LatLng latLng = new LatLng(address.getLatitude(), address.getLongitude());
        listener.onPlaceSelected(new Place() {
            @Override
            public CharSequence a() {
                return line != null ? line : text;
            }

            @Override
            public LatLng b() {
                return latLng;
            }
        });
    }
}
