/*
 * Receives a page of the agent's orders, an AgentOldOrderListResponse, and the result of marking
 * an order delivered.
 */
package com.belnolor.belnolor.view;

import com.belnolor.belnolor.model.AgentOldOrderListResponse;
import com.belnolor.belnolor.model.AgentOrderListResponse;
import com.belnolor.belnolor.model.AssignOrderResponse;

public interface DeliveryView extends BaseView {
    public void showDeliveries(AgentOrderListResponse agentOrderListResponse);

    public void showDeliveryUpdate(AgentOldOrderListResponse agentOldOrderListResponse);

    public void onDeliverySuccess(AssignOrderResponse assignOrderResponse);
}
