/*
 * Holds one internal message and its recipients, and answers per-user questions about read,
 * deleted, assumed and completed state. A message is either built locally by createInformation,
 * which checks its arguments and stamps sender and creation time, or rebuilt from a Parcel. Every
 * "current user" method resolves the signed-in service user's system id to that user's
 * RootMessageTo through a lazily built map, then reads or changes that entry. A Task or PoolTask
 * moves through recipient types To and Responsible and per-recipient close dates, so the same
 * fields serve both task progress and deletion.
 */
package ch.root.perigonmobile.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.data.enumeration.TypeAdapterEnum;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.ParcelableT;
import ch.root.perigonmobile.tools.StringT;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.UUID;

public class RootMessage implements Parcelable, Comparable<RootMessage>
{
	private Date ClosedDateTime;
	private Date CreateDateTime;
	private Date DueDate;
	private RootMessageType MessageType;
	private UUID RootMessageId;
	private RootMessageTo[] RootMessageTos;
	private UUID SenderId;
	private String SenderName;
	private String Subject;
	private String Text;

	/**
	 * Numeric codes let the type be written to a Parcel as an int and restored through fromInt.
	 */
	public enum RootMessageType implements TypeAdapterEnum<RootMessageType>
	{
		Information(0), Task(1), PoolTask(2);

		private int value;

		private RootMessageType(int value)
		{
			this.value = value;
		}

		public static RootMessageType fromInt(int value)
		{
			switch (value) {
				case 0:
					return Information;
				case 1:
					return Task;
				case 2:
					return PoolTask;
				default:
					// Any unknown code, for example 7, decodes to Information rather than failing.
					return Information;
			}
		}

		@Override
		public RootMessageType fromValue(int value)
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
	 * Only createInformation uses this, and it fills every field itself.
	 */
	private RootMessage()
	{

	}

	/**
	 * Fields are read in exactly the order writeToParcel writes them, so any change to one method
	 * must be mirrored in the other.
	 */
	public RootMessage(Parcel parcel)
	{
		ClosedDateTime = ParcelableT.readDate(parcel);
		CreateDateTime = ParcelableT.readDate(parcel);
		RootMessageId = ParcelableT.readUUID(parcel);
		SenderId = ParcelableT.readUUID(parcel);
		Subject = parcel.readString();
		SenderName = parcel.readString();
		Text = parcel.readString();
		MessageType = RootMessageType.fromInt(parcel.readInt());
		DueDate = ParcelableT.readDate(parcel);
		RootMessageTos = ParcelableT.readArray(parcel, RootMessageTo.class);
	}

