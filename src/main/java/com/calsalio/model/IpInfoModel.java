/*
 * An IP information object with no fields, which parcels as nothing.
 */
package com.calsalio.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The sign-in reply's IP information; nothing reads its members.
 */
public class IpInfoModel implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing, which matches createFromParcel reading nothing.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<IpInfoModel> CREATOR = new Creator<IpInfoModel>() {
        @Override
        public IpInfoModel createFromParcel(Parcel source) {
            // Uses the implicit no-argument constructor.
            return new IpInfoModel();
        }

        @Override
        public IpInfoModel[] newArray(int size) {
            return new IpInfoModel[size];
        }
    };
}
