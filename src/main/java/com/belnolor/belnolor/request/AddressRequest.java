/*
 * Sends a new address for the session customer and shows the server's AddressResponse on the cart
 * view. The loading indicator is shown before sending and hidden when the response event arrives.
 * register() must be called before addAddress, or onLoginResponse will not receive the result.
 */
package com.belnolor.belnolor.request;

import com.belnolor.belnolor.extra.SessionData;
import com.belnolor.belnolor.model.AddressResponse;
import com.belnolor.belnolor.networking.ApiClient;
import com.belnolor.belnolor.view.CartView;
import com.squareup.otto.Subscribe;

import org.json.JSONObject;

public class AddressRequest extends BaseRequest {

    private CartView view;

    public AddressRequest(CartView view) {
        this.view = view;
    }


    public void addAddress(String address, double latitude, double longitude) {

        view.showLoading();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("customerid", SessionData.getInstance().getUserProfile().getCustomerId());
            jsonObject.put("address", address);
            jsonObject.put("addresstype", "");
            // put(String, double) throws JSONException for a NaN or infinite coordinate. The catch
            // below logs it, and no request is sent.
            jsonObject.put("latitude", latitude);
            jsonObject.put("longitude", longitude);
            ApiClient<AddressResponse> apiClient = new ApiClient<>();
            apiClient.sendJsonRequest(view.getViewContext(), 0, AddressResponse.class, jsonObject, "api/addAddress");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Subscribe
    public void onLoginResponse(AddressResponse addressResponse) {
        view.hideLoading();
        if (addressResponse != null) {
            view.showCart(addressResponse);
        } else {
            view.showMessage("error");
        }
    }
}
