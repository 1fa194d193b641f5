package com.belnolor.belnolor.view;

import com.belnolor.belnolor.model.AddressAddedEvent;
import com.belnolor.belnolor.model.UserProfile;

/**
 * Receives review data as a UserProfile and the submit result as an AddressAddedEvent.
 */
public interface ReviewView extends  BaseView {
    public void showReview(UserProfile customer);
    public void showReviewResult(AddressAddedEvent addressAddedEvent);
}
