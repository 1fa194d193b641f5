/*
 * Submits a customer complaint and shows the ComplaintResponse reply on the product view. The
 * request body carries the session customer id, so SessionData must hold a user profile before
 * submitComplaint is called.
 */
package com.belnolor.belnolor.request;

import com.belnolor.belnolor.extra.SessionData;
import com.belnolor.belnolor.model.ComplaintResponse;
import com.belnolor.belnolor.networking.ApiClient;
import com.belnolor.belnolor.view.ProductView;
import com.squareup.otto.Subscribe;

import org.json.JSONObject;

public class ComplaintRequest extends BaseRequest {

    private ProductView view;

    public ComplaintRequest(ProductView view) {
        this.view = view;
    }


    public void submitComplaint(String orderId, String deliveryAgentId, String complaint) {

        view.showLoading();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("customerid", SessionData.getInstance().getUserProfile().getCustomerId());
            // The orderId argument is sent under the "productid" key, and "sendby" is always
            // "customer".
            jsonObject.put("productid", orderId);
            jsonObject.put("deliveryagentid", deliveryAgentId);
            jsonObject.put("complaint", complaint);
            jsonObject.put("sendby", "customer");
            ApiClient<ComplaintResponse> apiClient = new ApiClient<>();
            apiClient.sendJsonRequest(view.getViewContext(), 0, ComplaintResponse.class, jsonObject, "api/createcomplaint");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Subscribe
    public void onLoginResponse(ComplaintResponse complaintResponse) {
        // Hides the loading indicator started in submitComplaint before showing either the result
        // or "error".
        view.hideLoading();
        if (complaintResponse != null) {
            view.showProductList(complaintResponse);
        } else {
            view.showMessage("error");
        }
    }
}
