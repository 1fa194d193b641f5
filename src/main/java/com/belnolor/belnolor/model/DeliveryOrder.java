/*
 * Holds one delivery order as a flat record that Gson fills from JSON keys and that Android can
 * pass between components as a Parcelable. The order fields, the customer's profile fields and the
 * delivery address fields all sit side by side, so one JSON object carrying all three groups maps
 * into one instance. writeToParcel and the Parcel constructor stream the same 27 fields in the
 * same order, and that shared order is the only thing tying them together. CREATOR is how the
 * platform reaches that constructor. Notes is the only field a method here can change after
 * parsing.
 */
package com.belnolor.belnolor.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeliveryOrder implements Parcelable {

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
    /**
     * Money values stay as the raw JSON text, so any arithmetic needs parsing first. A missing key
     * leaves the field null.
     */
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
    /**
     * customerId is a String in this class, so a numeric JSON value is kept as its text.
     */
    @SerializedName("customerid")
    @Expose
    private String customerId;
    /**
     * This key is camelCase, unlike its neighbours. Gson matches key strings exactly, so a
     * lowercase "customeraddressid" in the JSON would leave this field null.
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
     * The next nine fields carry the customer's profile, which arrives in the same JSON object as
     * the order.
     */
    @SerializedName("id")
    @Expose
    private Integer recordId;
    @SerializedName("fname")
    @Expose
    private String firstName;
    @SerializedName("lname")
    @Expose
    private String lastName;
    @SerializedName("gender")
    @Expose
    private String gender;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("photo")
    @Expose
    private String photo;
    @SerializedName("type")
    @Expose
    private String userType;
    @SerializedName("remember_token")
    @Expose
    private String rememberToken;

    /**
     * The last five fields carry the delivery address, with the coordinates held as text that
     * callers must parse before using them as numbers.
     */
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

    public String getAmountPayable() {
        return amountPayable;
    }

    public String getProductDetails() {
        return productDetails;
    }


    /**
     * writeToParcel reads the current field, so a note set here travels with the object the next
     * time it is parceled.
     */
    public void setNotes(String notes) {
        this.notes = notes;
    }

    /**
     * Android uses this to rebuild instances from a Parcel and to create typed arrays. For
     * example, newArray(4) returns four null slots for the platform to fill.
     */
    public static final Creator<DeliveryOrder> CREATOR = new Creator<DeliveryOrder>() {
        @Override
        public DeliveryOrder createFromParcel(Parcel in) {
            return new DeliveryOrder(in);
        }

        @Override
        public DeliveryOrder[] newArray(int size) {
            return new DeliveryOrder[size];
        }
    };

    /**
     * Zero means none of the written values is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. readValue consumes a type
     * tag with each value, so nulls come back as null. If the two lists fall out of step, a String
     * can land where an Integer is cast and throw ClassCastException, or values can shift silently
     * into neighbouring fields of the same type.
     */
    protected DeliveryOrder(Parcel in) {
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

        recordId = (Integer) in.readValue(Integer.class.getClassLoader());
        firstName = (String) in.readValue(String.class.getClassLoader());
        lastName = (String) in.readValue(String.class.getClassLoader());
        gender = (String) in.readValue(String.class.getClassLoader());
        email = (String) in.readValue(String.class.getClassLoader());
        phone = (String) in.readValue(String.class.getClassLoader());
        photo = (String) in.readValue(String.class.getClassLoader());
        userType = (String) in.readValue(String.class.getClassLoader());
        rememberToken = (String) in.readValue(String.class.getClassLoader());

        addressId = (Integer) in.readValue(Integer.class.getClassLoader());
        address = (String) in.readValue(String.class.getClassLoader());
        addressType = (String) in.readValue(String.class.getClassLoader());
        custLatitude = (String) in.readValue(String.class.getClassLoader());
        custLongitude = (String) in.readValue(String.class.getClassLoader());
    }

    public Integer getOrderOid() {
        return orderOid;
    }

    public String getDeliveryTimeSlot() {
        return deliveryTimeSlot;
    }

    public String getTotalDiscount() {
        return totalDiscount;
    }

    public String getNotes() {
        return notes;
    }

    public Integer getDaId() {
        return daId;
    }

    public String getStatus() {
        return status;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhoto() {
        return photo;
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

    /**
     * Gson can build instances through this no-argument constructor. Every field stays null until
     * a matching JSON key supplies it.
     */
    public DeliveryOrder(){

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes all 27 fields with writeValue, so each value carries its own type tag and null
        // marker. A field added to the class must go in here and in the Parcel constructor at the
        // same position. Otherwise every field after it is read into the wrong slot.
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

        dest.writeValue(recordId);
        dest.writeValue(firstName);
        dest.writeValue(lastName);
        dest.writeValue(gender);
        dest.writeValue(email);
        dest.writeValue(phone);
        dest.writeValue(photo);
        dest.writeValue(userType);
        dest.writeValue(rememberToken);

        dest.writeValue(addressId);
        dest.writeValue(address);
        dest.writeValue(addressType);
        dest.writeValue(custLatitude);
        dest.writeValue(custLongitude);
    }
}
