/*
 * Carries one product's details as read from JSON under the server's short keys, and passes them
 * between Android components as a Parcelable. The product id is an Integer. Every other field,
 * including prices, counts and the availability flag, is kept as the String the server sent.
 * writeToParcel and the Parcel constructor must handle the twelve fields in the same order.
 */
package com.belnolor.belnolor.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProductDetail implements Parcelable {
    /**
     * A boxed Integer, so a missing "pid" stays null instead of becoming 0. writeValue and
     * readValue carry that null through the parcel.
     */
    @SerializedName("pid")
    @Expose
    private Integer productId;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("pname")
    @Expose
    private String productName;
    @SerializedName("discription")
    @Expose
    private String description;
    @SerializedName("size")
    @Expose
    private String size;
    @SerializedName("quentity")
    @Expose
    private String quantity;
    @SerializedName("unit")
    @Expose
    private String unit;
    @SerializedName("mrp")
    @Expose
    private String mrp;
    @SerializedName("price")
    @Expose
    private String price;
    @SerializedName("availablecount")
    @Expose
    private String availableCount;
    @SerializedName("isavailable")
    @Expose
    private String isAvailable;
    @SerializedName("image")
    @Expose
    private String image;


    public Integer getProductId() {
        return productId;
    }

    public String getType() {
        return type;
    }

    public String getProductName() {
        return productName;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getSize() {
        return size;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getUnit() {
        return unit;
    }

    public String getMrp() {
        return mrp;
    }

    public String getPrice() {
        return price;
    }

    public String getAvailableCount() {
        return availableCount;
    }

    /**
     * Returns the raw isAvailable string, not a parsed boolean.
     */
    public String getAvailable() {
        return isAvailable;
    }

    public String getImage() {
        return image;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel's layout. The Parcel constructor reads the same twelve values
        // in the same sequence, and a mismatch would put one field's value into another or fail
        // the cast to Integer.
        dest.writeValue(productId);
        dest.writeValue(type);
        dest.writeValue(productName);
        dest.writeValue(description);
        dest.writeValue(size);
        dest.writeValue(quantity);
        dest.writeValue(unit);
        dest.writeValue(mrp);
        dest.writeValue(price);
        dest.writeValue(availableCount);
        dest.writeValue(isAvailable);
        dest.writeValue(image);
    }

    public ProductDetail() {
    }

    protected ProductDetail(Parcel in) {
        // readValue returns Object, so each result is cast. productId is read first because it was
        // written first.
        this.productId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.type = (String) in.readValue(String.class.getClassLoader());
        this.productName = (String) in.readValue(String.class.getClassLoader());
        this.description = (String) in.readValue(String.class.getClassLoader());
        this.size = (String) in.readValue(String.class.getClassLoader());
        this.quantity = (String) in.readValue(String.class.getClassLoader());
        this.unit = (String) in.readValue(String.class.getClassLoader());
        this.mrp = (String) in.readValue(String.class.getClassLoader());
        this.price = (String) in.readValue(String.class.getClassLoader());
        this.availableCount = (String) in.readValue(String.class.getClassLoader());
        this.isAvailable = (String) in.readValue(String.class.getClassLoader());
        this.image = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * The framework uses this creator to rebuild instances from a parcel. createFromParcel
     * delegates to the protected constructor.
     */
    public static final Parcelable.Creator<ProductDetail> CREATOR = new Parcelable.Creator<ProductDetail>() {
        @Override
        public ProductDetail createFromParcel(Parcel source) {
            return new ProductDetail(source);
        }

        @Override
        public ProductDetail[] newArray(int size) {
            return new ProductDetail[size];
        }
    };
}
