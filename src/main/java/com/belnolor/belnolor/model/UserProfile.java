/*
 * Holds a user's profile as Gson parses it from JSON, alongside order fields that can arrive in
 * the same object, and passes it between Android components as a Parcelable. Getters cover the
 * name, contact details, user type, customer id and a few order fields. Setters exist only for
 * photo, email and phone, so those three are all that local code can change before the object is
 * parceled again. The Parcel constructor and writeToParcel stream the same 26 fields in the same
 * order.
 */
package com.belnolor.belnolor.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserProfile implements Parcelable {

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
    /**
     * customerId is an Integer here. If the JSON value cannot be read as a number, Gson parsing
     * throws instead of leaving the field null.
     */
    @SerializedName("customerid")
    @Expose
    private Integer customerId;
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
    @SerializedName("latitude")
    @Expose
    private String latitude;
    @SerializedName("longitude")
    @Expose
    private String longitude;

    /**
     * userid and orderid are read from their own keys, separate from oid and id, so each can be
     * set or null on its own.
     */
    @SerializedName("userid")
    @Expose
    private Integer userId;
    @SerializedName("orderid")
    @Expose
    private Integer orderId;

    /**
     * The next nine fields form the profile block, filled from keys such as id, fname and lname.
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
    /**
     * Like every other field, this value is written into and read back from parcels.
     */
    @SerializedName("remember_token")
    @Expose
    private String rememberToken;

    public String getAmountPayable() {
        return amountPayable;
    }

    public String getProductDetails() {
        return productDetails;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    /**
     * Android calls createFromParcel to rebuild a UserProfile and newArray to allocate a typed
     * array of null slots.
     */
    public static final Creator<UserProfile> CREATOR = new Creator<UserProfile>() {
        @Override
        public UserProfile createFromParcel(Parcel in) {
            return new UserProfile(in);
        }

        @Override
        public UserProfile[] newArray(int size) {
            return new UserProfile[size];
        }
    };

    /**
     * Zero means no file descriptors are part of the parceled values.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads the 26 fields in writeToParcel's order. customerId is read and cast as an Integer to
     * match the Integer written. If the two lists drift apart, a cast throws ClassCastException or
     * values shift into the wrong fields.
     */
    protected UserProfile(Parcel in) {
        orderOid = (Integer) in.readValue(Integer.class.getClassLoader());
        deliveryTimeSlot = (String) in.readValue(String.class.getClassLoader());
        orderTime = (String) in.readValue(String.class.getClassLoader());
        deliveredTime = (String) in.readValue(String.class.getClassLoader());
        amountPayable = (String) in.readValue(String.class.getClassLoader());
        totalDiscount = (String) in.readValue(String.class.getClassLoader());
        discountCode = (String) in.readValue(String.class.getClassLoader());
        notes = (String) in.readValue(String.class.getClassLoader());
        customerId = (Integer) in.readValue(Integer.class.getClassLoader());
        customerAddressId = (Integer) in.readValue(Integer.class.getClassLoader());
        productDetails = (String) in.readValue(String.class.getClassLoader());
        daId = (Integer) in.readValue(Integer.class.getClassLoader());
        status = (String) in.readValue(String.class.getClassLoader());
        latitude = (String) in.readValue(String.class.getClassLoader());
        longitude = (String) in.readValue(String.class.getClassLoader());

        userId = (Integer) in.readValue(Integer.class.getClassLoader());
        orderId = (Integer) in.readValue(Integer.class.getClassLoader());
        recordId = (Integer) in.readValue(Integer.class.getClassLoader());
        firstName = (String) in.readValue(String.class.getClassLoader());
        lastName = (String) in.readValue(String.class.getClassLoader());
        gender = (String) in.readValue(String.class.getClassLoader());
        email = (String) in.readValue(String.class.getClassLoader());
        phone = (String) in.readValue(String.class.getClassLoader());
        photo = (String) in.readValue(String.class.getClassLoader());
        userType = (String) in.readValue(String.class.getClassLoader());
        rememberToken = (String) in.readValue(String.class.getClassLoader());
    }

    public String getFirstName() {
        return firstName;
    }

    public Integer getCustomerId() {
        return customerId;
    }

    public String getUserType() {
        return userType;
    }

    public String getLastName() {
        return lastName;
    }

    public String getEmail() {
        return email;
    }

    /**
     * Setting photo, email or phone changes what writeToParcel sends next, because it reads the
     * fields directly.
     */
    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhoto() {
        return photo;
    }

    /**
     * Gson can use this no-argument constructor. Every field starts null until its key is applied.
     */
    public UserProfile(){

    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes all 26 fields with writeValue, so types and nulls survive the round trip. A field
        // added here must be read at the same position in the Parcel constructor, or every later
        // field is misread.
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
        dest.writeValue(recordId);
        dest.writeValue(firstName);
        dest.writeValue(lastName);
        dest.writeValue(gender);
        dest.writeValue(email);
        dest.writeValue(phone);
        dest.writeValue(photo);
        dest.writeValue(userType);
        dest.writeValue(rememberToken);
    }
}
