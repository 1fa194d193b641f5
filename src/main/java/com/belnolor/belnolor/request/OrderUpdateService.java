/*
 * Sends a request to update an order's distributor, then shows the resulting CancelResponse as a
 * report in a ReportView. The loading indicator is shown when the request is sent and hidden when
 * the CancelResponse event reaches onLoginResponse.
 */
package com.belnolor.belnolor.request;

import com.squareup.otto.Subscribe;
import com.belnolor.belnolor.view.ReportView;
import com.belnolor.belnolor.model.CancelResponse;
import com.belnolor.belnolor.networking.ApiClient;

import org.json.JSONObject;

public class OrderUpdateService extends BaseRequest {

    private ReportView callback;

    public OrderUpdateService(ReportView callback) {
        this.callback = callback;
    }

    public void updateOrderDistributor(String orderId){
        callback.showLoading();
        try {
            JSONObject params = new JSONObject();
            // The order id is sent as a string under "oid", unlike the integer ids in
            // OrderService.
            params.put("oid", orderId);
            new ApiClient<CancelResponse>().sendJsonRequest(callback.getViewContext(), 0, CancelResponse.class, params, "api/updateOrderListCustomerDistributor");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    @Subscribe
    public void onLoginResponse(CancelResponse response) {
        callback.hideLoading();
        if (response != null) {
            callback.showReport(response);
        } else callback.showMessage("error");

    }
}
