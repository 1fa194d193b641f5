/*
 * Creates a customer account from a Firebase user and updates an existing customer's name, phone
 * and e-mail. createUserFromAuth builds the body from the Firebase display name, e-mail, phone and
 * photo plus the FCM token, and its UserProfile reply goes to showReview. updateUser picks one of
 * two endpoints from the session profile. Its reply is parsed as AddressAddedEvent and goes to
 * showReviewResult. Both handlers hide the loading indicator.
 */
package com.belnolor.belnolor.request;

import com.belnolor.belnolor.extra.SessionData;
import com.belnolor.belnolor.model.AddressAddedEvent;
import com.belnolor.belnolor.model.UserProfile;
import com.belnolor.belnolor.networking.ApiClient;
import com.belnolor.belnolor.view.ReviewView;
import com.google.firebase.auth.FirebaseUser;
import com.squareup.otto.Subscribe;

import org.json.JSONException;
import org.json.JSONObject;

public class UserUpdateRequest extends BaseRequest {

    private ReviewView view;

    public UserUpdateRequest(ReviewView view) {
        this.view = view;
    }

    public void createUserFromAuth(FirebaseUser user, String fcmToken) {
        try {
            view.showLoading();
            // Split the display name into first and last name
            String firstName = "";
            String lastName = "";
            if (user != null && user.getDisplayName() != null) {
                firstName = user.getDisplayName();
                // Works as the full-name split does: runs of whitespace separate the parts, only
                // the first two are kept, and a one-word name leaves the last name empty.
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
                jsonObject.put("email", user.getEmail() != null ? user.getEmail() : "");
                // A null or empty phone is sent as is, and a null one removes the key. Otherwise
                // replace removes every "+91" in the number, not just a leading one.
                jsonObject.put("phone", (user.getPhoneNumber() == null || user.getPhoneNumber().equalsIgnoreCase("")) ? user.getPhoneNumber() : user.getPhoneNumber().replace("+91", ""));
                jsonObject.put("gender", "male");
                jsonObject.put("type", "customer");
                jsonObject.put("appversion", "1.0.7");
                // When a photo exists, the Uri object itself is put. Otherwise an empty string is
                // sent.
                jsonObject.put("photo", user.getPhotoUrl() != null ? user.getPhotoUrl() : "");
                jsonObject.put("fcmtoken", fcmToken);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            new ApiClient<>().sendJsonRequest(view.getViewContext(), 0, UserProfile.class, jsonObject, "api/createuser");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateUser(String name, String phone, String email, String customerId) {

        // updateUser calls no showLoading. The hideLoading in the AddressAddedEvent handler is its
        // only change to the indicator.
        JSONObject jsonObject = new JSONObject();
        try {
            // The whole name goes under "fname" without splitting, and no "lname" key is sent.
            jsonObject.put("fname", name);
            jsonObject.put("phone", phone);
            jsonObject.put("email", email);
            jsonObject.put("customerid", customerId);
            jsonObject.put("gender", "male");
            jsonObject.put("type", "customer");
            jsonObject.put("appversion", "1.0.7");

        } catch (JSONException e) {
            e.printStackTrace();
        }


        // A profile with an e-mail but no phone updates the phone; every other profile updates the e-mail
        if (SessionData.getInstance().getUserProfile().getEmail() != null && !SessionData.getInstance().getUserProfile().getEmail().equalsIgnoreCase("")) {
            if (SessionData.getInstance().getUserProfile().getPhone() != null && !SessionData.getInstance().getUserProfile().getPhone().equalsIgnoreCase("")) {
                new ApiClient<>().sendJsonRequest(view.getViewContext(), 0, AddressAddedEvent.class, jsonObject, "api/UserUpdateEmail");
            } else {
                new ApiClient<>().sendJsonRequest(view.getViewContext(), 0, AddressAddedEvent.class, jsonObject, "api/UserUpdatePhone");
            }
        } else {
            new ApiClient<>().sendJsonRequest(view.getViewContext(), 0, AddressAddedEvent.class, jsonObject, "api/UserUpdateEmail");
        }

    }

    /**
     * Both handlers here are selected by parameter type. UserRequest also handles UserProfile, so
     * while both are registered, each UserProfile event reaches both.
     */
    @Subscribe
    public void onLoginResponse(UserProfile customer) {
        view.hideLoading();
        if (customer != null) {
            view.showReview(customer);
        } else {
            view.showMessage("error");
        }
    }

    @Subscribe
    public void onLoginResponse(AddressAddedEvent userUpdateResponse) {
        // Replies from both update endpoints arrive here, because updateUser asks for
        // AddressAddedEvent as the reply class.
        view.hideLoading();
        if (userUpdateResponse != null) {
            view.showReviewResult(userUpdateResponse);
        } else {
            view.showMessage("error");
        }
    }
}
