/*
 * A video-store movie, received as parsed and passed between components as a Parcel. writeToParcel
 * and the Parcel constructor handle the eleven fields in one shared order. Nine fields are plain
 * strings, while runtime and director go through Java serialization so that a null value and the
 * list both survive.
 */
package com.calsalio.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A movie of the video store; stream_url and stream_movie_url come only for a rented movie.
 */
public class VodModel implements Parcelable {
    private String id;
    private String title;
    private String description;
    private String logo;
    private String price;
    private String genre;
    /**
     * An Integer rather than an int, so a missing runtime stays null.
     */
    private Integer runtime;
    private String stream_url;
    private String stream_trailer_url;
    private String stream_movie_url;
    private ArrayList<DirectorModel> director;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getLogo() {
        return logo;
    }

    public String getPrice() {
        return price;
    }

    public String getGenre() {
        return genre;
    }

    public Integer getRuntime() {
        return runtime;
    }

    public String getStream_url() {
        return stream_url;
    }

    public String getStream_trailer_url() {
        return stream_trailer_url;
    }

    public String getStream_movie_url() {
        return stream_movie_url;
    }

    public ArrayList<DirectorModel> getDirector() {
        return director;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.logo);
        dest.writeString(this.price);
        dest.writeString(this.genre);
        // writeSerializable keeps a null runtime, which writeInt cannot do because an int has no
        // null.
        dest.writeSerializable(this.runtime);
        dest.writeString(this.stream_url);
        dest.writeString(this.stream_trailer_url);
        dest.writeString(this.stream_movie_url);
        // director must be an ArrayList of Serializable items, which DirectorModel is; a null list
        // is written as null.
        dest.writeSerializable(this.director);
    }

    @SuppressWarnings("unchecked")
    public VodModel(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.description = in.readString();
        this.logo = in.readString();
        this.price = in.readString();
        this.genre = in.readString();
        // Reads at the same position it was written, after genre and before stream_url; moving
        // either call would break every later field.
        this.runtime = (Integer) in.readSerializable();
        this.stream_url = in.readString();
        this.stream_trailer_url = in.readString();
        this.stream_movie_url = in.readString();
        // The cast is unchecked, so the list's element type is not verified at runtime.
        this.director = (ArrayList<DirectorModel>) in.readSerializable();
    }

    public static final Creator<VodModel> CREATOR = new Creator<VodModel>() {
        @Override
        public VodModel createFromParcel(Parcel source) {
            return new VodModel(source);
        }

        @Override
        public VodModel[] newArray(int size) {
            return new VodModel[size];
        }
    };
}
