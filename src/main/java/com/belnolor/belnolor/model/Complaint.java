package com.belnolor.belnolor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One complaint with the first name and phone of the customer who filed it.
 */
public class Complaint {
    @SerializedName("complaint")
    @Expose
    private String complaint;
    @SerializedName("fname")
    @Expose
    private String firstName;
    @SerializedName("phone")
    @Expose
    private String phone;

    public String getComplaint() {
        return complaint;
    }

    public void setComplaint(String complaint) {
        this.complaint = complaint;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getPhone() {
        return phone;
    }
}
