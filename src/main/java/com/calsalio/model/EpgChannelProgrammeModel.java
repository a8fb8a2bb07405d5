/*
 * Holds one programme entry for an EPG channel: string identifiers and texts, plus start and stop
 * times. The start and stop getters do not return the stored dates. They return copies shifted
 * forward by the device's current time-zone offset in whole hours. The setters and the Parcel form
 * keep the raw dates, so an object that is parceled and rebuilt still gets the shift only once, on
 * read.
 */
package com.calsalio.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class EpgChannelProgrammeModel implements Parcelable {
    private String id;
    private String epg_channel_id;
    /**
     * The raw start and stop times as set or unparceled; only getStart and getStop apply the local
     * shift.
     */
    private Date start;
    private Date stop;
    private String title;
    private String sub_title;
    private String description;
    private String content_id;

    public EpgChannelProgrammeModel() {
    }

    public EpgChannelProgrammeModel(String id, String epg_channel_id, Date start, Date stop, String title, String sub_title, String description, String content_id) {
        this.id = id;
        this.epg_channel_id = epg_channel_id;
        this.start = start;
        this.stop = stop;
        this.title = title;
        this.sub_title = sub_title;
        this.description = description;
        this.content_id = content_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEpg_channel_id() {
        return epg_channel_id;
    }

    public void setEpg_channel_id(String epg_channel_id) {
        this.epg_channel_id = epg_channel_id;
    }

    /**
     * Takes the default zone's offset at the current moment, truncates it to whole hours, and adds
     * that many hours to a Calendar set to the stored start. Example: an offset of +05:30 is
     * 19,800,000 ms, which divides down to 5, so the returned instant is five hours after the
     * stored one; an offset of -03:00 moves it three hours earlier. Returns null when no start is
     * set. Each call returns a new Date, so changing the result leaves the field untouched.
     */
    public Date getStart() {
        Date date = null;
        if (this.start != null) {
            Calendar localCalendar = Calendar.getInstance();

            TimeZone localTimeZone = TimeZone.getDefault();
            int epgOffSet = localTimeZone.getOffset(localCalendar.getTimeInMillis()) / 1000 / 60 / 60;

            localCalendar.setTime(this.start);
            localCalendar.add(Calendar.HOUR_OF_DAY, epgOffSet);
            date = localCalendar.getTime();
        }

        return date;
    }

    public void setStart(Date start) {
        this.start = start;
    }

    /**
     * Applies the same whole-hour shift as getStart to the stored stop, and returns null when no
     * stop is set.
     */
    public Date getStop() {
        Date date = null;
        if (this.stop != null) {
            Calendar localCalendar = Calendar.getInstance();

            TimeZone localTimeZone = TimeZone.getDefault();
            int epgOffSet = localTimeZone.getOffset(localCalendar.getTimeInMillis()) / 1000 / 60 / 60;

            localCalendar.setTime(this.stop);
            localCalendar.add(Calendar.HOUR_OF_DAY, epgOffSet);
            date = localCalendar.getTime();
        }

        return date;
    }

    public void setStop(Date stop) {
        this.stop = stop;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSub_title() {
        return sub_title;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getContent_id() {
        return content_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel order here (id, content_id, description, epg_channel_id, sub_title, title,
        // start, stop) differs from the field order but must match the Parcel constructor exactly.
        // The dates are written as Serializable objects, and a null date is written as null.
        dest.writeString(this.id);
        dest.writeString(this.content_id);
        dest.writeString(this.description);
        dest.writeString(this.epg_channel_id);
        dest.writeString(this.sub_title);
        dest.writeString(this.title);
        dest.writeSerializable(this.start);
        dest.writeSerializable(this.stop);
    }

    public EpgChannelProgrammeModel(Parcel in) {
        this.id = in.readString();
        this.content_id = in.readString();
        this.description = in.readString();
        this.epg_channel_id = in.readString();
        this.sub_title = in.readString();
        this.title = in.readString();
        this.start = (Date) in.readSerializable();
        this.stop = (Date) in.readSerializable();
    }

    public static final Creator<EpgChannelProgrammeModel> CREATOR = new Creator<EpgChannelProgrammeModel>() {
        @Override
        public EpgChannelProgrammeModel createFromParcel(Parcel source) {
            return new EpgChannelProgrammeModel(source);
        }

        @Override
        public EpgChannelProgrammeModel[] newArray(int size) {
            return new EpgChannelProgrammeModel[size];
        }
    };
}
