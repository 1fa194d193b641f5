package com.belnolor.belnolor.view;

import com.belnolor.belnolor.model.Customer;

/**
 * Receives the details of an order, delivered as a Customer.
 */
public interface OrderDetailsView extends  BaseView {
    public void showOrderDetails(Customer customer);
}
