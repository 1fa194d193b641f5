package com.belnolor.belnolor.view;

import com.belnolor.belnolor.model.UserProfile;

/**
 * Receives the newly created delivery agent, as a UserProfile.
 */
public interface OrderDetailsView extends  BaseView {
    public void showOrderDetails(UserProfile userProfile);
}
