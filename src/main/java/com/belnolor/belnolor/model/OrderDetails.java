/*
 * Holds one order together with its delivery address, parsed from JSON by Gson and passed between
 * Android components through Parcels. Besides the order fields it carries two coordinate pairs:
 * latitude/longitude and custlatitude/custlongitude from the address block. Each is filled only
 * when the JSON has that exact key. The Parcel constructor and writeToParcel list the same 22
 * fields in the same order, and CREATOR connects the platform to that constructor. The class has
 * getters but no setters, so its own methods never change a value after parsing or unparceling.
 */
package com.belnolor.belnolor.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderDetails implements Parcelable {

    @SerializedName("oid")
    @Expose
    private Integer orderOid;
    @SerializedName("deliverytimeslot")
    @Expose
    private String deliveryTimeSlot;
    @SerializedName("ordertime")
    @Expose
    private String orderTime;
    @SerializedName("deliveredtime")
    @Expose
    private String deliveredTime;
    @SerializedName("amountpayable")
    @Expose
    private String amountPayable;
    @SerializedName("totaldiscount")
    @Expose
    private String totalDiscount;
    @SerializedName("discountcode")
    @Expose
    private String discountCode;
    @SerializedName("notes")
    @Expose
    private String notes;
    @SerializedName("customerid")
    @Expose
    private String customerId;
    /**
     * This key is camelCase, unlike the rest. Gson matches key strings exactly, so any other
     * casing in the JSON leaves this null.
     */
    @SerializedName("customerAddressId")
    @Expose
    private Integer customerAddressId;
    @SerializedName("productdetails")
    @Expose
    private String productDetails;
    @SerializedName("daid")
    @Expose
    private Integer daId;
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Coordinates are kept as text, so they need parsing before any distance or map use. A missing
     * key leaves the field null.
     */
    @SerializedName("latitude")
    @Expose
    private String latitude;
    @SerializedName("longitude")
    @Expose
    private String longitude;

    /**
     * userid and orderid are separate keys from oid. Each field is filled only from its own key,
     * so oid and orderid can hold different values or one can be null.
     */
    @SerializedName("userid")
    @Expose
    private Integer userId;
    @SerializedName("orderid")
    @Expose
    private Integer orderId;
    @SerializedName("addressid")
    @Expose
    private Integer addressId;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("addresstype")
    @Expose
    private String addressType;
    @SerializedName("custlatitude")
    @Expose
    private String custLatitude;
    @SerializedName("custlongitude")
    @Expose
    private String custLongitude;

    /**
     * Gson can use this no-argument constructor. Every field starts null and stays null unless its
     * key appears.
     */
    public OrderDetails(){

    }
    /**
     * Reads the 22 fields in the order writeToParcel writes them. A mismatch either throws
     * ClassCastException on a wrong Integer or String cast, or silently moves values between
     * fields of the same type.
     */
    protected OrderDetails(Parcel in) {
        orderOid = (Integer) in.readValue(Integer.class.getClassLoader());
        deliveryTimeSlot = (String) in.readValue(String.class.getClassLoader());
        orderTime = (String) in.readValue(String.class.getClassLoader());
        deliveredTime = (String) in.readValue(String.class.getClassLoader());
        amountPayable = (String) in.readValue(String.class.getClassLoader());
        totalDiscount = (String) in.readValue(String.class.getClassLoader());
        discountCode = (String) in.readValue(String.class.getClassLoader());
        notes = (String) in.readValue(String.class.getClassLoader());
        customerId = (String) in.readValue(String.class.getClassLoader());
        customerAddressId = (Integer) in.readValue(Integer.class.getClassLoader());
        productDetails = (String) in.readValue(String.class.getClassLoader());
        daId = (Integer) in.readValue(Integer.class.getClassLoader());
        status = (String) in.readValue(String.class.getClassLoader());
        latitude = (String) in.readValue(String.class.getClassLoader());
        longitude = (String) in.readValue(String.class.getClassLoader());

        userId = (Integer) in.readValue(Integer.class.getClassLoader());
        orderId = (Integer) in.readValue(Integer.class.getClassLoader());
        addressId = (Integer) in.readValue(Integer.class.getClassLoader());
        address = (String) in.readValue(String.class.getClassLoader());
        addressType = (String) in.readValue(String.class.getClassLoader());
        custLatitude = (String) in.readValue(String.class.getClassLoader());
        custLongitude = (String) in.readValue(String.class.getClassLoader());
    }

    public Integer getOrderOid() {
        return orderOid;
    }

    public String getAmountPayable() {
        return amountPayable;
    }

    public String getTotalDiscount() {
        return totalDiscount;
    }


    public String getNotes() {
        return notes;
    }

    /**
     * The platform calls createFromParcel to rebuild an instance and newArray to make a typed
     * array of null slots, such as two slots for newArray(2).
     */
    public static final Creator<OrderDetails> CREATOR = new Creator<OrderDetails>() {
        @Override
        public OrderDetails createFromParcel(Parcel in) {
            return new OrderDetails(in);
        }

        @Override
        public OrderDetails[] newArray(int size) {
            return new OrderDetails[size];
        }
    };

    /**
     * Zero signals that no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getProductDetails() {
        return productDetails;
    }

    public Integer getDaId() {
        return daId;
    }

    public String getStatus() {
        return status;
    }

    public String getAddress() {
        return address;
    }

    public String getCustLatitude() {
        return custLatitude;
    }

    public String getCustLongitude() {
        return custLongitude;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes with writeValue so nulls and types survive the round trip. orderOid goes first
        // and custLongitude goes 22nd, mirroring the reads. A new field must be added at the same
        // position in both places.
        dest.writeValue(orderOid);
        dest.writeValue(deliveryTimeSlot);
        dest.writeValue(orderTime);
        dest.writeValue(deliveredTime);
        dest.writeValue(amountPayable);
        dest.writeValue(totalDiscount);
        dest.writeValue(discountCode);
        dest.writeValue(notes);
        dest.writeValue(customerId);
        dest.writeValue(customerAddressId);
        dest.writeValue(productDetails);
        dest.writeValue(daId);
        dest.writeValue(status);
        dest.writeValue(latitude);
        dest.writeValue(longitude);

        dest.writeValue(userId);
        dest.writeValue(orderId);
        dest.writeValue(addressId);
        dest.writeValue(address);
        dest.writeValue(addressType);
        dest.writeValue(custLatitude);
        dest.writeValue(custLongitude);
    }
}
