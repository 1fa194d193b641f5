package com.belnolor.belnolor.view;

import com.belnolor.belnolor.model.AppVersionData;

/**
 * Receives the answers to the product, product search and location requests, carried in an
 * AppVersionData object.
 */
public interface SettingsView extends  BaseView {
    public void showSettings(AppVersionData appVersionData);
}
