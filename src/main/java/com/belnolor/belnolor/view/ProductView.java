package com.belnolor.belnolor.view;

import com.belnolor.belnolor.model.ComplaintResponse;

/**
 * Receives the product list, which arrives as a ComplaintResponse.
 */
public interface ProductView extends BaseView {
    public void showProductList(ComplaintResponse complaintResponse);
}
