package com.belnolor.belnolor.view;

import com.belnolor.belnolor.model.AssignOrderResponse;
import com.belnolor.belnolor.model.DataMessage;
import com.belnolor.belnolor.model.OrderListResponse;

/**
 * Receives the delivery agents, a page of orders and the answer to assigning an order.
 */
public interface DeliveryAgentView extends BaseView {

    public void onStatusChanged(DataMessage dataMessage);

    public void onPaymentUpdated(OrderListResponse orderListResponse);

    public void onMessageReceived(AssignOrderResponse assignOrderResponse);
}
