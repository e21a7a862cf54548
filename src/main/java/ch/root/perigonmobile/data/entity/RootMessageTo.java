/*
 * Holds one recipient's entry on a message: identity, display name, role, importance, and read and
 * close times. The role changes between To and Responsible as a pool task is assumed or returned.
 * One close date records both task completion and deletion of the message by this recipient. Roles
 * and importance are stored in a Parcel as integer codes in a fixed field order.
 */
package ch.root.perigonmobile.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.data.enumeration.TypeAdapterEnum;
import ch.root.perigonmobile.perigoninfodata.PerigonInfoData;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.ParcelableT;

import java.util.Date;
import java.util.UUID;

public class RootMessageTo implements Parcelable
{
	private Date ClosedDateTime;
	private RootMessageImportance Importance;
	private Date ReadDateTime;
	private UUID RecipientId;
	private String RecipientName;
	private RootMessageRecipientType RecipientType;

	/**
	 * An unknown code decodes to High, unlike RootMessageType, which falls back to Information.
	 */
	public enum RootMessageImportance implements TypeAdapterEnum<RootMessageImportance>
	{ 
		Low(0), Normal(1), High(2);

		private int value;

		private RootMessageImportance(int value)
		{
			this.value = value;
		}

		public static RootMessageImportance fromInt(int value)
		{
			switch (value) {
				case 0:
					return Low;
				case 1:
					return Normal;
				case 2:
					return High;
				default:
					return High;
			}
		}

		@Override
		public RootMessageImportance fromValue(int value)
		{
			return fromInt(value);
		}

		@Override
		public int getValue()
		{
			return value;
		}
	}

	/**
	 * An unknown code decodes to Responsible.
	 */
	public enum RootMessageRecipientType implements TypeAdapterEnum<RootMessageRecipientType>
	{
		To(0), Cc(1), Responsible(2);

		private int value;

		private RootMessageRecipientType(int value)
		{
			this.value = value;
		}

		public static RootMessageRecipientType fromInt(int value)
		{
			switch (value) {
				case 0:
					return To;
				case 1:
					return Cc;
				case 2:
					return Responsible;
				default:
					return Responsible;
			}
		}

		@Override
		public RootMessageRecipientType fromValue(int value)
		{
			return fromInt(value);
		}

		@Override
		public int getValue()
		{
			return value;
		}
	}

	/**
	 * Reads fields in the same order writeToParcel writes them.
	 */
	public RootMessageTo(Parcel parcel)
	{
		ClosedDateTime = ParcelableT.readDate(parcel);
		Importance = RootMessageImportance.fromInt(ParcelableT.readInteger(parcel));
		ReadDateTime = ParcelableT.readDate(parcel);
		RecipientId = ParcelableT.readUUID(parcel);
		RecipientName = parcel.readString();
		RecipientType = RootMessageRecipientType.fromInt(ParcelableT.readInteger(parcel));
	}

	/**
	 * The display name is looked up once from PerigonInfoData and is "" when the id is unknown.
	 * Read and close times start null, so the entry begins unread and open.
	 */
	public RootMessageTo(UUID recipientId, RootMessageRecipientType recipientType, RootMessageImportance importance)
	{
		Recipient recipient = PerigonInfoData.getInstance().getRecipient(recipientId);
		Importance = importance;

		RecipientId = recipientId;
		RecipientName = (recipient != null ? recipient.getFullName() : "");
		RecipientType = recipientType;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	public void assumeTask()
	{
		RecipientType = RootMessageRecipientType.Responsible;
	}

	public void backToPool()
	{
		RecipientType = RootMessageRecipientType.To;
	}

	/**
	 * Uses the same field as markMessageDeleted, so a completed entry also reports isMarkedDeleted
	 * as true.
	 */
	public void completeTask()
	{
		ClosedDateTime = DateHelper.getNow();
	}

	public Date getClosedDateTime()
	{
		return ClosedDateTime;
	}

	public RootMessageImportance getImportance()
	{
		return Importance;
	}

	public Date getReadDateTime()
	{
		return ReadDateTime;
	}

	public UUID getRecipientId()
	{
		return RecipientId;
	}

	public String getRecipientName()
	{
		return RecipientName;
	}

	public RootMessageRecipientType getRecipientType()
	{
		return RecipientType;
	}

	public boolean isMarkedDeleted()
	{
		return ClosedDateTime != null;
	}

	public boolean isRead()
	{
		return (ReadDateTime != null);
	}

	public void markMessageDeleted()
	{
		ClosedDateTime = DateHelper.getNow();
	}

	/**
	 * Only the first read time is kept; later calls change nothing.
	 */
	public void markRead()
	{
		if (ReadDateTime == null) {
			ReadDateTime = DateHelper.getNow();
		}
	}

	/**
	 * Both enums are written as integer codes, and the field order must match the Parcel
	 * constructor.
	 */
	@Override
	public void writeToParcel(Parcel out, int flags)
	{
		ParcelableT.writeDate(out, ClosedDateTime);
		ParcelableT.writeInteger(out, Importance.getValue());
		ParcelableT.writeDate(out, ReadDateTime);
		ParcelableT.writeUUID(out, RecipientId);
		out.writeString(RecipientName);
		ParcelableT.writeInteger(out, RecipientType.getValue());
	}

	public static final Parcelable.Creator<RootMessageTo> CREATOR = new Parcelable.Creator<RootMessageTo>()
	{
		@Override
		public RootMessageTo createFromParcel(Parcel source)
		{
			return new RootMessageTo(source);
		}

		@Override
		public RootMessageTo[] newArray(int size)
		{
			return new RootMessageTo[size];
		}
	};
}
