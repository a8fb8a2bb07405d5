/*
 * Wraps a single ChannelModel so it can be passed as one Parcelable object, with the parcel
 * holding just that nested channel.
 */
package com.calsalio.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ChannelObjectModel implements Parcelable {
    private ChannelModel channel;

    public ChannelObjectModel() {
    }

    public ChannelObjectModel(ChannelModel channel) {
        this.channel = channel;
    }

    public ChannelModel getChannel() {
        return channel;
    }

    public void setChannel(ChannelModel channel) {
        this.channel = channel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the channel through writeParcelable, which records its class along with its data,
        // so a null channel is written as null and reads back as null.
        dest.writeParcelable(this.channel, flags);
    }

    public ChannelObjectModel(Parcel in) {
        // Uses ChannelModel's class loader so that class can be found while reading.
        this.channel = in.readParcelable(ChannelModel.class.getClassLoader());
    }

    public static final Creator<ChannelObjectModel> CREATOR = new Creator<ChannelObjectModel>() {
        @Override
        public ChannelObjectModel createFromParcel(Parcel source) {
            return new ChannelObjectModel(source);
        }

        @Override
        public ChannelObjectModel[] newArray(int size) {
            return new ChannelObjectModel[size];
        }
    };
}
