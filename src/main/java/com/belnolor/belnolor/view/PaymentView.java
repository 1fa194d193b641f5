package com.belnolor.belnolor.view;

import com.belnolor.belnolor.model.Product;

/**
 * Receives the product the server saved, as a Product.
 */
public interface PaymentView extends  BaseView {
    public void showPaymentResult(Product product);
}
