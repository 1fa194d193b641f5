package com.belnolor.belnolor.view;

import com.belnolor.belnolor.model.AddressAddedEvent;
import com.belnolor.belnolor.model.Customer;

/**
 * Receives review data as a Customer and the submit result as an AddressAddedEvent.
 */
public interface ReviewView extends  BaseView {
    public void showReview(Customer customer);
    public void showReviewResult(AddressAddedEvent addressAddedEvent);
}
