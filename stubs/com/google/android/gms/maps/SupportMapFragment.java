// Stand-in for Google Play services maps: SupportMapFragment. Not the real library; only what the app calls.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** Its view is a plain TextView in which the GoogleMap writes what the map shows. */
public class SupportMapFragment extends Fragment {

    private GoogleMap map;
    private final List<OnMapReadyCallback> waiting = new ArrayList<OnMapReadyCallback>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView textView = new TextView(inflater.getContext());
        map = new GoogleMap(textView);
        return textView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        List<OnMapReadyCallback> callbacks = new ArrayList<OnMapReadyCallback>(waiting);
        waiting.clear();
        for (OnMapReadyCallback callback : callbacks) {
            callback.onMapReady(map);
        }
    }

    @Override
    public void onDestroyView() {
        if (map != null) {
            map.a(false);
            map = null;
        }
        super.onDestroyView();
    }

    /** Hands the callback this fragment's map soon after if the view exists, else once it does. */
    public void getMapAsync(final OnMapReadyCallback callback) {
        if (map != null && getView() != null) {
            getView().post(new Runnable() {
                @Override
                public void run() {
                    if (map != null) {
                        callback.onMapReady(map);
                    }
                }
            });
        } else {
            waiting.add(callback);
        }
    }
}
