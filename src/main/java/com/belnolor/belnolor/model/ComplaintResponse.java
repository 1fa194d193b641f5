/*
 * Gson-mapped answer to filing a complaint; the JSON "status" key fills the one field getStatus
 * returns.
 */
package com.belnolor.belnolor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer to filing a complaint.
 */
public class ComplaintResponse {
    @SerializedName("status")
    @Expose
    private String status;

    public String getStatus() {
        return status;
    }
}
