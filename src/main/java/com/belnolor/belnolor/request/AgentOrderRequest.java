/*
 * Drives the agent's order screens: it fetches current orders and past orders page by page for the
 * session user, and updates one order's status. Each request names its own response class, and
 * Otto routes each reply to the handler whose parameter has that type. Every handler hides the
 * loading indicator. It then passes the reply to the matching DeliveryView method, or shows
 * "error" when the reply is null.
 */
package com.belnolor.belnolor.request;

import com.belnolor.belnolor.extra.SessionData;
import com.belnolor.belnolor.model.AgentOldOrderListResponse;
import com.belnolor.belnolor.model.AgentOrderListResponse;
import com.belnolor.belnolor.model.AssignOrderResponse;
import com.belnolor.belnolor.networking.ApiClient;
import com.belnolor.belnolor.view.DeliveryView;
import com.squareup.otto.Subscribe;

import org.json.JSONObject;

public class AgentOrderRequest extends BaseRequest {

    private DeliveryView view;

    public AgentOrderRequest(DeliveryView view) {
        this.view = view;
    }


    public void getOrderList(int offset) {

        view.showLoading();
        try {
            JSONObject jsonObject = new JSONObject();
            // The offset and the session customer id together select the page. The customer id is
            // read from SessionData on every call, so a user profile must already be stored there.
            jsonObject.put("offset", offset);
            jsonObject.put("uid", SessionData.getInstance().getUserProfile().getCustomerId());
            ApiClient<AgentOrderListResponse> apiClient = new ApiClient<>();
            apiClient.sendJsonRequest(view.getViewContext(), 0, AgentOrderListResponse.class, jsonObject, "api/getDeliveryAgentOrderListNew");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getOldOrderList(int offset, boolean showLoading) {

        // When showLoading is false no indicator is shown, but onLoginResponse still calls
        // hideLoading when the reply arrives.
        if (showLoading)
            view.showLoading();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("offset", offset);
            jsonObject.put("uid", SessionData.getInstance().getUserProfile().getCustomerId());
            ApiClient<AgentOldOrderListResponse> apiClient = new ApiClient<>();
            apiClient.sendJsonRequest(view.getViewContext(), 0, AgentOldOrderListResponse.class, jsonObject, "api/getDeliveryAgentOrderListOld");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateOrderStatus(int orderId) {

        view.showLoading();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("oid", orderId);
            ApiClient<AssignOrderResponse> apiClient = new ApiClient<>();
            apiClient.sendJsonRequest(view.getViewContext(), 0, AssignOrderResponse.class, jsonObject, "api/updateOrderListDeliveryAgent");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Despite its name, this handles past-order replies. Dispatch is chosen by the
     * AgentOldOrderListResponse parameter.
     */
    @Subscribe
    public void onLoginResponse(AgentOldOrderListResponse oldOrderListResponse) {
        view.hideLoading();
        if (oldOrderListResponse != null) {
            view.showDeliveryUpdate(oldOrderListResponse);
        } else {
            view.showMessage("error");
        }
    }

    @Subscribe
    public void onOrderSuccess(AgentOrderListResponse agentOrderListResponse) {
        view.hideLoading();
        if (agentOrderListResponse != null) {
            view.showDeliveries(agentOrderListResponse);
        } else {
            view.showMessage("error");
        }
    }

    /**
     * Receives AssignOrderResponse replies from updateOrderStatus. OrderRequest also handles
     * AssignOrderResponse, so when both are registered each receives the event.
     */
    @Subscribe
    public void onOrderSuccess(AssignOrderResponse assignOrderResponse) {
        view.hideLoading();
        if (assignOrderResponse != null) {
            view.onDeliverySuccess(assignOrderResponse);
        } else {
            view.showMessage("error");
        }
    }
}
