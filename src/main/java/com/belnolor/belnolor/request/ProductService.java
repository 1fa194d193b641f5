/*
 * Sends product and location requests for a SettingsView. All three requests expect an
 * AppVersionData response, so every result goes through the single onLoginResponse handler to
 * showSettings. The view cannot tell from the callback whether a search result, the product list
 * or a location-update reply arrived. Only fetchProductList shows the loading indicator, but the
 * handler hides it for every response.
 */
package com.belnolor.belnolor.request;

import com.squareup.otto.Subscribe;
import com.belnolor.belnolor.view.SettingsView;
import com.belnolor.belnolor.extra.SessionData;
import com.belnolor.belnolor.model.AppVersionData;
import com.belnolor.belnolor.networking.ApiClient;

import org.json.JSONObject;

public class ProductService extends BaseRequest {

    private SettingsView callback;

    public ProductService(SettingsView callback) {
        this.callback = callback;
    }


    /**
     * Never calls showLoading, yet onLoginResponse still calls hideLoading when this result is
     * handled. "uid" is the session profile's customer id.
     */
    public void updateAgentLocation(double latitude,double longitude){
        try {
            JSONObject params = new JSONObject();
            params.put("lat",latitude);
            params.put("long",longitude);
            params.put("uid",SessionData.getInstance().getUserProfile().getCustomerId());
            new ApiClient<AppVersionData>().sendJsonRequest(callback.getViewContext(), 0, AppVersionData.class, params, "api/updatedeliveryagentLatLong");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the query under "pname" without showing the loading indicator.
     */
    public void searchProducts(String query){
        try {
            JSONObject params = new JSONObject();
            params.put("pname",query);
            new ApiClient<AppVersionData>().sendJsonRequest(callback.getViewContext(), 0, AppVersionData.class, params, "api/getProductListSearchBy");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void fetchProductList(){
        callback.showLoading();
        try {
            JSONObject params = new JSONObject();
            // Asks for the full product list with an empty JSON body.
            new ApiClient<AppVersionData>().sendJsonRequest(callback.getViewContext(), 0, AppVersionData.class, params, "api/getProductList");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    @Subscribe
    public void onLoginResponse(AppVersionData response) {
        callback.hideLoading();
        if (response != null) {
            callback.showSettings(response);
        } else callback.showMessage("error");

    }
}
