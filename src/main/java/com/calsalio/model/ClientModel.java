/*
 * A client's profile together with its signed-in device, parcelled so that it can travel in an
 * Intent or a Bundle. writeToParcel and the Parcel constructor handle the seven fields in the same
 * order, and the only constructor reads from a Parcel.
 */
package com.calsalio.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A client's profile and, after sign-in, its device.
 */
public class ClientModel implements Parcelable {
    private String id;
    private String first_name;
    private String last_name;
    private String email;
    private String address;
    private String city;
    private DeviceModel Device;

    public String getId() {
        return id;
    }

    public String getFirst_name() {
        return first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public String getEmail() {
        return email;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public DeviceModel getDevice() {
        return Device;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.first_name);
        dest.writeString(this.last_name);
        dest.writeString(this.email);
        dest.writeString(this.address);
        dest.writeString(this.city);
        // writeParcelable also records the class name, so a null Device is written and read back
        // as null. The read uses DeviceModel's class loader to find that class.
        dest.writeParcelable(this.Device, flags);
    }

    /**
     * Reads in the write order: id, the two names, email, address, city, then Device.
     */
    public ClientModel(Parcel in) {
        this.id = in.readString();
        this.first_name = in.readString();
        this.last_name = in.readString();
        this.email = in.readString();
        this.address = in.readString();
        this.city = in.readString();
        this.Device = in.readParcelable(DeviceModel.class.getClassLoader());
    }

    public static final Creator<ClientModel> CREATOR = new Creator<ClientModel>() {
        @Override
        public ClientModel createFromParcel(Parcel source) {
            return new ClientModel(source);
        }

        @Override
        public ClientModel[] newArray(int size) {
            return new ClientModel[size];
        }
    };
}
