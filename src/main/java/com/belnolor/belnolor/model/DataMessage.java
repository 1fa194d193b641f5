package com.belnolor.belnolor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The delivery agents, as the JSON array text in "data".
 */
public class DataMessage {
    @SerializedName("data")
    @Expose
    private String data;

    public String getData() {
        return data;
    }
}
