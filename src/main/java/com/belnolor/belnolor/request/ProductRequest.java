/*
 * Builds a product's JSON under the server's short keys and posts it to create a product, then
 * shows the returned Product on the payment view. The same Product class is both the input and the
 * reply type. The reply reaches onproductSuccessResponse only while this object is registered.
 */
package com.belnolor.belnolor.request;

import com.belnolor.belnolor.model.Product;
import com.belnolor.belnolor.networking.ApiClient;
import com.belnolor.belnolor.view.PaymentView;
import com.squareup.otto.Subscribe;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductRequest extends BaseRequest {

    private PaymentView view;

    public ProductRequest(PaymentView view) {
        this.view = view;
    }

    public void createProduct(Product product) {
        try {
            view.showLoading();
            JSONObject jsonObject = new JSONObject();
            // A JSONException from any put lands in this inner catch. The request below is still
            // sent, carrying only the keys added before the failure.
            try {
                jsonObject.put("pid", product.getProductId());
                jsonObject.put("type", product.getProductType());
                jsonObject.put("pname", product.getProductName());
                jsonObject.put("discription", product.getDescription());
                jsonObject.put("size", product.getSize());
                jsonObject.put("quentity", product.getQuantity());
                jsonObject.put("unit", product.getUnit());
                jsonObject.put("mrp", product.getMaximumRetailPrice());
                jsonObject.put("price", product.getPrice());
                jsonObject.put("availablecount", product.getAvailableCount());
                jsonObject.put("isavailable", product.getIsAvailable());
                // The image is sent as the literal text "null", not as a JSON null. A Java null
                // here would have made put remove the key.
                jsonObject.put("image", "null");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            ApiClient<Product> apiClient = new ApiClient<>();
            apiClient.sendJsonRequest(view.getViewContext(), 0, Product.class, jsonObject, "api/createproduct");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void onproductSuccessResponse(Product product) {
        view.hideLoading();
        if (product != null) {
            view.showPaymentResult(product);
        } else {
            view.showMessage("error");
        }
    }
}
