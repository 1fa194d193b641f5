package com.belnolor.belnolor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer to a coupon check: status "success" with the discount in rupees, or another status.
 */
public class CouponResponse {
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("discount")
    @Expose
    private String discount;

    public String getStatus() {
        return status;
    }

    public String getDiscount() {
        return discount;
    }
}
