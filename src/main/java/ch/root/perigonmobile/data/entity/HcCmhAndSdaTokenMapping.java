/*
 * Holds three item-number tokens and carries them through a Parcel. On the JSON side they map to
 * the keys ItemNoHc, ItemNoCmh and ItemNoSda. The only constructor is private and reads from a
 * Parcel, so values come either from that path or from the field mapping.
 */
package ch.root.perigonmobile.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public final class HcCmhAndSdaTokenMapping implements Parcelable {
    /**
     * Creator for parcelable
     */
    public static final Creator<HcCmhAndSdaTokenMapping> CREATOR = new Creator<HcCmhAndSdaTokenMapping>() {
        @Override
        public HcCmhAndSdaTokenMapping createFromParcel(Parcel source) {
            return new HcCmhAndSdaTokenMapping(source);
        }

        @Override
        public HcCmhAndSdaTokenMapping[] newArray(int size) {
            return new HcCmhAndSdaTokenMapping[size];
        }
    };

    @SerializedName("ItemNoHc")
    private String _hcToken;

    @SerializedName("ItemNoCmh")
    private String _cmhToken;

    @SerializedName("ItemNoSda")
    private String _sdaToken;

    /**
     * Reads hc, cmh and sda in the same order writeToParcel writes them; swapping the order on one
     * side would mix up the tokens.
     */
    private HcCmhAndSdaTokenMapping(Parcel source) {
        _hcToken = source.readString();
        _cmhToken = source.readString();
        _sdaToken = source.readString();
    }

    public String getHcToken() {
        return _hcToken;
    }

    public String getCmhToken() {
        return _cmhToken;
    }

    public String getSdaToken() {
        return _sdaToken;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(_hcToken);
        dest.writeString(_cmhToken);
        dest.writeString(_sdaToken);
    }

    @Override
    public int describeContents() { return 0; }
}
