/*
 * Adds a request object to the shared bus or removes it. Its @Subscribe handlers run only while it
 * is registered.
 */
package com.belnolor.belnolor.request;

import com.belnolor.belnolor.networking.AppController;

public class BaseRequest {

    public void register() {
        AppController.getBus().register(this);
    }

    public void unregister() {
        AppController.getBus().unregister(this);
    }
}
