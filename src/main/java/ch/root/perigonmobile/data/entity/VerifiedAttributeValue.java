/*
 * Holds one recorded attribute value, as a number and/or text, with its identifiers, group index
 * and measurement date, and moves it through Android Parcels. The public constructor sets every
 * field except the blob id, which only gets a value when an instance is read back from a parcel.
 * The Parcel constructor and writeToParcel must handle the fields in the same order, because a
 * Parcel is read strictly in sequence. Nullable UUID, Date and Double fields go through the
 * ParcelableT helpers instead of plain Parcel calls.
 */
package ch.root.perigonmobile.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.tools.ParcelableT;

import java.util.Date;
import java.util.UUID;

public class VerifiedAttributeValue implements Parcelable
{
	private UUID AttributeValueId;

	private int GroupIndex;

	private Date MeasuredOn;

	private String TextValue;

	/**
	 * Boxed, so a value with no numeric part can be null.
	 */
	private Double Value;

	private UUID VerifiedAttributeValueId;
	/**
	 * Has no setter and is not set by the public constructor, so it is null unless the instance
	 * came from a parcel.
	 */
	private UUID VerifiedAttributeValueBlobId;

	public UUID getAttributeValueId()
	{
		return AttributeValueId;
	}

	public void setAttributeValueId(UUID value)
	{
		AttributeValueId = value;
	}

	public int getGroupIndex()
	{
		return GroupIndex;
	}

	public void setGroupIndex(int value)
	{
		GroupIndex = value;
	}

	/**
	 * There is no setter, so the measurement date is fixed by whichever constructor built the
	 * instance.
	 */
	public Date getMeasuredOn()
	{
		return MeasuredOn;
	}

	public String getTextValue()
	{
		return TextValue;
	}

	public void setTextValue(String value)
	{
		TextValue = value;
	}

	public Double getValue()
	{
		return Value;
	}

	public void setValue(Double value)
	{
		Value = value;
	}

	public UUID getVerifiedAttributeValueId()
	{
		return VerifiedAttributeValueId;
	}

	public void setVerifiedAttributeValueId(UUID value)
	{
		VerifiedAttributeValueId = value;
	}

	public UUID getVerifiedAttributeValueBlobId()
	{
		return VerifiedAttributeValueBlobId;
	}

	/**
	 * Leaves VerifiedAttributeValueBlobId null.
	 */
	public VerifiedAttributeValue(UUID verifiedAttributeValueId, UUID attributeValueId, String textValue, Double value, Date measuredOn, int groupIndex)
	{
		VerifiedAttributeValueId = verifiedAttributeValueId;
		AttributeValueId = attributeValueId;
		GroupIndex = groupIndex;
		MeasuredOn = measuredOn;
		TextValue = textValue;
		Value = value;
	}

	// Parcelable implementation
	public VerifiedAttributeValue(Parcel in)
	{
		// The read order must match writeToParcel field for field. Moving one read without the
		// matching write shifts every later field.
		AttributeValueId = ParcelableT.readUUID(in);
		GroupIndex = in.readInt();
		MeasuredOn = ParcelableT.readDate(in);
		TextValue = in.readString();
		Value = ParcelableT.readDouble(in);
		VerifiedAttributeValueId = ParcelableT.readUUID(in);
		VerifiedAttributeValueBlobId = ParcelableT.readUUID(in);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// The write order is the format the Parcel constructor expects.
		ParcelableT.writeUUID(dest, AttributeValueId);
		dest.writeInt(GroupIndex);
		ParcelableT.writeDate(dest, MeasuredOn);
		dest.writeString(TextValue);
		ParcelableT.writeDouble(dest, Value);
		ParcelableT.writeUUID(dest, VerifiedAttributeValueId);
		ParcelableT.writeUUID(dest, VerifiedAttributeValueBlobId);
	}

	@Override
	public int describeContents()
	{
		// 0 means the parcel carries no file descriptors.
		return 0;
	}

	/**
	 * Android looks up this static field by name to rebuild instances, and arrays of them, from a
	 * Parcel.
	 */
	public static final Parcelable.Creator<VerifiedAttributeValue> CREATOR = new Parcelable.Creator<VerifiedAttributeValue>() {
		@Override
		public VerifiedAttributeValue createFromParcel(Parcel source)
		{
			return new VerifiedAttributeValue(source);
		}

		@Override
		public VerifiedAttributeValue[] newArray(int size)
		{
			return new VerifiedAttributeValue[size];
		}
	};
}
