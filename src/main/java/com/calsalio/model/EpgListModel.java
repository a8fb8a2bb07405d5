/*
 * Groups one ChannelModel with its list of EpgModel entries and parcels both: the channel as a
 * nested Parcelable and the entries as a typed list.
 */
package com.calsalio.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class EpgListModel implements Parcelable {
    private ChannelModel channel;
    private ArrayList<EpgModel> epg;

    public EpgListModel() {
    }

    public ChannelModel getChannel() {
        return channel;
    }

    public void setChannel(ChannelModel channel) {
        this.channel = channel;
    }

    public ArrayList<EpgModel> getEpg() {
        return epg;
    }

    public void setEpg(ArrayList<EpgModel> epg) {
        this.epg = epg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.channel, flags);
        // writeTypedList records the size and then each element; a null list is written with a
        // negative size.
        dest.writeTypedList(this.epg);
    }

    public EpgListModel(Parcel in) {
        this.channel = in.readParcelable(ChannelModel.class.getClassLoader());
        // A fresh list is needed because readTypedList fills the list it is given; when the
        // written list was null, the result here is an empty list rather than null.
        this.epg = new ArrayList<EpgModel>();
        in.readTypedList(this.epg, EpgModel.CREATOR);
    }

    public static final Creator<EpgListModel> CREATOR = new Creator<EpgListModel>() {
        @Override
        public EpgListModel createFromParcel(Parcel source) {
            return new EpgListModel(source);
        }

        @Override
        public EpgListModel[] newArray(int size) {
            return new EpgListModel[size];
        }
    };
}
