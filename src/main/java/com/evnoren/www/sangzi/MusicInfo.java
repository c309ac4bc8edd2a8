/*
 * Parcelable whose constructor reads nothing and whose writeToParcel writes nothing, so an
 * instance carries no data through a parcel. CREATOR builds a new empty instance for each one
 * read.
 */
package com.evnoren.www.sangzi;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The track as MusicAidl carries it between the screens and MusicPlay.
 */
public class MusicInfo implements Parcelable {

    public MusicInfo(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MusicInfo> CREATOR = new Creator<MusicInfo>() {
        @Override
        public MusicInfo createFromParcel(Parcel in) {
            return new MusicInfo(in);
        }

        @Override
        public MusicInfo[] newArray(int size) {
            return new MusicInfo[size];
        }
    };
}
