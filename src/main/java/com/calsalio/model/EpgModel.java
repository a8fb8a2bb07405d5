/*
 * Combines an EPG channel with one of its programmes; the Parcel form carries the programme
 * through EpgChannelProgrammeModel's own Parcelable code.
 */
package com.calsalio.model;

import android.os.Parcel;
import android.os.Parcelable;

public class EpgModel implements Parcelable {
    private EpgChannelModel EpgChannel;
    private EpgChannelProgrammeModel EpgChannelProgramme;

    public EpgModel() {
    }

    /**
     * Sets the programme alone and leaves EpgChannel null.
     */
    public EpgModel(EpgChannelProgrammeModel EpgChannelProgramme) {
        this.EpgChannelProgramme = EpgChannelProgramme;
    }

    public EpgChannelModel getEpgChannel() {
        return EpgChannel;
    }

    public void setEpgChannel(EpgChannelModel epgChannel) {
        this.EpgChannel = epgChannel;
    }

    public EpgChannelProgrammeModel getEpgChannelProgramme() {
        return EpgChannelProgramme;
    }

    public void setEpgChannelProgramme(EpgChannelProgrammeModel EpgChannelProgramme) {
        this.EpgChannelProgramme = EpgChannelProgramme;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the programme as a nested Parcelable, so its raw start and stop dates travel
        // unshifted, and the programme's getters still apply the local offset after unparceling.
        dest.writeParcelable(this.EpgChannelProgramme, flags);
    }

    public EpgModel(Parcel in) {
        // Reads the programme with its own class loader, mirroring writeToParcel.
        this.EpgChannelProgramme = in.readParcelable(EpgChannelProgrammeModel.class.getClassLoader());
    }

    public static final Creator<EpgModel> CREATOR = new Creator<EpgModel>() {
        @Override
        public EpgModel createFromParcel(Parcel source) {
            return new EpgModel(source);
        }

        @Override
        public EpgModel[] newArray(int size) {
            return new EpgModel[size];
        }
    };
}
