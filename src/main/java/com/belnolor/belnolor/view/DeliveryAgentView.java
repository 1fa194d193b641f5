package com.belnolor.belnolor.view;

import com.belnolor.belnolor.model.AssignOrderResponse;
import com.belnolor.belnolor.model.DataMessage;
import com.belnolor.belnolor.model.OrderListResponse;

/**
 * Delivery agent callbacks for a status change, a payment update and an incoming message.
 */
public interface DeliveryAgentView extends BaseView {

    public void onStatusChanged(DataMessage dataMessage);

    public void onPaymentUpdated(OrderListResponse orderListResponse);

    public void onMessageReceived(AssignOrderResponse assignOrderResponse);
}
