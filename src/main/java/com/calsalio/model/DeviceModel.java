/*
 * A signed-in device's id and token. writeToParcel writes them in that order, and the Parcel
 * constructor, the only constructor, reads them back in the same order.
 */
package com.calsalio.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The signed-in device of a client: its id and its token.
 */
public class DeviceModel implements Parcelable {
    private String id;
    private String token;

    public String getId() {
        return id;
    }

    public String getToken() {
        return token;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.token);
    }

    /**
     * Reading in any other order would swap id and token, since both are strings.
     */
    public DeviceModel(Parcel in) {
        this.id = in.readString();
        this.token = in.readString();
    }

    public static final Creator<DeviceModel> CREATOR = new Creator<DeviceModel>() {
        @Override
        public DeviceModel createFromParcel(Parcel source) {
            return new DeviceModel(source);
        }

        @Override
        public DeviceModel[] newArray(int size) {
            return new DeviceModel[size];
        }
    };
}
