package com.belnolor.belnolor.view;

import com.belnolor.belnolor.model.AddressResponse;

/**
 * Receives the answer to adding an address, as an AddressResponse.
 */
public interface CartView extends  BaseView {
    public void showCart(AddressResponse addressResponse);
}
