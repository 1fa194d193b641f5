package com.belnolor.belnolor.view;

import com.belnolor.belnolor.model.UserProfile;

/**
 * Receives the details of an order, delivered as a UserProfile.
 */
public interface OrderDetailsView extends  BaseView {
    public void showOrderDetails(UserProfile customer);
}
