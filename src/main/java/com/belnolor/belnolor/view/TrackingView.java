/*
 * Receives tracking data, carried in a DeliveryLocation.
 */
package com.belnolor.belnolor.view;

import com.belnolor.belnolor.model.DeliveryLocation;

public interface TrackingView extends  BaseView {
    public void showTracking(DeliveryLocation deliveryLocation);
}
