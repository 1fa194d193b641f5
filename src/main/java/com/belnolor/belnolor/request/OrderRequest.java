/*
 * Handles checkout for the session customer: placing an order, listing saved addresses, applying a
 * coupon and loading order history. Each send shows the loading indicator, except order history,
 * which shows it only when asked. Each send also names its own response class. Otto then calls the
 * handler whose parameter matches that class. That handler hides loading and passes the reply to
 * an OrdersView method, or shows "error" when the reply is null. The object must be registered on
 * the bus first, and placeOrder and getOrderHistory need a user profile in SessionData.
 */
package com.belnolor.belnolor.request;

import com.belnolor.belnolor.extra.SessionData;
import com.belnolor.belnolor.model.AddressListResponse;
import com.belnolor.belnolor.model.AssignOrderResponse;
import com.belnolor.belnolor.model.CouponResponse;
import com.belnolor.belnolor.model.OrderHistoryResponse;
import com.belnolor.belnolor.networking.ApiClient;
import com.belnolor.belnolor.view.OrdersView;
import com.squareup.otto.Subscribe;

import java.util.Date;

import org.json.JSONObject;

public class OrderRequest extends BaseRequest {

    private OrdersView view;

    public OrderRequest(OrdersView view) {
        this.view = view;
    }


    /**
     * Places an order for the session customer with status "orderplaced", an empty delivered time
     * and an empty agent id. A null coupon code, notes or productsJson removes that key from the
     * body.
     */
    public void placeOrder(double amountPayable, double totalDiscount, String couponCode, String notes, String deliverySlot, int addressId, String productsJson) {

        view.showLoading();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("deliverytimeslot", deliverySlot);
            // The order time comes from the device clock at the moment of sending.
            jsonObject.put("ordertime", new Date());
            jsonObject.put("deliveredtime", "");
            jsonObject.put("amountpayable", amountPayable);
            jsonObject.put("totaldiscount", totalDiscount);
            jsonObject.put("discountcode", couponCode);
            jsonObject.put("notes", notes);
            jsonObject.put("customerid", SessionData.getInstance().getUserProfile().getCustomerId());
            jsonObject.put("customerAddressId", addressId);
            // productsJson is put as a string value, so the server receives it still encoded as
            // text inside the body, not as a nested JSON array.
            jsonObject.put("productid", productsJson);
            jsonObject.put("daid", "");
            jsonObject.put("status", "orderplaced");
            ApiClient<AssignOrderResponse> apiClient = new ApiClient<>();
            apiClient.sendJsonRequest(view.getViewContext(), 0, AssignOrderResponse.class, jsonObject, "api/placeOrder");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The customer id comes from the caller here, not from SessionData.
     */
    public void getCustomerAddresses(int customerId) {
        view.showLoading();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("custid", customerId);
            ApiClient<AddressListResponse> apiClient = new ApiClient<>();
            apiClient.sendJsonRequest(view.getViewContext(), 0, AddressListResponse.class, jsonObject, "api/getcustomerAddress");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void applyCoupon(String code, int customerId) {
        view.showLoading();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("coupon", code);
            jsonObject.put("userid", customerId);
            ApiClient<CouponResponse> apiClient = new ApiClient<>();
            apiClient.sendJsonRequest(view.getViewContext(), 0, CouponResponse.class, jsonObject, "api/applyCoupon");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getOrderHistory(boolean shouldShowProgressBar) {
        // When shouldShowProgressBar is false no indicator is shown, but onSuccesOrder still calls
        // hideLoading.
        if (shouldShowProgressBar)
            view.showLoading();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("custid", SessionData.getInstance().getUserProfile().getCustomerId());
            // The offset is fixed at 0, unlike the agent order requests, which take it as an
            // argument.
            jsonObject.put("offset", 0);
            ApiClient<OrderHistoryResponse> apiClient = new ApiClient<>();
            apiClient.sendJsonRequest(view.getViewContext(), 0, OrderHistoryResponse.class, jsonObject, "api/getOrderHistory");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Coupon replies go to showAddresses. The view method names do not match the reply types, so
     * follow the parameter type when tracing a reply.
     */
    @Subscribe
    public void onLoginResponse(CouponResponse couponResponse) {
        view.hideLoading();
        if (couponResponse != null) {
            view.showAddresses(couponResponse);
        } else {
            view.showMessage("error");
        }
    }

    /**
     * The AddressListResponse from getCustomerAddresses is shown through showOrderStatus.
     */
    @Subscribe
    public void onLoginResponse(AddressListResponse addressListResponse) {
        view.hideLoading();
        if (addressListResponse != null) {
            view.showOrderStatus(addressListResponse);
        } else {
            view.showMessage("error");
        }
    }

    @Subscribe
    public void onSuccesOrder(OrderHistoryResponse orderHistoryResponse) {
        view.hideLoading();
        if (orderHistoryResponse != null) {
            view.showCheckout(orderHistoryResponse);
        } else {
            view.showMessage("error");
        }
    }

    /**
     * Receives the placeOrder reply. AgentOrderRequest also subscribes to AssignOrderResponse, so
     * when both are registered each gets this event.
     */
    @Subscribe
    public void onSuccesOrder(AssignOrderResponse assignOrderResponse) {
        view.hideLoading();
        if (assignOrderResponse != null) {
            view.showOrderResult(assignOrderResponse);
        } else {
            view.showMessage("error");
        }
    }
}
