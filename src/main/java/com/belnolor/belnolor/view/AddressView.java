package com.belnolor.belnolor.view;

import com.belnolor.belnolor.model.DataResponse;

/**
 * Receives a page of complaints, wrapped in a DataResponse.
 */
public interface AddressView extends BaseView {
    public void showAddressDetails(DataResponse dataResponse);
}
