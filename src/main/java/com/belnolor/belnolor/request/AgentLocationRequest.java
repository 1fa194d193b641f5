/*
 * Requests one agent's location by id and shows the DeliveryLocation reply on the tracking view.
 * The loading indicator is shown before sending and hidden in onLoginResponse. Otto calls
 * onLoginResponse for DeliveryLocation events only while this object is registered.
 */
package com.belnolor.belnolor.request;

import com.belnolor.belnolor.model.DeliveryLocation;
import com.belnolor.belnolor.networking.ApiClient;
import com.belnolor.belnolor.view.TrackingView;
import com.squareup.otto.Subscribe;

import org.json.JSONObject;

public class AgentLocationRequest extends BaseRequest {

    private TrackingView view;

    public AgentLocationRequest(TrackingView view) {
        this.view = view;
    }


    public void getAgentLocation(String daId) {

        try {
            view.showLoading();
            JSONObject jsonObject = new JSONObject();
            // The id is sent unchanged under "daid". A null id removes the key.
            jsonObject.put("daid", daId);
            ApiClient<DeliveryLocation> apiClient = new ApiClient<>();
            apiClient.sendJsonRequest(view.getViewContext(), 0, DeliveryLocation.class, jsonObject, "api/getDeliveyAgentLatLong");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Subscribe
    public void onLoginResponse(DeliveryLocation deliveryLocation) {
        view.hideLoading();
        if (deliveryLocation != null) {
            view.showTracking(deliveryLocation);
        } else {
            view.showMessage("error");
        }
    }
}
