/*
 * Gson-mapped answer to cancelling an order; its one field takes the JSON "status" key.
 */
package com.belnolor.belnolor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer to cancelling an order.
 */
public class CancelResponse {
    @SerializedName("status")
    @Expose
    private String status;

    public String getStatus() {
        return status;
    }
}
