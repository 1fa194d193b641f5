/*
 * Gson-mapped last reported agent position; latitude and longitude are kept as strings, so callers
 * parse them before using them as numbers.
 */
package com.belnolor.belnolor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The last position a delivery agent reported.
 */
public class DeliveryLocation {
    @SerializedName("latitude")
    @Expose
    private String latitude;
    @SerializedName("longitude")
    @Expose
    private String longitude;

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
