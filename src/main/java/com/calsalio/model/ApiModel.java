/*
 * Holds nineteen nullable strings behind plain getters and setters, and lets the whole set pass
 * between Android components or processes as a Parcelable. Nothing is validated or derived: each
 * setter stores its argument as given and each getter hands it back. The Parcel form is the
 * nineteen strings in a fixed sequence. writeToParcel writes that sequence, and the Parcel
 * constructor reads it back when the static CREATOR rebuilds an instance. That shared sequence is
 * the one rule the class keeps, so adding, removing or reordering a field means editing both
 * methods in the same way.
 */
package com.calsalio.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ApiModel implements Parcelable {
    /**
     * The first eleven fields. Like the two groups below, each starts as null and keeps whatever
     * string its setter last received, including null or an empty string.
     */
    private String list_channels;
    private String instance_info;
    private String epg;
    private String epg_current_program;
    private String epg_current_program_next;
    private String list_vod_genres;
    private String list_vods;
    private String list_new_vods;
    private String list_content_genres;
    private String subscription_info;
    private String check_token;

    /**
     * The second group of six, written and read right after check_token in the Parcel sequence.
     */
    private String epg_reminder_add;
    private String epg_reminders_list;
    private String epg_reminders_delete;
    private String favorite_content;
    private String favorite_content_add;
    private String favorite_content_delete;

    /**
     * The last two fields, which close the Parcel sequence.
     */
    private String list_rented_vods;
    private String rent_vod;

    /**
     * The no-argument constructor leaves every field null; the Parcel constructor further down is
     * a separate path that fills all nineteen.
     */
    public ApiModel() {
    }

    public String getList_channels() {
        return list_channels;
    }

    public void setList_channels(String list_channels) {
        this.list_channels = list_channels;
    }

    public String getInstance_info() {
        return instance_info;
    }

    public void setInstance_info(String instance_info) {
        this.instance_info = instance_info;
    }

    public String getEpg() {
        return epg;
    }

    public void setEpg(String epg) {
        this.epg = epg;
    }

    public String getEpg_current_program() {
        return epg_current_program;
    }

    public void setEpg_current_program(String epg_current_program) {
        this.epg_current_program = epg_current_program;
    }

    public String getEpg_current_program_next() {
        return epg_current_program_next;
    }

    public void setEpg_current_program_next(String epg_current_program_next) {
        this.epg_current_program_next = epg_current_program_next;
    }

    public String getList_vod_genres() {
        return list_vod_genres;
    }

    public void setList_vod_genres(String list_vod_genres) {
        this.list_vod_genres = list_vod_genres;
    }

    public String getList_vods() {
        return list_vods;
    }

    public void setList_vods(String list_vods) {
        this.list_vods = list_vods;
    }

    public String getList_new_vods() {
        return list_new_vods;
    }

    public void setList_new_vods(String list_new_vods) {
        this.list_new_vods = list_new_vods;
    }

    public String getList_content_genres() {
        return list_content_genres;
    }

    public void setList_content_genres(String list_content_genres) {
        this.list_content_genres = list_content_genres;
    }

    public String getSubscription_info() {
        return subscription_info;
    }

    public void setSubscription_info(String subscription_info) {
        this.subscription_info = subscription_info;
    }

    public String getCheck_token() {
        return check_token;
    }

    public void setCheck_token(String check_token) {
        this.check_token = check_token;
    }

    public String getEpg_reminder_add() {
        return epg_reminder_add;
    }

    public void setEpg_reminder_add(String epg_reminder_add) {
        this.epg_reminder_add = epg_reminder_add;
    }

    public String getEpg_reminders_list() {
        return epg_reminders_list;
    }

    public void setEpg_reminders_list(String epg_reminders_list) {
        this.epg_reminders_list = epg_reminders_list;
    }

    public String getEpg_reminders_delete() {
        return epg_reminders_delete;
    }

    public void setEpg_reminders_delete(String epg_reminders_delete) {
        this.epg_reminders_delete = epg_reminders_delete;
    }

    public String getFavorite_content() {
        return favorite_content;
    }

    public void setFavorite_content(String favorite_content) {
        this.favorite_content = favorite_content;
    }

    public String getFavorite_content_add() {
        return favorite_content_add;
    }

    public void setFavorite_content_add(String favorite_content_add) {
        this.favorite_content_add = favorite_content_add;
    }

    public String getFavorite_content_delete() {
        return favorite_content_delete;
    }

    public void setFavorite_content_delete(String favorite_content_delete) {
        this.favorite_content_delete = favorite_content_delete;
    }

    public String getList_rented_vods() {
        return list_rented_vods;
    }

    public void setList_rented_vods(String list_rented_vods) {
        this.list_rented_vods = list_rented_vods;
    }

    public String getRent_vod() {
        return rent_vod;
    }

    public void setRent_vod(String rent_vod) {
        this.rent_vod = rent_vod;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor or other special object that needs a
        // flag.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the strings in declaration order. Parcel.writeString accepts null, so an unset
        // field travels as null rather than failing. The Parcel constructor reads by position, not
        // by name, so a swapped pair here would silently put, say, the epg value into
        // instance_info on the other side.
        dest.writeString(this.list_channels);
        dest.writeString(this.instance_info);
        dest.writeString(this.epg);
        dest.writeString(this.epg_current_program);
        dest.writeString(this.epg_current_program_next);
        dest.writeString(this.list_vod_genres);
        dest.writeString(this.list_vods);
        dest.writeString(this.list_new_vods);
        dest.writeString(this.list_content_genres);
        dest.writeString(this.subscription_info);
        dest.writeString(this.check_token);
        dest.writeString(this.epg_reminder_add);
        dest.writeString(this.epg_reminders_list);
        dest.writeString(this.epg_reminders_delete);
        dest.writeString(this.favorite_content);
        dest.writeString(this.favorite_content_add);
        dest.writeString(this.favorite_content_delete);
        dest.writeString(this.list_rented_vods);
        dest.writeString(this.rent_vod);
    }

    /**
     * Rebuilds an instance by reading nineteen strings in exactly the order writeToParcel wrote
     * them; a null written for a field comes back as null from readString.
     */
    public ApiModel(Parcel in) {
        this.list_channels = in.readString();
        this.instance_info = in.readString();
        this.epg = in.readString();
        this.epg_current_program = in.readString();
        this.epg_current_program_next = in.readString();
        this.list_vod_genres = in.readString();
        this.list_vods = in.readString();
        this.list_new_vods = in.readString();
        this.list_content_genres = in.readString();
        this.subscription_info = in.readString();
        this.check_token = in.readString();
        this.epg_reminder_add = in.readString();
        this.epg_reminders_list = in.readString();
        this.epg_reminders_delete = in.readString();
        this.favorite_content = in.readString();
        this.favorite_content_add = in.readString();
        this.favorite_content_delete = in.readString();
        this.list_rented_vods = in.readString();
        this.rent_vod = in.readString();
    }

    /**
     * The platform looks up this factory by this exact public static field name when unparceling
     * an ApiModel, for single objects and for arrays.
     */
    public static final Creator<ApiModel> CREATOR = new Creator<ApiModel>() {
        @Override
        public ApiModel createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor, so the read order is kept in one place.
            return new ApiModel(source);
        }

        @Override
        public ApiModel[] newArray(int size) {
            // Allocates an array of the requested size with every slot null; the platform fills
            // the slots itself.
            return new ApiModel[size];
        }
    };
}
