package com.belnolor.belnolor.request;

import com.belnolor.belnolor.networking.AppController;

public class BaseRequest {

    public void register() {
        AppController.getRequestQueue().register(this);
    }

    public void unregister() {
        AppController.getRequestQueue().unregister(this);
    }
}
