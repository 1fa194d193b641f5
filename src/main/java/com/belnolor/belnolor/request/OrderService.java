/*
 * Sends order and delivery-agent requests for a DeliveryAgentView and routes each typed response
 * to a matching view callback. Otto picks the @Subscribe handler by parameter type. A DataMessage
 * (agent list) goes to onStatusChanged, an AssignOrderResponse goes to onMessageReceived, and an
 * OrderListResponse goes to onPaymentUpdated. Both order-list requests return OrderListResponse,
 * so their results share one handler, and the view cannot tell from the callback which list
 * arrived.
 */
package com.belnolor.belnolor.request;

import com.squareup.otto.Subscribe;
import com.belnolor.belnolor.view.DeliveryAgentView;
import com.belnolor.belnolor.model.AssignOrderResponse;
import com.belnolor.belnolor.model.DataMessage;
import com.belnolor.belnolor.model.OrderListResponse;
import com.belnolor.belnolor.networking.ApiClient;

import org.json.JSONObject;

public class OrderService extends BaseRequest {
    private DeliveryAgentView callback;

    public OrderService(DeliveryAgentView callback) {
        this.callback = callback;
    }

    /**
     * Fetches orders with payment received, paged by offset under the "offset" key.
     */
    public void fetchPaymentReceivedOrders(int offset){
        callback.showLoading();
        try {
            JSONObject params = new JSONObject();
            params.put("offset",offset);
            new ApiClient<OrderListResponse>().sendJsonRequest(callback.getViewContext(), 0, OrderListResponse.class, params, "api/getOrderListPaymentReceived");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The arguments come as (deliveryAgentId, orderid), but the body sends orderid as "oid" and
     * deliveryAgentId as "daid". Swapping them at a call site changes which order is assigned to whom.
     */
    public void assignOrderToAgent(int deliveryAgentId, int orderid){
        try {
            callback.showLoading();
            JSONObject params = new JSONObject();
            params.put("oid",orderid);
            params.put("daid",deliveryAgentId);
            new ApiClient<AssignOrderResponse>().sendJsonRequest(callback.getViewContext(), 0, AssignOrderResponse.class, params, "api/assignOrderToDeliveryAgent");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With showLoad false no loading indicator is shown, e.g. for a silent refresh. onOrderSuccess
     * still calls hideLoading when the response arrives.
     */
    public void fetchOrderList(final int offset, boolean showLoad){
        if(showLoad)
            callback.showLoading();
        try {
            JSONObject params = new JSONObject();
            // Paging uses the same "offset" key as fetchPaymentReceivedOrders; only the endpoint
            // differs.
            params.put("offset",offset);
            new ApiClient<OrderListResponse>().sendJsonRequest(callback.getViewContext(), 0, OrderListResponse.class, params, "api/getOrderList");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void fetchDeliveryAgents(){
        try {
            callback.showLoading();
            // This request sends an empty JSON body.
            JSONObject params = new JSONObject();
            new ApiClient<DataMessage>().sendJsonRequest(callback.getViewContext(), 0, DataMessage.class, params, "api/getDeliveyAgentList");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    @Subscribe
    public void onLoginResponse(DataMessage response) {
        callback.hideLoading();
        if (response != null) {
            callback.onStatusChanged(response);
        } else callback.showMessage("error");

    }
    @Subscribe
    public void onLoginResponse(AssignOrderResponse response) {
        callback.hideLoading();
        if (response != null) {
            callback.onMessageReceived(response);
        } else callback.showMessage("error");

    }
    @Subscribe
    public void onOrderSuccess(OrderListResponse response) {
        callback.hideLoading();
        if (response != null) {
            callback.onPaymentUpdated(response);
        } else callback.showMessage("error");
    }

}
