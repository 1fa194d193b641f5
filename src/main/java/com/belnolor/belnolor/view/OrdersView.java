package com.belnolor.belnolor.view;

import com.belnolor.belnolor.model.AddressListResponse;
import com.belnolor.belnolor.model.AssignOrderResponse;
import com.belnolor.belnolor.model.CouponResponse;
import com.belnolor.belnolor.model.OrderHistoryResponse;

/**
 * Order screens receive the coupon answer (showAddresses), the placed order (showOrderResult),
 * the customer's addresses (showOrderStatus) and the order history (showCheckout).
 */
public interface OrdersView extends BaseView {

    public void showAddresses(CouponResponse couponResponse);

    public void showOrderResult(AssignOrderResponse orderResultResponse);

    public void showOrderStatus(AddressListResponse addressListResponse);

    public void showCheckout(OrderHistoryResponse orderHistoryResponse);
}
