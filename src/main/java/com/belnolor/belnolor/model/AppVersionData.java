/*
 * Holds two strings read from JSON under the keys "data" and "appversion", and passes them between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor handle the two
 * fields in the same order.
 */
package com.belnolor.belnolor.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppVersionData implements Parcelable {
    @SerializedName("data")
    @Expose
    private String data;

    @SerializedName("appversion")
    @Expose
    private String appVersion;

    public String getData() {
        return data;
    }

    public String getAppVersion() {
        return appVersion;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads data first and then appVersion, so any added field must be
        // written and read at the same position. writeValue also records a null, so a missing
        // field comes back as null.
        dest.writeValue(data);
        dest.writeValue(appVersion);
    }

    public AppVersionData() {
    }

    protected AppVersionData(Parcel in) {
        this.data = (String) in.readValue(String.class.getClassLoader());
        this.appVersion = (String) in.readValue(String.class.getClassLoader());
    }

    public static final Parcelable.Creator<AppVersionData> CREATOR = new Parcelable.Creator<AppVersionData>() {
        @Override
        public AppVersionData createFromParcel(Parcel source) {
            return new AppVersionData(source);
        }

        @Override
        public AppVersionData[] newArray(int size) {
            return new AppVersionData[size];
        }
    };
}
