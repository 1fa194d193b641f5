/*
 * Describes one catalogue product as Gson parses it from JSON and as it travels between Android
 * components in Parcels. Alongside the catalogue fields it holds selectedCount, a quantity set
 * through its setter; Gson also reads and writes it under the key selectedCount. Every field has
 * both a getter and a setter. The Parcel constructor and writeToParcel stream the 13 fields in one
 * fixed order, and CREATOR is the entry point the platform uses to rebuild an instance.
 */
package com.belnolor.belnolor.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Product implements Parcelable {

    @SerializedName("pid") //product id
    @Expose
    private Integer productId;
    @SerializedName("type") //product type
    @Expose
    private String productType;
    @SerializedName("pname") //product name
    @Expose
    private String productName;
    /**
     * Gson matches this key string exactly, as it does "quentity" below, so the JSON must use the
     * same spelling for the field to be filled.
     */
    @SerializedName("discription") //product description
    @Expose
    private String description;
    @SerializedName("size") //size of the product
    @Expose
    private String size;
    @SerializedName("quentity") //Quantity of the product
    @Expose
    private String quantity;
    @SerializedName("unit") //Unit
    @Expose
    private String unit;
    @SerializedName("mrp") //MRP
    @Expose
    private String maximumRetailPrice;
    /**
     * Prices are stored as the JSON text, so comparing or summing them needs parsing first.
     */
    @SerializedName("price") //price
    @Expose
    private String price;
    @SerializedName("availablecount") //count available
    @Expose
    private String availableCount;
    /**
     * This is a String, not a boolean. It holds whatever text the JSON sends, and a caller must
     * compare it against that text.
     */
    @SerializedName("isavailable") //is Available
    @Expose
    private String isAvailable;
    @SerializedName("image") //Image
    @Expose
    private String image;

    /**
     * Null until it is set or supplied by JSON. Unboxing a null selectedCount into an int throws
     * NullPointerException, so readers should check for null first.
     */
    @SerializedName("selectedCount") //Selected quantity
    @Expose
    private Integer selectedCount;

    public Integer getSelectedCount() {
        return selectedCount;
    }

    /**
     * The value is carried in parcels, so a count set before passing the product on arrives with
     * it on the other side.
     */
    public void setSelectedCount(Integer selectedCount) {
        this.selectedCount = selectedCount;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public Integer getProductId() {
        return productId;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductType() {
        return productType;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getProductName() {
        return productName;
    }

    public void setSize(String size) {
        this.size = size;
    }

    /**
     * Zero means no file descriptors are among the written values.
     */
    @Override
    public int describeContents() {
        return 0;

    }

    public String getDescription() {
        return description;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getSize() {
        return size;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setMaximumRetailPrice(String maximumRetailPrice) {
        this.maximumRetailPrice = maximumRetailPrice;
    }

    public String getUnit() {
        return unit;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getMaximumRetailPrice() {
        return maximumRetailPrice;
    }

    public void setAvailableCount(String availableCount) {
        this.availableCount = availableCount;
    }

    public String getPrice() {
        return price;
    }

    public void setIsAvailable(String isAvailable) {
        this.isAvailable = isAvailable;
    }

    public String getAvailableCount() {
        return availableCount;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getIsAvailable() {
        return isAvailable;
    }

    public String getImage() {
        return image;
    }

    public Product(){

    }
    /**
     * Reads the 13 fields in the same order writeToParcel writes them. selectedCount is last and
     * is cast back to Integer, so a null written there reads back as null.
     */
    protected Product(Parcel in) {
        productId = (Integer) in.readValue(Integer.class.getClassLoader());
        productType = (String) in.readValue(String.class.getClassLoader());
        productName = (String) in.readValue(String.class.getClassLoader());
        description = (String) in.readValue(String.class.getClassLoader());
        size = (String) in.readValue(String.class.getClassLoader());
        quantity = (String) in.readValue(String.class.getClassLoader());
        unit = (String) in.readValue(String.class.getClassLoader());
        maximumRetailPrice = (String) in.readValue(String.class.getClassLoader());
        price = (String) in.readValue(String.class.getClassLoader());
        availableCount = (String) in.readValue(String.class.getClassLoader());
        isAvailable = (String) in.readValue(String.class.getClassLoader());
        image = (String) in.readValue(String.class.getClassLoader());
        selectedCount = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * Android calls createFromParcel to rebuild a Product and newArray to allocate a typed array
     * whose slots start null.
     */
    public static final Creator<Product> CREATOR = new Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel in) {
            return new Product(in);
        }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // writeValue tags each value with its type and marks nulls. For example, a product with
        // only productId 7 and selectedCount 2 set writes 7, then eleven null markers, then 2, and
        // the constructor reads them back into the same fields.
        dest.writeValue(productId);
        dest.writeValue(productType);
        dest.writeValue(productName);
        dest.writeValue(description);
        dest.writeValue(size);
        dest.writeValue(quantity);
        dest.writeValue(unit);
        dest.writeValue(maximumRetailPrice);
        dest.writeValue(price);
        dest.writeValue(availableCount);
        dest.writeValue(isAvailable);
        dest.writeValue(image);
        dest.writeValue(selectedCount);
    }
}
