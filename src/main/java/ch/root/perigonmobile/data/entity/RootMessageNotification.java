/*
 * Carries a message notification for a customer: flags, sender, subject, validity start and lists
 * of message and to-do status. The base Notification part is written and read first, then this
 * class's fields in one fixed order. The flag set is stored in the Parcel as a single integer and
 * rebuilt from it. The show and notifies methods test single flags, treating a null set as empty.
 */
package ch.root.perigonmobile.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.data.enumeration.RootMessageNotificationFlags;
import ch.root.perigonmobile.tools.ParcelableT;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;
import java.util.UUID;

public final class RootMessageNotification extends Notification implements Parcelable
{
	public final static Parcelable.Creator<RootMessageNotification> CREATOR = new Creator<RootMessageNotification>()
	{
		@Override
		public RootMessageNotification createFromParcel(Parcel source)
		{
			return new RootMessageNotification(source);
		}

		@Override
		public RootMessageNotification[] newArray(int size)
		{
			return new RootMessageNotification[size];
		}
	};

	public final UUID CustomerId;
	public final EnumSet<RootMessageNotificationFlags> Flags;
	public final List<MessageStatus> MessageStatus;
	public final String Sender;
	public final String Subject;
	public final List<ToDoStatus> ToDoStatus;
	public final Date ValidFrom;

	/**
	 * Base fields are read before this class's fields, mirroring writeToParcel, which calls super
	 * first.
	 */
	private RootMessageNotification(Parcel in)
	{
		super(in);
		CustomerId = ParcelableT.readUUID(in);
		Flags = RootMessageNotificationFlags.parse(ParcelableT.readInteger(in));
		{
			final ArrayList<MessageStatus> list = ParcelableT.readArrayList(in, ch.root.perigonmobile.data.entity.MessageStatus.CREATOR);
			// A restored list is wrapped read-only, while a null list stays null.
			MessageStatus = list != null ? Collections.unmodifiableList(list) : null;
		}

		Sender = in.readString();
		Subject = in.readString();
		{
			final ArrayList<ToDoStatus> list = ParcelableT.readArrayList(in, ch.root.perigonmobile.data.entity.ToDoStatus.CREATOR);
			ToDoStatus = list != null ? Collections.unmodifiableList(list) : null;
		}

		ValidFrom = ParcelableT.readDate(in);
	}

	/**
	 * Built this way, the notification starts with empty status lists that can still be added to,
	 * unlike the read-only lists restored from a Parcel.
	 */
	public RootMessageNotification(UUID id, UUID customerId, String sender, String subject, Date validFrom, EnumSet<RootMessageNotificationFlags> flags)
	{
		NotificationId = id;
		CustomerId = customerId;
		Flags = flags;
		MessageStatus = new ArrayList<>();
		Sender = sender;
		Subject = subject;
		ToDoStatus = new ArrayList<>();
		ValidFrom = validFrom;
	}

	public boolean notifiesChanges()
	{
		return Flags != null && Flags.contains(RootMessageNotificationFlags.HasChanges);
	}

	public boolean notifiesNewItem()
	{
		return Flags != null && Flags.contains(RootMessageNotificationFlags.IsNew);
	}

	public boolean show()
	{
		return Flags != null && Flags.contains(RootMessageNotificationFlags.Show);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		super.writeToParcel(dest, flags);

		ParcelableT.writeUUID(dest, CustomerId);
		// The enum set is packed back into the single integer the Parcel constructor parses.
		ParcelableT.writeInteger(dest, RootMessageNotificationFlags.parse(Flags));
		ParcelableT.writeArrayList(dest, MessageStatus);
		dest.writeString(Sender);
		dest.writeString(Subject);
		ParcelableT.writeArrayList(dest, ToDoStatus);
		ParcelableT.writeDate(dest, ValidFrom);
	}


}
