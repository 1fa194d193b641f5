package com.belnolor.belnolor.view;

import com.belnolor.belnolor.model.AddressResponse;

/**
 * Receives the cart contents, which arrive as an AddressResponse.
 */
public interface CartView extends  BaseView {
    public void showCart(AddressResponse addressResponse);
}
