/*
 * Fetches a page of complaints from the given offset and shows the DataResponse reply on the
 * address view. The loading indicator is hidden once the reply event arrives. The handler runs
 * only while this object is registered on the bus, and any other registered DataResponse handler
 * receives the same reply.
 */
package com.belnolor.belnolor.request;

import com.belnolor.belnolor.model.DataResponse;
import com.belnolor.belnolor.networking.ApiClient;
import com.belnolor.belnolor.view.AddressView;
import com.squareup.otto.Subscribe;

import org.json.JSONObject;

public class ComplaintListRequest extends BaseRequest {

    private AddressView view;

    public ComplaintListRequest(AddressView view) {
        this.view = view;
    }


    public void getComplaintList(int offset) {

        view.showLoading();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("offset", offset);
            ApiClient<DataResponse> apiClient = new ApiClient<>();
            apiClient.sendJsonRequest(view.getViewContext(), 0, DataResponse.class, jsonObject, "api/getComplaintListDistributor");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Subscribe
    public void onOrderSuccess(DataResponse complaintList) {
        view.hideLoading();
        if (complaintList != null) {
            view.showAddressDetails(complaintList);
        } else {
            view.showMessage("error");
        }
    }
}
