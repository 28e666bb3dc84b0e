/*
 * The row is immutable. It travels through a Parcel by writing its four fields in a fixed order,
 * which the private Parcel constructor reads back in that same order. CREATOR is the entry point
 * through which Android rebuilds rows and row arrays.
 */
package com.melmenia.rawmariner.theme;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of the settings list: its title, icon, current value and whether the user is premium.
 * Parcelable, as the list travels in the settings fragment's arguments.
 */
public class Settings implements Parcelable {

    private final String title;
    private final int imageId;
    private final String value;
    private final boolean premium;

    public Settings(String title, int imageId, String value, boolean premium) {
        this.title = title;
        this.imageId = imageId;
        this.value = value;
        this.premium = premium;
    }

    private Settings(Parcel in) {
        // Must read in the order writeToParcel writes: title, imageId, value, premium. Premium
        // comes back true only for exactly 1.
        this(in.readString(), in.readInt(), in.readString(), in.readInt() == 1);
    }

    public String getTitle() {
        return title;
    }

    public int getImageId() {
        return imageId;
    }

    public String getValue() {
        return value;
    }

    public boolean isPremium() {
        return premium;
    }

    @Override
    public int describeContents() {
        // The row holds no file descriptors, so there are no special contents to flag.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeInt(imageId);
        dest.writeString(value);
        // The boolean travels as an int, 1 or 0, which the Parcel constructor turns back by
        // comparing with 1.
        dest.writeInt(premium ? 1 : 0);
    }

    public static final Creator<Settings> CREATOR = new Creator<Settings>() {
        @Override
        public Settings createFromParcel(Parcel in) {
            return new Settings(in);
        }

        @Override
        public Settings[] newArray(int size) {
            // Gives Parcel a typed, empty array of the requested size when it reads a list or
            // array of rows.
            return new Settings[size];
        }
    };
}
