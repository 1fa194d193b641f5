package com.belnolor.belnolor.view;

import com.belnolor.belnolor.model.UserProfile;

/**
 * Receives the payment status, which is carried in a UserProfile object.
 */
public interface PaymentStatusView extends BaseView {

    public void showPaymentStatus(UserProfile userProfile);

}
