/*
 * Registers a user of type "deliveryagent" with the server from a UserProfile2 and shows the
 * UserProfile reply on the order-details view. The full name comes in through the first-name field
 * and is split into first and last name before the body is built.
 */
package com.belnolor.belnolor.request;

import com.belnolor.belnolor.model.UserProfile;
import com.belnolor.belnolor.model.UserProfile2;
import com.belnolor.belnolor.networking.ApiClient;
import com.belnolor.belnolor.view.OrderDetailsView;
import com.squareup.otto.Subscribe;

import org.json.JSONException;
import org.json.JSONObject;

public class UserRequest extends BaseRequest {

    private OrderDetailsView view;

    public UserRequest(OrderDetailsView view) {
        this.view = view;
    }

    public void createUser(UserProfile2 userProfile) {
        try {
            view.showLoading();

            // Split the full name into first and last name
            String firstName = "";
            String lastName = "";
            if (userProfile != null && userProfile.getFirstName() != null) {
                firstName = userProfile.getFirstName();
                // Splits on runs of whitespace and uses only the first two parts, so "A B C" gives
                // first name "A" and last name "B", and drops "C". A single word stays the first
                // name and leaves the last name empty. Leading whitespace makes the first part
                // empty, so " A B" gives first name "" and last name "A".
                String[] names = firstName.split("\\s+");
                if (names.length > 1) {
                    firstName = names[0].trim();
                    lastName = names[1].trim();
                }
            }

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("fname", firstName);
                jsonObject.put("lname", lastName);
                jsonObject.put("email", userProfile.getEmail());
                jsonObject.put("phone", userProfile.getPhone());
                // Gender, type, photo, app version and FCM token are fixed values, not taken from
                // the profile.
                jsonObject.put("gender", "male");
                jsonObject.put("type", "deliveryagent");
                jsonObject.put("photo", "null");
                jsonObject.put("appversion", "1.0.7");
                jsonObject.put("fcmtoken", "nodata");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            ApiClient<UserProfile> apiClient = new ApiClient<>();
            apiClient.sendJsonRequest(view.getViewContext(), 0, UserProfile.class, jsonObject, "api/createuser");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Otto selects this handler by its UserProfile parameter. Every registered object with a UserProfile
     * handler receives the same event.
     */
    @Subscribe
    public void onLoginResponse(UserProfile userProfile) {
        view.hideLoading();
        if (userProfile != null) {
            view.showOrderDetails(userProfile);
        } else {
            view.showMessage("error");
        }
    }
}
