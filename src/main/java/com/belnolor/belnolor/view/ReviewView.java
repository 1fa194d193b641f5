package com.belnolor.belnolor.view;

import com.belnolor.belnolor.model.AddressAddedEvent;
import com.belnolor.belnolor.model.UserProfile;

/**
 * Receives the signed-in user as a UserProfile and the answer to a profile update as an
 * AddressAddedEvent.
 */
public interface ReviewView extends  BaseView {
    public void showReview(UserProfile customer);
    public void showReviewResult(AddressAddedEvent addressAddedEvent);
}
