/*
 * Holds an immutable care description made of an ID, a text and a value-set string. The
 * @SerializedName annotations give Gson the JSON keys, and the Parcelable part passes it between
 * Android components, writing and reading ID, text and value set in that order.
 */
package ch.root.perigonmobile.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.tools.ParcelableT;

import com.google.gson.annotations.SerializedName;

import java.util.UUID;

public class ShipCareDescription implements Parcelable
{
    @SerializedName("ShipCareDescriptionId")
    private final UUID _shipCareDescriptionId;

    @SerializedName("Text")
    private final String _text;

    @SerializedName("Valueset")
    private final String _valueset;

    /**
     * The only constructor rebuilds the object from a Parcel. The reading order must stay in step
     * with writeToParcel; otherwise text and value set, both strings, would silently swap.
     */
    public ShipCareDescription(Parcel parcel)
    {
        _shipCareDescriptionId = ParcelableT.readUUID(parcel);
        _text = ParcelableT.readString(parcel);
        _valueset = ParcelableT.readString(parcel);
    }

    public UUID getShipCareDescriptionId()
    {
        return _shipCareDescriptionId;
    }

    public String getText()
    {
        return _text;
    }

    public String getValueset()
    {
        return _valueset;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel destination, int flags)
    {
        ParcelableT.writeUUID(destination, _shipCareDescriptionId);
        ParcelableT.writeString(destination, _text);
        ParcelableT.writeString(destination, _valueset);
    }

    public static final Parcelable.Creator<ShipCareDescription> CREATOR = new Parcelable.Creator<ShipCareDescription>()
    {
        public ShipCareDescription createFromParcel(Parcel in)
        {
            return new ShipCareDescription(in);
        }

        public ShipCareDescription[] newArray(int size)
        {
            return new ShipCareDescription[size];
        }
    };
}
