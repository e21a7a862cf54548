/*
 * Describes one value of an attribute: its id, name, unit, decimal places and optional minimum and
 * maximum. It is read by field name and passed between components as a Parcelable.
 */
package ch.root.perigonmobile.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.tools.ParcelableT;

import java.util.UUID;

public class AttributeValue implements Parcelable {
    public UUID getAttributeValueId() {
        return AttributeValueId;
    }

    private UUID AttributeValueId;

    public int getDecimalPlaces() {
        // Null decimal places count as 0.
        return DecimalPlaces == null ? 0 : DecimalPlaces;
    }

    private Integer DecimalPlaces;

    /**
     * Returns null when no maximum is set; Attribute.getMaxValue supplies the type-based fallback
     * in that case.
     */
    public Double getMaxValue() {
        return MaxValue;
    }

    private Double MaxValue;

    public Double getMinValue() {
        return MinValue;
    }

    private Double MinValue;

    public String getName() {
        return Name;
    }

    private String Name;

    public String getUnit() {
        return Unit;
    }

    private String Unit;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the Parcel constructor exactly, because a parcel holds
        // no field names and is read back purely by position.
        ParcelableT.writeUUID(dest, AttributeValueId);
        ParcelableT.writeInteger(dest, DecimalPlaces);
        ParcelableT.writeDouble(dest, MaxValue);
        ParcelableT.writeDouble(dest, MinValue);
        dest.writeString(Name);
        dest.writeString(Unit);
    }

    protected AttributeValue(Parcel in) {
        AttributeValueId = ParcelableT.readUUID(in);
        DecimalPlaces = ParcelableT.readInteger(in);
        MaxValue = ParcelableT.readDouble(in);
        MinValue = ParcelableT.readDouble(in);
        Name = in.readString();
        Unit = in.readString();
    }

    public static final Creator<AttributeValue> CREATOR = new Creator<AttributeValue>() {
        @Override
        public AttributeValue createFromParcel(Parcel in) {
            return new AttributeValue(in);
        }

        @Override
        public AttributeValue[] newArray(int size) {
            return new AttributeValue[size];
        }
    };
}
