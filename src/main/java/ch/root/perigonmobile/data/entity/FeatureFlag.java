/*
 * Holds one named feature flag as a string pair read from the JSON keys "Name" and "Value", and
 * passes it through an Android Parcel. Both fields are public and final, and the Parcel
 * constructor reads them in the same order writeToParcel writes them.
 */
package ch.root.perigonmobile.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.tools.ParcelableT;

import com.google.gson.annotations.SerializedName;

public class FeatureFlag implements Parcelable {
    @SerializedName("Name")
    public final String name;
    /**
     * The value is kept as a string, so any typed reading of it is left to callers.
     */
    @SerializedName("Value")
    public final String value;

    protected FeatureFlag(Parcel in) {
        name = ParcelableT.readString(in);
        value = ParcelableT.readString(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelableT.writeString(dest, name);
        ParcelableT.writeString(dest, value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FeatureFlag> CREATOR = new Creator<FeatureFlag>() {

        @Override
        public FeatureFlag createFromParcel(Parcel in) {
            return new FeatureFlag(in);
        }

        @Override
        public FeatureFlag[] newArray(int size) {
            return new FeatureFlag[size];
        }
    };
}
