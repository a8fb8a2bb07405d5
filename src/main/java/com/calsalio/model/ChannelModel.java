/*
 * One channel as it is received and passed between components. Its id is the key in
 * LiveChannelsActivity.channelMap, and its epg list holds the channel's guide entries. It is
 * parcelled field by field, and the Parcel constructor must read in the same order that
 * writeToParcel writes.
 */
package com.calsalio.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * One channel with its guide entries (now, next, later).
 */
public class ChannelModel implements Parcelable {
    private String id;
    private String title;
    private String epg_channel_id;
    private String logo;
    private String stream_url;
    /**
     * There is no setter, so this is set only by the Parcel constructor or when a reply is parsed,
     * and it may be null.
     */
    private ArrayList<EpgChannelProgrammeModel> epg;

    public ChannelModel(String id, String title, String epg_channel_id, String logo, String stream_url) {
        this.id = id;
        this.title = title;
        this.epg_channel_id = epg_channel_id;
        this.logo = logo;
        this.stream_url = stream_url;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getEpg_channel_id() {
        return epg_channel_id;
    }

    public String getLogo() {
        return logo;
    }

    public String getStream_url() {
        return stream_url;
    }

    public ArrayList<EpgChannelProgrammeModel> getEpg() {
        return epg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.epg_channel_id);
        dest.writeString(this.logo);
        dest.writeString(this.stream_url);
        // A null list is written as such, and createTypedArrayList reads it back as null.
        dest.writeTypedList(this.epg);
    }

    public ChannelModel(Parcel in) {
        // Java evaluates arguments left to right, so the five strings arrive in the order they
        // were written.
        this(in.readString(), in.readString(), in.readString(), in.readString(), in.readString());
        this.epg = in.createTypedArrayList(EpgChannelProgrammeModel.CREATOR);
    }

    public static final Creator<ChannelModel> CREATOR = new Creator<ChannelModel>() {
        @Override
        public ChannelModel createFromParcel(Parcel source) {
            return new ChannelModel(source);
        }

        @Override
        public ChannelModel[] newArray(int size) {
            return new ChannelModel[size];
        }
    };
}
