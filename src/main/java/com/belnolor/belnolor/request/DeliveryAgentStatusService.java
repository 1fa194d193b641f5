/*
 * Asks the server for the delivery-agent status of one order, then sends the result to a
 * PaymentStatusView. The request carries the logged-in customer's id and the order id. The
 * response arrives as a UserProfile event in onLoginResponse, which hides the loading indicator
 * shown when the request was sent.
 */
package com.belnolor.belnolor.request;

import com.squareup.otto.Subscribe;
import com.belnolor.belnolor.view.PaymentStatusView;
import com.belnolor.belnolor.extra.SessionData;
import com.belnolor.belnolor.model.UserProfile;
import com.belnolor.belnolor.networking.ApiClient;

import org.json.JSONObject;

public class DeliveryAgentStatusService extends BaseRequest{

    private PaymentStatusView callback;

    public DeliveryAgentStatusService(PaymentStatusView callback) {
        this.callback = callback;
    }

    public void fetchDeliveryAgentStatus(int orderId){
        callback.showLoading();
        try {
            JSONObject params = new JSONObject();
            // Requires a logged-in session with a user profile. If reading it throws, the error is
            // printed and no request is sent.
            params.put("custid", SessionData.getInstance().getUserProfile().getCustomerId());
            params.put("orderid",orderId);
            new ApiClient<UserProfile>().sendJsonRequest(callback.getViewContext(), 0, UserProfile.class, params, "api/getDeliveryAgentStatus");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    @Subscribe
    public void onLoginResponse(UserProfile response) {
        callback.hideLoading();
        if (response != null) {
            callback.showPaymentStatus(response);
        } else callback.showMessage("error");

    }
}
