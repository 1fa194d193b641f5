package com.belnolor.belnolor.view;

import com.belnolor.belnolor.model.AppVersionData;

/**
 * Receives settings data, which is carried in an AppVersionData object.
 */
public interface SettingsView extends  BaseView {
    public void showSettings(AppVersionData appVersionData);
}
