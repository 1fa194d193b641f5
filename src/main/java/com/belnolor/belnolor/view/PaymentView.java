package com.belnolor.belnolor.view;

import com.belnolor.belnolor.model.Product;

/**
 * Receives the payment result, which is carried in a Product object.
 */
public interface PaymentView extends  BaseView {
    public void showPaymentResult(Product product);
}
