package com.belnolor.belnolor.networking;

import android.app.Application;

import com.belnolor.belnolor.R;
import com.squareup.otto.Bus;

/**
 * The application: holds the one Otto bus on which the request classes receive the server's
 * answers, and sets where the server's images are served.
 */
public class AppController extends Application {

    private static AppController instance;
    private final Bus bus = new Bus();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ApiClient.imageBaseUrl = getString(R.string.base_url) + "images/";
    }

    public static Bus getBus() {
        return instance.bus;
    }
}
