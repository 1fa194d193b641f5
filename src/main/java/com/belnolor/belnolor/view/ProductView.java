package com.belnolor.belnolor.view;

import com.belnolor.belnolor.model.ComplaintResponse;

/**
 * Receives the answer to filing a complaint, as a ComplaintResponse.
 */
public interface ProductView extends BaseView {
    public void showProductList(ComplaintResponse complaintResponse);
}
