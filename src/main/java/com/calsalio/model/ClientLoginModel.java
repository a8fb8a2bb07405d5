/*
 * Pairs a ClientModel with an IpInfoModel and parcels them as two nested Parcelables, first the
 * client and then the IP info.
 */
package com.calsalio.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ClientLoginModel implements Parcelable {
    /**
     * The capitalised field names are kept as they are; the accessors below read and write these
     * fields directly, with no checks.
     */
    private ClientModel Client;
    private IpInfoModel IpInfo;

    public ClientLoginModel() {
    }

    public ClientModel getClient() {
        return Client;
    }

    public void setClient(ClientModel client) {
        this.Client = client;
    }

    public IpInfoModel getIpInfo() {
        return IpInfo;
    }

    public void setIpInfo(IpInfoModel ipInfo) {
        this.IpInfo = ipInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order, client then IpInfo, must match the Parcel constructor, which reads by
        // position; either value may be null.
        dest.writeParcelable(this.Client, flags);
        dest.writeParcelable(this.IpInfo, flags);
    }

    public ClientLoginModel(Parcel in) {
        this.Client = in.readParcelable(ClientModel.class.getClassLoader());
        this.IpInfo = in.readParcelable(IpInfoModel.class.getClassLoader());
    }

    public static final Creator<ClientLoginModel> CREATOR = new Creator<ClientLoginModel>() {
        @Override
        public ClientLoginModel createFromParcel(Parcel source) {
            return new ClientLoginModel(source);
        }

        @Override
        public ClientLoginModel[] newArray(int size) {
            return new ClientLoginModel[size];
        }
    };
}