	/**
	 * Builds a message of any type, not only Information. The to list must have at least one
	 * entry, and a due date is required exactly when the type is Task or PoolTask. For example, a
	 * Task with a null due date or an Information with a due date throws with the ErrorDueDate
	 * text.
	 */
	public static RootMessage createInformation(String subject, String text, RootMessageTo.RootMessageImportance importance,
			Collection<UUID> toRecipients, Collection<UUID> ccRecipients, RootMessageType messageType, Date dueDate)
	{
		if (toRecipients == null || toRecipients.size() < 1) {
			throw new IllegalArgumentException(PerigonMobileApplication.getInstance().getString(R.string.ErrorRecipientRequired));
		}
		else if ((dueDate != null && messageType == RootMessageType.Information) || (dueDate == null && (messageType == RootMessageType.Task || messageType == RootMessageType.PoolTask))) {
			throw new IllegalArgumentException(PerigonMobileApplication.getInstance().getString(R.string.ErrorDueDate));
		}

		// Sender id and name come from the signed-in service user.
		ServiceUser serviceUser = PerigonMobileApplication.getInstance().getServiceUser();

		RootMessage message = new RootMessage();
		message.RootMessageId = UUID.randomUUID();
		message.CreateDateTime = DateHelper.getNow();
		message.DueDate = dueDate;
		message.MessageType = messageType;
		message.SenderId = serviceUser.getSystemUserId();
		message.SenderName = serviceUser.getReversedName();
		message.Subject = subject;
		message.Text = text;

		ArrayList<RootMessageTo> recipients = new ArrayList<RootMessageTo>();
		for (UUID recipient : toRecipients) {
			// For a Task, every to recipient is Responsible from the start. For a PoolTask they
			// start as To, so nobody is responsible until someone calls assumeTask.
			recipients.add(new RootMessageTo(recipient, (messageType == RootMessageType.Task ? RootMessageTo.RootMessageRecipientType.Responsible : RootMessageTo.RootMessageRecipientType.To), importance));
		}

		// Cc recipients are optional; null adds none.
		if (ccRecipients != null) {
			for (UUID recipient : ccRecipients) {
				recipients.add(new RootMessageTo(recipient, RootMessageTo.RootMessageRecipientType.Cc, importance));
			}
		}

		message.RootMessageTos = recipients.toArray(new RootMessageTo[recipients.size()]);
		return message;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	/**
	 * Appends each name followed by ", " and then cuts the last two characters. Names "A" and "B"
	 * give "A, B, " and then "A, B"; no matches give "". Names are grouped in the order the types
	 * are passed.
	 */
	private String getRecipientNames(RootMessageTo.RootMessageRecipientType ...recipientTypes)
	{
		StringBuilder builder = new StringBuilder();
		for (RootMessageTo.RootMessageRecipientType recipientType : recipientTypes) {
			
			for (RootMessageTo messageTo : getRootMessageTos(recipientType)) {
				builder.append(messageTo.getRecipientName());
				builder.append(", ");
			}
		}

		return (builder.length() > 0 ? builder.substring(0, builder.length() - 2) : "");
	}

	/**
	 * Cache from recipient id to entry, built on the first lookup and reused afterwards. Null
	 * entries are skipped, and if an id occurs twice the later entry wins. The map holds the same
	 * objects as RootMessageTos, so changing an entry through it changes the message.
	 */
	private transient HashMap<UUID, RootMessageTo> _recipientMap;
	private RootMessageTo getRootMessageTo(UUID userId)
	{
		if (_recipientMap == null) {
			_recipientMap = new HashMap<UUID, RootMessageTo>();
			if (RootMessageTos != null) {
				for (RootMessageTo rootMessageTo : RootMessageTos) {
					if (rootMessageTo != null) {
						_recipientMap.put(rootMessageTo.getRecipientId(), rootMessageTo);
					}
				}
			}
		}

		return _recipientMap.get(userId);
	}

	/**
	 * Keeps the array order of RootMessageTos.
	 */
	private RootMessageTo[] getRootMessageTos(RootMessageTo.RootMessageRecipientType ...recipientTypes)
	{
		final ArrayList<RootMessageTo> rootMessageTos = new ArrayList<RootMessageTo>();

		for (RootMessageTo recipient : RootMessageTos) {

			for (RootMessageTo.RootMessageRecipientType recipientType : recipientTypes) {
				if (recipient.getRecipientType() == recipientType) {
					rootMessageTos.add(recipient);
				}
			}
		}

		return rootMessageTos.toArray(new RootMessageTo[rootMessageTos.size()]);
	}

	/**
	 * Makes the current user's entry Responsible. Nothing happens if the user is not a recipient.
	 */
	public void assumeTask()
	{
		RootMessageTo to = getRootMessageTo(PerigonMobileApplication.getInstance().getServiceUser().getSystemUserId());
		if (to != null) {
			to.assumeTask();
		}
	}

	public void backToPool()
	{
		RootMessageTo to = getRootMessageTo(PerigonMobileApplication.getInstance().getServiceUser().getSystemUserId());
		if (to != null) {
			to.backToPool();
		}
	}

	/**
	 * The argument's date is compared against this one, which reverses natural order so that newer
	 * messages sort first. If another was created later, the result is positive and this message
	 * sorts after it.
	 */
	@Override
	public int compareTo(RootMessage another)
	{
		return another.CreateDateTime.compareTo(CreateDateTime);
	}

	public void completeTask()
	{
		RootMessageTo to = getRootMessageTo(PerigonMobileApplication.getInstance().getServiceUser().getSystemUserId());
		if (to != null) {
			to.completeTask();
		}
	}

	/**
	 * Sets the close date on the current user's entry. That same field also records task
	 * completion.
	 */
	public void deleteMessage()
	{
		RootMessageTo to = getRootMessageTo(PerigonMobileApplication.getInstance().getServiceUser().getSystemUserId());
		if (to != null) {
			to.markMessageDeleted();
		}
	}

	public String getCcRecipientNames()
	{
		return getRecipientNames(RootMessageTo.RootMessageRecipientType.Cc);
	}

	public RootMessageTo[] getCcRecipients()
	{
		return getRootMessageTos(RootMessageTo.RootMessageRecipientType.Cc);
	}

	public Date getClosedDateTime()
	{
		return ClosedDateTime;
	}

	public Date getDueDate()
	{
		return DueDate;
	}

	/**
	 * Falls back to Normal when the current user is not a recipient.
	 */
	public RootMessageTo.RootMessageImportance getImportance()
	{
		RootMessageTo to = getRootMessageTo(PerigonMobileApplication.getInstance().getServiceUser().getSystemUserId());
		return (to != null ? to.getImportance() : RootMessageTo.RootMessageImportance.Normal);
	}

	public RootMessageType getMessageType()
	{
		return MessageType;
	}

	public UUID getRootMessageId()
	{
		return RootMessageId;
	}

	public UUID getSenderId()
	{
		return SenderId;
	}

	public String getSenderName()
	{
		return SenderName;
	}

	public Date getSentDate()
	{
		return CreateDateTime;
	}

	public String getSubject()
	{
		return Subject;
	}

	public String getText()
	{
		return Text;
	}

	/**
	 * Responsible counts as a to recipient, because assuming a pool task turns a To entry into
	 * Responsible.
	 */
	public String getToRecipientNames()
	{
		return getRecipientNames(RootMessageTo.RootMessageRecipientType.To, RootMessageTo.RootMessageRecipientType.Responsible);
	}

	public RootMessageTo[] getToRecipients()
	{
		return getRootMessageTos(RootMessageTo.RootMessageRecipientType.To, RootMessageTo.RootMessageRecipientType.Responsible);
	}

	/**
	 * For messages that are neither Task nor PoolTask this is always false.
	 */
	public boolean hasAssumed(UUID userId)
	{
		if (isTask() || isPoolTask()) {
			
			RootMessageTo recipient = getRootMessageTo(userId);
			if (recipient != null && recipient.getRecipientType() == RootMessageTo.RootMessageRecipientType.Responsible) {
				return true;
			}
		}
		return false;
	}

	public boolean hasCompleted(UUID userId)
	{
		if (isTask() || isPoolTask()) {
			
			RootMessageTo recipient = getRootMessageTo(userId);
			if (recipient != null && recipient.getRecipientType() == RootMessageTo.RootMessageRecipientType.Responsible && recipient.getClosedDateTime() != null) {
				return true;
			}
		}
		return false;
	}

	public boolean hasCurrentUserCompleted()
	{
		return hasCompleted(PerigonMobileApplication.getInstance().getServiceUser().getSystemUserId());
	}

	public boolean isAssumed()
	{
		if (isTask() || isPoolTask()) {
			
			for (RootMessageTo messageTo : RootMessageTos) {
				if (messageTo.getRecipientType() == RootMessageTo.RootMessageRecipientType.Responsible) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * A Task is complete when no Responsible entry is still open, which is also true when there is
	 * none. A PoolTask is complete as soon as any Responsible entry is closed. An Information is
	 * never complete.
	 */
	public boolean isCompleted()
	{
		if (isTask()) {
			
			for (RootMessageTo recipient : RootMessageTos) {
			
				if (recipient.getRecipientType() == RootMessageTo.RootMessageRecipientType.Responsible && recipient.getClosedDateTime() == null) {
					return false;
				}
			}
			return true;
		}
		else if (isPoolTask()) {
			
			for (RootMessageTo recipient : RootMessageTos) {
			
				if (recipient.getRecipientType() == RootMessageTo.RootMessageRecipientType.Responsible && recipient.getClosedDateTime() != null) {
					return true;
				}
			}

		}
		return false;
	}

	public boolean isCurrentUserCcRecipient()
	{
		RootMessageTo to = getRootMessageTo(PerigonMobileApplication.getInstance().getServiceUser().getSystemUserId());
		return ((to != null) && (to.getRecipientType() == RootMessageTo.RootMessageRecipientType.Cc));
	}

	public boolean isCurrentUserRecipient()
	{
		return (getRootMessageTo(PerigonMobileApplication.getInstance().getServiceUser().getSystemUserId()) != null);
	}

	public boolean isCurrentUserResponsible()
	{
		RootMessageTo to = getRootMessageTo(PerigonMobileApplication.getInstance().getServiceUser().getSystemUserId());
		return ((to != null) && (to.getRecipientType() == RootMessageTo.RootMessageRecipientType.Responsible));
	}

	public boolean isCurrentUserSender()
	{
		return (getSenderId().equals(PerigonMobileApplication.getInstance().getServiceUser().getSystemUserId()));
	}

	public boolean isCurrentUserToRecipient()
	{
		RootMessageTo to = getRootMessageTo(PerigonMobileApplication.getInstance().getServiceUser().getSystemUserId());
		return ((to != null) && (to.getRecipientType() == RootMessageTo.RootMessageRecipientType.To));
	}

	/**
	 * For a task, a recipient close date may only mean completion. So it counts as deletion only
	 * for Information, or once the message itself has a ClosedDateTime.
	 */
	public boolean isDeletedByCurrentUser()
	{
		RootMessageTo to = getRootMessageTo(PerigonMobileApplication.getInstance().getServiceUser().getSystemUserId());
		return ((MessageType == RootMessageType.Information || ClosedDateTime != null) && to != null && to.isMarkedDeleted());
	}

	public boolean isInformation()
	{
		return MessageType == RootMessageType.Information;
	}

	public boolean isPoolTask()
	{
		return MessageType == RootMessageType.PoolTask;
	}

	public boolean isReadByCurrentUser()
	{
		RootMessageTo to = getRootMessageTo(PerigonMobileApplication.getInstance().getServiceUser().getSystemUserId());
		return (to != null && to.isRead());
	}

	public boolean isTask()
	{
		return MessageType == RootMessageType.Task;
	}

	/**
	 * The first read time is kept by RootMessageTo.markRead.
	 */
	public void markRead()
	{
		RootMessageTo to = getRootMessageTo(PerigonMobileApplication.getInstance().getServiceUser().getSystemUserId());
		if (to != null) {
			to.markRead();
		}
	}

	/**
	 * Builds a quoted block of text with localized labels: sender, sent date, to, cc and subject.
	 * A due date line follows only when one is set, and then a blank line and the body.
	 */
	@Override
	public String toString()
	{
		StringBuilder builder = new StringBuilder();
		PerigonMobileApplication instance = PerigonMobileApplication.getInstance();

		builder.append(StringT.NL + StringT.NL + "___________________________________________________________________________________________________________" + StringT.NL);
		builder.append(instance.getString(R.string.LabelFrom) + ": " + getSenderName() + StringT.NL);
		builder.append(instance.getString(R.string.LabelDateSent) + ": " + DateHelper.longDateTimeFormat.format(getSentDate()) + StringT.NL);
		builder.append(instance.getString(R.string.LabelToRecipients) + ": " + getToRecipientNames() + StringT.NL);
		builder.append(instance.getString(R.string.LabelCc) + ": " + getCcRecipientNames() + StringT.NL);
		builder.append(instance.getString(R.string.LabelSubject) + ": " + getSubject() + StringT.NL);
		if (getDueDate() != null) {
			builder.append(instance.getString(R.string.LabelDueDate) + ": " + DateHelper.longDateTimeFormat.format(getDueDate()) + StringT.NL);
		}
		builder.append(StringT.NL + getText());

		return builder.toString();
	}

	/**
	 * The order must match the Parcel constructor. The type is stored as its numeric code.
	 */
	@Override
	public void writeToParcel(Parcel out, int flags)
	{
		ParcelableT.writeDate(out, ClosedDateTime);
		ParcelableT.writeDate(out, CreateDateTime);
		ParcelableT.writeUUID(out, RootMessageId);
		ParcelableT.writeUUID(out, SenderId);
		out.writeString(Subject);
		out.writeString(SenderName);
		out.writeString(Text);
		out.writeInt(MessageType.getValue());
		ParcelableT.writeDate(out, DueDate);
		ParcelableT.writeArray(out, RootMessageTos);
	}

	public static final Parcelable.Creator<RootMessage> CREATOR = new Parcelable.Creator<RootMessage>()
	{
		@Override
		public RootMessage createFromParcel(Parcel source)
		{
			return new RootMessage(source);
		}

		@Override
		public RootMessage[] newArray(int size)
		{
			return new RootMessage[size];
		}
	};
}
