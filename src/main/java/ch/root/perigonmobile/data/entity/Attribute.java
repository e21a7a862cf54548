/*
 * Holds one form attribute: its id, data type, description, token and a list of AttributeValue
 * entries that carry names and limits. getAttributeValue finds a value by id through a lazily
 * built map, which it rebuilds whenever the list's hash changes. getMaxValue and getMinValue take
 * input limits from the first value, with defaults that depend on the data type. The object is
 * passed between components as a Parcelable, and the data type travels as its explicit numeric
 * code.
 */
package ch.root.perigonmobile.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.tools.ParcelableT;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class Attribute implements Parcelable {

    /**
     * Lookup cache and the list hash it was built from. Being transient keeps both out of Gson,
     * and neither is parcelled, so a restored object starts at hash 0 and rebuilds the map on its
     * first lookup.
     */
    private transient HashMap<UUID, AttributeValue> _attributeValueMap;
    private transient int _attributeValuesHash = 0;
    private UUID AttributeId;
    private List<AttributeValue> AttributeValues;
    private AttributeDataType DataType;
    private String Description;
    private final String Token;

    public UUID getAttributeId() {
        return AttributeId;
    }

    public AttributeValue getAttributeValue(UUID attributeValueId) {
        if (attributeValueId != null) {
            if (_attributeValueMap == null) {
                _attributeValueMap = new HashMap<>();
            }

            // rebuild the lookup map only when the value list has changed
            int currentHashCode = AttributeValues == null ? 0 : AttributeValues.hashCode();
            // An empty list has List.hashCode 1, which differs from the initial 0, so the map is
            // rebuilt empty. A null list yields 0 and leaves the map empty, so lookups return
            // null.
            if (_attributeValuesHash != currentHashCode) {
                _attributeValuesHash = currentHashCode;

                _attributeValueMap.clear();

                if (AttributeValues != null) {
                    for (AttributeValue attributeValue : AttributeValues) {
                        // Entries without an id are skipped, and when two entries share an id the
                        // later one wins.
                        if (attributeValue != null && attributeValue.getAttributeValueId() != null) {
                            _attributeValueMap.put(attributeValue.getAttributeValueId(), attributeValue);
                        }
                    }
                }
            }

            return _attributeValueMap.get(attributeValueId);
        }

        return null;
    }

    public List<AttributeValue> getAttributeValues() {
        return AttributeValues;
    }

    public AttributeDataType getDataType() {
        return DataType;
    }

    public String getDescription() {
        return Description;
    }

    public AttributeValue getFirstAttributeValue() {
        if (AttributeValues != null && AttributeValues.size() > 0) {
            return AttributeValues.get(0);
        }

        return null;
    }

    public Double getMaxValue() {
        AttributeValue attributeValue = getFirstAttributeValue();
        // With no values the limit is 0 for every data type, and this check runs before the type
        // is looked at.
        if (attributeValue == null) return 0.0d;
        switch (DataType) {
            case Number:
                // A missing maximum falls back by type: 100000 for numbers and 10000 for text. For
                // example, a Text attribute whose first value has no MaxValue yields 10000.0.
                return (attributeValue.getMaxValue() == null) ? 100000.00 : attributeValue.getMaxValue();
            case Text:
            case MultiLineText:
                return (attributeValue.getMaxValue() == null) ? 10000.00 : attributeValue.getMaxValue();
            // Boolean, Date, DateTime, Enumeration, Image and Label reach this throw whenever at
            // least one value exists.
            default:
                throw new UnsupportedOperationException("Max value not supported for data type " + DataType);
        }
    }

    /**
     * Same shape as getMaxValue, reading the first value's minimum and falling back to 0.
     */
    public Double getMinValue() {
        AttributeValue attributeValue = getFirstAttributeValue();
        if (attributeValue == null) return 0.0d;
        switch (DataType) {
            case Number:
                return (attributeValue.getMinValue() == null) ? 0.0d : attributeValue.getMinValue();
            case Text:
            case MultiLineText:
                return (attributeValue.getMinValue() == null) ? 0.0d : attributeValue.getMinValue();
            default:
                throw new UnsupportedOperationException("Max value not supported for data type " + DataType);
        }
    }

    public String getToken() {
        return Token;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelableT.writeUUID(dest, AttributeId);
        // Fields are written in the same order the Parcel constructor reads them. writeTypedList
        // records a null list, so createTypedArrayList restores it as null.
        dest.writeTypedList(AttributeValues);
        // The explicit code is stored rather than the ordinal, because Label (8) is declared ahead
        // of MultiLineText (5).
        dest.writeInt(DataType.getValue());
        dest.writeString(Description);
        dest.writeString(Token);
    }

    protected Attribute(Parcel in) {
        AttributeId = ParcelableT.readUUID(in);
        AttributeValues = in.createTypedArrayList(AttributeValue.CREATOR);
        DataType = AttributeDataType.fromInt(in.readInt());
        Description = in.readString();
        Token = in.readString();
    }

    public static final Creator<Attribute> CREATOR = new Creator<Attribute>() {
        @Override
        public Attribute createFromParcel(Parcel in) {
            return new Attribute(in);
        }

        @Override
        public Attribute[] newArray(int size) {
            return new Attribute[size];
        }
    };

    public enum AttributeDataType {
        Boolean(0),
        Date(1),
        DateTime(2),
        Enumeration(3),
        Image(4),
        Label(8),
        MultiLineText(5),
        Number(6),
        Text(7);

        private int value;

        AttributeDataType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Maps a stored code back to its constant. The default label shares the branch of case 7,
         * so any unknown code, such as 9 or -1, comes back as Text.
         */
        public static AttributeDataType fromInt(int value) {
            switch (value) {
                case 0:
                    return Boolean;
                case 1:
                    return Date;
                case 2:
                    return DateTime;
                case 3:
                    return Enumeration;
                case 4:
                    return Image;
                case 5:
                    return MultiLineText;
                case 6:
                    return Number;
                default:
                case 7:
                    return Text;
                case 8:
                    return Label;
            }
        }
    }
}
