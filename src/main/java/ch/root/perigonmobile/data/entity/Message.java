/*
 * Mailbox message that can carry a to-do and keeps per-user state in a list of listeners, each
 * tying a system user to a role such as sender, To or Cc. Most queries filter that list through
 * getListener, usually for the current service user, and derive read, received, deleted or
 * delivery state from the matches. Recipient display data is resolved through PerigonInfoData and
 * cached per listener type in a map that is never parceled. Notifications merge into the
 * listeners, the subject and the to-do through tryUpdate.
 */
package ch.root.perigonmobile.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.data.enumeration.DeliveryStatus;
import ch.root.perigonmobile.data.enumeration.ImportanceType;
import ch.root.perigonmobile.data.enumeration.MailboxItemManifestation;
import ch.root.perigonmobile.data.enumeration.MessageListenerType;
import ch.root.perigonmobile.perigoninfodata.PerigonInfoData;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.ParcelableT;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.tools.log.LogT;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class Message implements Parcelable {
	private final static String INITIAL_MESSAGE_FOR_TO_DO_KEY = "InitialToDoMessage";
	private static final String TAG = "Message";

	/**
	 * Recipients sort ascending by full name, ignoring case.
	 */
	private static final Comparator<Recipient> ALPHABETIC_COMPARATOR = (r1, r2) -> r1.getFullName().compareToIgnoreCase(
			r2.getFullName());

	public static final Comparator<Message> COMPARATOR_DEFAULT = (m1, m2) -> {
		int result;
		// Null messages sort after non-null ones, and two nulls compare equal.
		if (m1 == null || m2 == null) {
			if (m1 == m2) {
				result = 0;
			} else if (m1 == null) {
				result = 1;
			} else {
				result = -1;
			}
		} else {
			// Passing m2 before m1 reverses DateHelper.compare's order. The sent date comes from
			// the sender listener.
			result = DateHelper.compare(m2.getSent(), m1.getSent());
		}
		return result;
	};

	public static final Comparator<Message> COMPARATOR_TODO = (m1, m2) -> {
		int comparisonResult;
		if (m1 == null || m2 == null) {
			if (m1 == m2) {
				comparisonResult = 0;
			} else if (m1 == null) {
				comparisonResult = 1;
			} else {
				comparisonResult = -1;
			}
		} else {
			comparisonResult = DateHelper.compare(
					(m1.isToDo() && m1.getToDo() != null ? m1.getToDo().getDue() : null),
					(m2.isToDo() && m2.getToDo() != null ? m2.getToDo().getDue() : null));
			if (comparisonResult == 0) {
				comparisonResult = DateHelper.compare(m2.getSent(), m1.getSent());
			}
		}
		return comparisonResult;
	};

	// contains serialized data
	private UUID MessageId;
	private Date Due;
	private ImportanceType Importance;
	private String Key;
	private List<MessageListener> Listeners;
	private MailboxItemManifestation Manifestation;
	private String Subject;
	private String Text;
	private ToDo ToDo;
	private UUID ToDoId;

	// contains de-serialized and incomplete data
	private HashMap<MessageListenerType, Set<Recipient>> VisualRecipients;

	@SuppressWarnings("ConstantConditions")
	private Message(Parcel in) {
		// Reads in exactly the order writeToParcel writes. VisualRecipients is not part of the
		// parcel and is rebuilt on first use.
		MessageId = ParcelableT.readUUID(in);
		Due = ParcelableT.readDate(in);
		Importance = ImportanceType.fromInt(in.readInt());
		Key = in.readString();
		Listeners = ParcelableT.readArrayList(in, MessageListener.CREATOR);
		Manifestation = MailboxItemManifestation.fromInt(in.readInt());
		Subject = in.readString();
		Text = in.readString();
		ToDo = in.readParcelable(ToDo.class.getClassLoader());
		ToDoId = ParcelableT.readUUID(in);
	}

	/**
	 * Manifestation stays null here, and writeToParcel then stores the Unknown value for it.
	 */
	public Message(String subject, String text, ImportanceType importance, Date due, ToDo toDo) {
		// new message with to do
		this.MessageId = UUID.randomUUID();
		this.Due = due;
		this.Importance = importance;
		this.Listeners = new ArrayList<>();
		this.Subject = subject;
		this.Text = text;
		this.ToDo = toDo;
		if (toDo != null) {
			this.ToDoId = toDo.getToDoId();
			this.Key = INITIAL_MESSAGE_FOR_TO_DO_KEY;
		}

		// Must run after MessageId and Listeners are assigned, because the sender listener carries
		// the id and is added to that list.
		addSender();
	}

	/**
	 * Rebuilds the display set for one type and returns whether every listener of that type
	 * resolved to a Recipient. It replaces the whole map, so only the most recently refreshed type
	 * stays cached. A recipient that is also a member of another listed recipient is dropped: To
	 * holding group G with members A and B, plus A directly, yields {G}.
	 */
	private boolean refreshVisualRecipients(MessageListenerType type) {
		VisualRecipients = new HashMap<>();

		List<Recipient> recipients = new ArrayList<>();
		Set<Recipient> memberRecipients = new HashSet<>();
		boolean recipientResolved = true;

		for (MessageListener messageListener : getListener(null, false, type)) {

			Recipient recipient = PerigonInfoData.getInstance().getRecipient(
					messageListener.getSystemUserId());

			if (recipient == null) {
				// An unresolved listener is left out of the set but makes the method return false,
				// which areRecipientsLoaded passes on.
				recipientResolved = false;
			} else {
				memberRecipients.addAll(recipient.getMembers());
				recipients.add(recipient);
			}
		}

		Set<Recipient> recipientSet = new HashSet<>();
		for (Recipient recipient : recipients) {
			if (!memberRecipients.contains(recipient))
				recipientSet.add(recipient);
		}
		VisualRecipients.put(type, recipientSet);
		return recipientResolved;
	}

	private void addSender() {
		MessageListener messageListener = new MessageListener(MessageId, getCurrentSystemUserId(),
				MessageListenerType.Sender, false);
		Listeners.add(messageListener);
	}

	/**
	 * Returns null when no service user is set. Callers then pass null into getListener, which
	 * treats it as matching every user.
	 */
	private static UUID getCurrentSystemUserId() {
		ServiceUser serviceUser = PerigonMobileApplication.getInstance().getServiceUser();
		if (serviceUser == null) {
			LogT.w(TAG, "Service user is null. Under unlikely circumstances the service " +
					"user can be null. Most likely this happens when the LogoutWorker class " +
					"executes the automatic log off while the device is in doze mode. " +
					"This causes that the 'navigate to login' broadcast sent by "
					+ "the worker can't be " +
					"received by the application. When the application opens, the initialization " +
					"starts until the BroadcastReceiver gets the broadcast.");
			return null;
		}

		return serviceUser.getSystemUserId();
	}

	/**
	 * An empty or null type list admits every role, and a null systemUserId admits every user. The
	 * method returns a new list, empty when Listeners is null, so callers can add to it without
	 * touching Listeners. With returnFirst, the list holds at most the first match in list order.
	 */
	private List<MessageListener> getListener(UUID systemUserId, boolean returnFirst,
											  MessageListenerType... type) {
		List<MessageListener> listeners = new ArrayList<>(3);

		boolean typeDefined = type != null && type.length > 0;
		List<MessageListener> allListeners = Listeners;

		if (allListeners == null)
			return listeners;

		for (MessageListener messageListener : allListeners) {
			if (messageListener == null)
				continue;

			if (typeDefined && !Arrays.asList(type).contains(messageListener.getType()))
				continue;

			if (systemUserId == null || systemUserId.equals(messageListener.getSystemUserId())) {
				listeners.add(messageListener);

				if (returnFirst)
					return listeners;
			}
		}
		return listeners;
	}

	private String getRecipientNames(MessageListenerType type) {
		StringBuilder sb = new StringBuilder();

		// Builds the cached set for this type only if the map does not have it yet.
		if (VisualRecipients == null || !VisualRecipients.containsKey(type)) {
			refreshVisualRecipients(type);
		}
		if (VisualRecipients.containsKey(type)) {
			Set<Recipient> recipientSet = VisualRecipients.get(type);
			List<Recipient> recipients = new ArrayList<>(recipientSet);
			// Sorting works on a copy, because the cached set is a HashSet with no order.
			recipients.sort(ALPHABETIC_COMPARATOR);

			for (Recipient recipient : recipients) {
				sb.append(recipient.getFullName()).append(", ");
			}
		}

		// Each name is followed by ", ", so the last two characters are cut: Anna and Ben give
		// "Anna, Ben", and no recipients give "".
		return sb.length() > 0 ? sb.substring(0, sb.length() - 2) : "";
	}

	private List<Recipient> getRecipients(MessageListenerType type) {
		if (VisualRecipients == null || !VisualRecipients.containsKey(type))
			refreshVisualRecipients(type);

		List<Recipient> recipients = new ArrayList<>();
		if (VisualRecipients.containsKey(type)) {
			Set<Recipient> recipientSet = VisualRecipients.get(type);
			// Returns a copy of the cached set in no particular order, unlike getRecipientNames,
			// which sorts.
			recipients = new ArrayList<>(recipientSet);
		}

		return recipients;
	}

	private MessageListener getSenderListener() {
		// Only the first sender listener counts, and both getSenderId and getSent read from it.
		List<MessageListener> listeners = getListener(null, true, MessageListenerType.Sender);

		return !listeners.isEmpty() ? listeners.get(0) : null;
	}

	private boolean isCurrentUserRecipient(MessageListenerType cc) {
		return !getListener(getCurrentSystemUserId(), true, cc).isEmpty();
	}

	/**
	 * A status with no listener for its user and type adds a new listener; otherwise the first
	 * match updates itself. Returns true if any listener was added or reported a change, and skips
	 * null entries.
	 */
	private boolean tryUpdateMessageListeners(List<MessageStatus> messageStatuses) {
		boolean result = false;
		if (Listeners == null || messageStatuses == null) {
			return result;
		}

		for (MessageStatus messageStatus : messageStatuses) {
			if (messageStatus == null) {
				continue;
			}

			List<MessageListener> listeners = getListener(messageStatus.systemUserId, true,
					messageStatus.type);

			if (listeners.isEmpty()) {
				Listeners.add(new MessageListener(MessageId, messageStatus));
				result = true;
			} else {
				// The |= keeps an earlier true while still applying every later status.
				result |= listeners.get(0).tryUpdate(messageStatus);
			}
		}
		return result;
	}

	private boolean tryUpdateToDo(RootMessageNotification notification) {
		return isToDo() && ToDo != null && ToDo.tryUpdate(notification);
	}

	private boolean isValidNotification(RootMessageNotification notification) {
		// A notification applies only when its NotificationId equals this MessageId.
		return notification != null && notification.NotificationId != null &&
				notification.NotificationId.equals(MessageId);
	}

	private boolean tryUpdateSubject(String subject) {
		boolean result = false;

		// Any non-null subject counts as a change, even one equal to the current subject.
		if (subject != null) {
			Subject = subject;
			result = true;
		}

		return result;
	}

	public void addRecipient(UUID newRecipient, MessageListenerType type) {
		Recipient recipient = PerigonInfoData.getInstance().getRecipient(newRecipient);
		// A recipient is marked as a group when it resolves and has members. An id that does not
		// resolve is still added, as a non-group listener.
		boolean isGroup = recipient != null && newRecipient != null && !recipient.getMembers().isEmpty();
		Listeners.add(new MessageListener(MessageId, newRecipient, type, isGroup));
	}

	public boolean areRecipientsLoaded(MessageListenerType... messageListenerTypes) {
		boolean result = true;
		// The loop stops at the first type whose recipients do not all resolve, and no types at
		// all yields true. Each refresh replaces the cache map, so afterwards only the last
		// refreshed type is cached.
		for (int i = 0; result && i < messageListenerTypes.length; i++) {
			result &= refreshVisualRecipients(messageListenerTypes[i]);
		}
		return result;
	}

	public void confirmReceipt() {
		List<MessageListener> listeners = getListener(getCurrentSystemUserId(), false,
				MessageListenerType.Cc, MessageListenerType.To);

		// A user who is not listed may open a customer to-do. A To listener for the current user
		// is added so the confirmation has a listener to land on.
		if (listeners.isEmpty() && isToDo() && getToDo() != null && getToDo().isCustomerToDo()) {
			MessageListener newListener = new MessageListener(getMessageId(),
					getCurrentSystemUserId(), MessageListenerType.To, false);
			Listeners.add(newListener);
			listeners.add(newListener);
		}

		for (MessageListener messageListener : listeners) {
			messageListener.confirmReceived();
		}
	}

	public void delete(MessageListenerType... type) {
		for (MessageListener messageListener : getListener(getCurrentSystemUserId(), false, type)) {
			messageListener.delete();
		}
	}

	public String getCcRecipientNames() {
		return getRecipientNames(MessageListenerType.Cc);
	}

	public List<Recipient> getCcRecipients() {
		return getRecipients(MessageListenerType.Cc);
	}

	public String getCustomerName() {
		String customerName = "";
		if (isToDo() && ToDo != null) {
			// Joins the customer name and first name with a space, and a blank result falls back
			// to a localized not-found label. Messages that are not to-dos return an empty string.
			customerName = StringT.join(" ", ToDo.getCustomerName(), ToDo.getCustomerFirstName());

			if (StringT.isNullOrWhiteSpace(customerName))
				customerName = PerigonMobileApplication.getInstance().getApplicationContext()
						.getString(R.string.LabelCustomerNameNotFound);
		}
		return customerName;
	}

	public DeliveryStatus getDeliveryStatus() {
		// Returns null when the message has no listeners at all.
		if (Listeners == null || Listeners.isEmpty())
			return null;

		int readCount = 0;
		int receivedCount = 0;
		int sentCount = 0;
		int noDeliveryStatusCount = 0;
		// Only To and Cc listeners count. Any unsent one makes the whole message Unsent at once.
		List<MessageListener> messageListeners = getListener(null, false, MessageListenerType.To,
				MessageListenerType.Cc);

		for (MessageListener m : messageListeners) {
			if (!m.hasDeliveryStatus()) {
				noDeliveryStatusCount++;
			}

			if (!m.isSent())
				return DeliveryStatus.Unsent;

			sentCount++;

			if (m.isRead())
				readCount++;

			if (m.isReceived())
				receivedCount++;

		}

		// Listeners without a delivery status are left out of deliveryCount but still add to the
		// received and read counts. Example: three sent listeners, one without status, two
		// received and one read give deliveryCount 2, receivedCount 2 and readCount 1, so the
		// result is Received.
		int deliveryCount = messageListeners.size() - noDeliveryStatusCount;

		if (deliveryCount <= 0) {
			// Reached when no listener carries a delivery status, including when there are no To
			// or Cc listeners: Sent if any was counted as sent, else Unsent.
			return sentCount > 0 ? DeliveryStatus.Sent : DeliveryStatus.Unsent;
		}

		// Every tracked listener must be received before the status reaches Received, and read
		// before it reaches Read.
		if (receivedCount < deliveryCount)
			return DeliveryStatus.Sent;

		if (readCount < deliveryCount)
			return DeliveryStatus.Received;

		return DeliveryStatus.Read;
	}

	public Date getDue() {
		return Due;
	}

	public ImportanceType getImportance() {
		return Importance;
	}

	public List<MessageListener> getListeners() {
		return Listeners;
	}

	public UUID getMessageId() {
		return MessageId;
	}

	public Date getRead() {
		// Reads only from the current user's first To or Cc listener.
		List<MessageListener> listeners = getListener(getCurrentSystemUserId(), true,
				MessageListenerType.Cc, MessageListenerType.To);

		return !listeners.isEmpty() ? listeners.get(0).getRead() : null;
	}

	public Date getReceived() {
		List<MessageListener> listeners = getListener(getCurrentSystemUserId(), true,
				MessageListenerType.Cc, MessageListenerType.To);

		return !listeners.isEmpty() ? listeners.get(0).getReceived() : null;
	}

	public UUID getSenderId() {
		MessageListener messageListener = getSenderListener();

		if (messageListener == null)
			return null;

		return messageListener.getSystemUserId();
	}

	public String getSenderName() {
		Recipient sender = PerigonInfoData.getInstance().getRecipient(getSenderId());
		return sender != null ? sender.getFullName() : "";
	}

	public Date getSent() {
		MessageListener messageListener = getSenderListener();

		if (messageListener == null)
			return null;

		return messageListener.getSent();
	}

	public String getSubject() {
		return Subject;
	}

	public String getText() {
		return Text;
	}

	public ToDo getToDo() {
		return ToDo;
	}

	public String getToRecipientNames() {
		return getRecipientNames(MessageListenerType.To);
	}

	public List<Recipient> getToRecipients() {
		return getRecipients(MessageListenerType.To);
	}

	public boolean isCurrentUserCcRecipient() {
		return isCurrentUserRecipient(MessageListenerType.Cc);
	}

	public boolean isCurrentUserSender() {
		// Compares against the first sender listener's user, and is false when no service user is
		// set.
		return getCurrentSystemUserId() != null && getCurrentSystemUserId().equals(getSenderId());
	}

	public boolean isDeleted() {
		// True when each of the current user's To and Cc listeners is deleted, and also when the
		// user has no such listener at all.
		for (MessageListener messageListener : getListener(getCurrentSystemUserId(), false,
				MessageListenerType.Cc, MessageListenerType.To)) {
			if (!messageListener.isDeleted())
				return false;
		}
		return true;
	}

	public Boolean isInitial() {
		// A message is initial when it is linked to a to-do and its Key matches the
		// initial-message key per StringT.compare.
		return ToDoId != null && StringT.compare(INITIAL_MESSAGE_FOR_TO_DO_KEY, Key, true) == 0;
	}

	public boolean isRead() {
		List<MessageListener> listeners = getListener(getCurrentSystemUserId(), true,
				MessageListenerType.Cc, MessageListenerType.To);

		return !listeners.isEmpty() && listeners.get(0).isRead();
	}

	public boolean isReceiptConfirmed() {
		List<MessageListener> listeners = getListener(getCurrentSystemUserId(), true,
				MessageListenerType.Cc, MessageListenerType.To);

		return !listeners.isEmpty() && listeners.get(0).isReceived();
	}

	public boolean isRecipient() {

		boolean normalRecipient = !getListener(getCurrentSystemUserId(), true,
				MessageListenerType.Cc, MessageListenerType.To).isEmpty();

		// Any user counts as a recipient of a customer to-do, even without a listener of their
		// own.
		boolean customerTodoRecipient = isToDo() && getToDo() != null && getToDo().isCustomerToDo();

		return normalRecipient || customerTodoRecipient;
	}

	public boolean isToDo() {
		return ToDoId != null && isInitial();
	}

	public void read() {
		List<MessageListener> listeners = getListener(getCurrentSystemUserId(), false,
				MessageListenerType.Cc, MessageListenerType.To);

		// As in confirmReceipt, an unlisted user reading a customer to-do first gets a To
		// listener, so the read is recorded.
		if (listeners.isEmpty() && isToDo() && getToDo() != null && getToDo().isCustomerToDo()) {
			MessageListener newListener = new MessageListener(getMessageId(),
					getCurrentSystemUserId(), MessageListenerType.To, false);
			Listeners.add(newListener);
			listeners.add(newListener);
		}

		for (MessageListener messageListener : listeners) {
			messageListener.read();
		}
	}

	public boolean tryUpdate(RootMessageNotification notification) {

		if (!isValidNotification(notification)) {
			return false;
		}

		boolean result = false;
		// Non-short-circuit |= runs all three updates, even after one has reported a change.
		result |= tryUpdateMessageListeners(notification.MessageStatus);
		result |= tryUpdateSubject(notification.Subject);
		result |= tryUpdateToDo(notification);

		return result;
	}

	public void setSent() {
		// No type and no user are given, so every listener, the sender's included, is marked sent.
		List<MessageListener> messageListeners = getListener(null, false);
		for (MessageListener messageListener : messageListeners) {
			if (messageListener != null) {
				messageListener.setSent();
			}
		}
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();

		PerigonMobileApplication application = PerigonMobileApplication.getInstance();

		String lineSeparator = System.lineSeparator();
		// Builds a plain-text quote block: separator, From, Sent if known, To, Cc, Subject, Due if
		// set, then a blank line and the body.
		sb.append(lineSeparator + lineSeparator + "_______________________________________________" + lineSeparator);
		sb.append(application.getString(R.string.LabelFrom) + ": " + getSenderName() + lineSeparator);

		// A to-do message prints the to-do's sent date when it has one, otherwise the message's
		// sent date.
		Date sent = this.isToDo() && this.ToDo != null && this.ToDo.getSent() != null
				? this.ToDo.getSent() : this.getSent();
		if (sent != null) {
			sb.append(application.getString(R.string.LabelDateSent) + ": "
					+ DateHelper.longDateTimeFormat.format(sent)
					+ lineSeparator);
		}

		sb.append(application.getString(R.string.LabelToRecipients) + ": " + getToRecipientNames() + lineSeparator);
		sb.append(application.getString(R.string.LabelCc) + ": " + getCcRecipientNames() + lineSeparator);
		sb.append(application.getString(R.string.LabelSubject) + ": " + getSubject() + lineSeparator);

		if (getDue() != null) {
			sb.append(application.getString(R.string.LabelDueDate) + ": "
					+ DateHelper.longDateTimeFormat.format(this.getDue()) + lineSeparator);
		}

		// Java string concatenation appends a null text as the word null.
		sb.append(lineSeparator + getText());

		return sb.toString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This field order is the wire format the Parcel constructor reads back, so both must
		// change together.
		ParcelableT.writeUUID(dest, MessageId);
		ParcelableT.writeDate(dest, Due);
		// A null Importance or Manifestation is written as Unknown's value and is read back
		// through fromInt of that value.
		dest.writeInt(Importance == null ? ImportanceType.Unknown.getValue() : Importance.getValue());
		dest.writeString(Key);
		ParcelableT.writeArrayList(dest, Listeners);
		dest.writeInt(Manifestation == null ? MailboxItemManifestation.Unknown.getValue() : Manifestation.getValue());
		dest.writeString(Subject);
		dest.writeString(Text);
		dest.writeParcelable(ToDo, flags);
		ParcelableT.writeUUID(dest, ToDoId);
	}

	public static final Parcelable.Creator<Message> CREATOR = new Parcelable.Creator<Message>() {
		public Message createFromParcel(Parcel in) {
			return new Message(in);
		}

		public Message[] newArray(int size) {
			return new Message[size];
		}
	};
}
