/*
 * Methods every screen view shares: its context, a message display and a loading indicator.
 */
package com.belnolor.belnolor.view;

import android.content.Context;

public interface BaseView {

    public Context getViewContext();

    public void showMessage(String message);

    public void showLoading();

    public void hideLoading();

}
