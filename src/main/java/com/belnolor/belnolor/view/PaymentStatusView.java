package com.belnolor.belnolor.view;

import com.belnolor.belnolor.model.UserProfile;

/**
 * Receives an order's delivery agent, with its position, as a UserProfile.
 */
public interface PaymentStatusView extends BaseView {

    public void showPaymentStatus(UserProfile userProfile);

}
