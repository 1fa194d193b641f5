/*
 * Gson-mapped record of one delivery agent: each @Expose field takes the JSON key named in its
 * @SerializedName, and the getters return the values unchanged. There are no setters, so a field
 * is either filled by Gson or stays null.
 */
package com.belnolor.belnolor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A delivery agent as the distributor sees it; "daid" is the agent's user id.
 */
public class DeliveryAgent {
    /**
     * Boxed Integer, so it stays null when the JSON has no "daid"; compare two ids with equals,
     * not ==.
     */
    @SerializedName("daid")
    @Expose
    private Integer deliveryAgentId;
    @SerializedName("fname")
    @Expose
    private String firstName;
    @SerializedName("lname")
    @Expose
    private String lastName;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("photo")
    @Expose
    private String photo;

    public Integer getDeliveryAgentId() {
        return deliveryAgentId;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhoto() {
        return photo;
    }
}
