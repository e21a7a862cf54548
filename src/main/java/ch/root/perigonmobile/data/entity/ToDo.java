/*
 * Models a to-do item shared by several users. Each participant is a listener entry typed Sender,
 * Commissioner or Observer, and carries its own accepted, completed, rejected, deleted and sent
 * state. The overall status is derived from these entries, and the result depends on the to-do
 * type (all recipients or one of the recipients) and on whether it is read from the sender's or
 * the commissioner's view. The current user's id is fetched from the application's service user on
 * every call rather than stored. Incoming notifications merge into the listener list through
 * tryUpdate, and the object travels between components as a Parcel whose write and read order must
 * match.
 */
package ch.root.perigonmobile.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.data.enumeration.ImportanceType;
import ch.root.perigonmobile.data.enumeration.MailboxItemManifestation;
import ch.root.perigonmobile.data.enumeration.ToDoListenerType;
import ch.root.perigonmobile.data.enumeration.ToDoStatus;
import ch.root.perigonmobile.data.enumeration.ToDoType;
import ch.root.perigonmobile.perigoninfodata.PerigonInfoData;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.ParcelableT;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

/** To-Do */
public class ToDo implements Parcelable {

    /**
     * No code here assigns the customer name fields except the Parcel constructor, so a to-do
     * built with the public constructor keeps them null.
     */
    private String CustomerFirstName;
    /**
     * A non-null value marks a customer to-do (see isCustomerToDo), which changes how assume,
     * getSent, isDeleted and the commissioner status behave.
     */
    private UUID CustomerId;
    private String CustomerName;

    @SuppressWarnings("unused")
    private String Key;

    @SuppressWarnings("unused")
    private MailboxItemManifestation Manifestation;
    @SuppressWarnings("unused")
    private Date Modified;

    private Date Due;
    private Date ValidFrom;
    private String Subject;
    private UUID ToDoId;
    private String Text;
    private ImportanceType Importance;
    private ToDoType Type;
    /**
     * Holds every participant entry; getListeners hands out this same list, so changes made by
     * callers change the to-do, and most queries filter it through getListener.
     */
    private List<ToDoListener> Listeners;

    public String getCustomerFirstName() {
        return CustomerFirstName;
    }

    public UUID getCustomerId() {
        return CustomerId;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public Date getValidFrom() {
        return ValidFrom;
    }

    public Date getDue() {
        return Due;
    }

    /**
     * Rebuilds instances through the private Parcel constructor, which reads fields in the order
     * writeToParcel writes them.
     */
    public static final Creator<ToDo> CREATOR = new Creator<ToDo>() {
        @Override
        public ToDo createFromParcel(Parcel in) {
            return new ToDo(in);
        }

        @Override
        public ToDo[] newArray(int size) {
            return new ToDo[size];
        }
    };

    /** Creates a new ToDo.
     * @param customerId Customer ID
     * @param validFrom Date from which the ToDo is valid
     * @param due Date due
     * @param importance Importance of ToDo
     * @param subject Subject
     * @param text Text
     * @param type ToDo type
     */
    public ToDo(UUID customerId, Date validFrom, Date due, ImportanceType importance, String subject, String text, ToDoType type) {
        // A fresh random id is made on each construction, so two to-dos built from the same
        // arguments are still distinct.
        ToDoId = UUID.randomUUID();
        CustomerId = customerId;
        Due = due;
        Importance = importance;
        Key = "";
        Listeners = new ArrayList<>();
        Manifestation = MailboxItemManifestation.Normal;
        Modified = DateHelper.getNow();
        Subject = subject;
        Text = text;
        Type = type;
        ValidFrom = validFrom;
        addSender();
    }

    private ToDo(Parcel in) {
        ToDoId = ParcelableT.readUUID(in);
        CustomerFirstName = in.readString();
        CustomerId = ParcelableT.readUUID(in);
        CustomerName = in.readString();
        Due = ParcelableT.readDate(in);
        Importance = ImportanceType.fromInt(in.readInt());
        Key = in.readString();
        Listeners = ParcelableT.readArrayList(in, ToDoListener.CREATOR);
        Manifestation = MailboxItemManifestation.fromInt(in.readInt());
        Modified = ParcelableT.readDate(in);
        Subject = in.readString();
        Text = in.readString();
        Type = ToDoType.fromInt(in.readInt());
        ValidFrom = ParcelableT.readDate(in);
    }

    private void addSender() {
        // The current user becomes the sender, and the same id is passed for both user arguments
        // of the listener.
        @SuppressWarnings("ConstantConditions") UUID systemUserId = PerigonMobileApplication.getInstance().getServiceUser().getSystemUserId();
        ToDoListener sender = new ToDoListener(ToDoId, systemUserId, systemUserId, ToDoListenerType.Sender, false);
        Listeners.add(sender);
    }

    /** Gets COMMISSIONER listener for current system user. */
    private ToDoListener getCommissionerListenerForCurrentUser() {
        // getListener with first set to true yields at most one entry, so this returns that entry
        // or null.
        List<ToDoListener> listeners = getListener(getCurrentSystemUserId(), true, ToDoListenerType.Commissioner);
        //noinspection ConstantConditions
        ToDoListener listener = listeners == null || listeners.size() < 1 ? null : listeners.get(0);
        return listener;
    }

    private UUID getCurrentSystemUserId() {
        return PerigonMobileApplication.getInstance().getServiceUser().getSystemUserId();
    }

    /** Gets OBSERVER listener for current system user. */
    private ToDoListener getObserverListenerForCurrentUser() {
        List<ToDoListener> listeners = getListener(getCurrentSystemUserId(), true, ToDoListenerType.Observer);
        //noinspection ConstantConditions
        ToDoListener listener = listeners == null || listeners.size() < 1 ? null : listeners.get(0);
        return listener;
    }

    /** Gets SENDER listener. */
    private ToDoListener getSenderListener() {
        // A null user id matches any user, so this returns the first Sender entry whoever it
        // belongs to.
        List<ToDoListener> listeners = getListener(null, true, ToDoListenerType.Sender);
        //noinspection ConstantConditions
        ToDoListener listener = listeners == null || listeners.size() < 1 ? null : listeners.get(0);
        return listener;
    }

    /**
     * Commissioner view, built from the current user's first Commissioner entry; every path not
     * listed below returns null.
     */
    private ToDoStatus getToDoStatusForCommissioner() {
        List<ToDoListener> commissionerListeners = getListener(getCurrentSystemUserId(), true, ToDoListenerType.Commissioner);
        // All recipients: only an entry that has a status counts; rejected wins, accepted and
        // completed gives Done, any other status gives Assumed, and an entry with no status gives
        // null.
        if (isAllRecipients()) {
            if (!commissionerListeners.isEmpty()) {
                ToDoListener toDoListener = commissionerListeners.get(0);
                if (toDoListener.hasToDoStatus()) {
                    if (toDoListener.isRejected()) {
                        return ToDoStatus.Rejected;
                    } else if (toDoListener.isAccepted() && toDoListener.isCompleted()) {
                        return ToDoStatus.Done;
                    } else {
                        return ToDoStatus.Assumed;
                    }
                }
            }
        } else if (isOneRecipient()) {
            // One recipient: a deleted own entry gives null; otherwise accepted and completed is
            // Done, accepted alone is Assumed, not accepted is Open.
            if (!commissionerListeners.isEmpty()) {
                ToDoListener toDoListener = commissionerListeners.get(0);
                if (!toDoListener.isDeleted()) {
                    if (toDoListener.isAccepted()) {
                        if (toDoListener.isCompleted()) {
                            return ToDoStatus.Done;
                        } else {
                            return ToDoStatus.Assumed;
                        }
                    } else {
                        return ToDoStatus.Open;
                    }
                }
            } else if (isCustomerToDo()) { // Customer-ToDo
                // With no own entry on a customer to-do, the result is Open only while the sender
                // entry is not deleted and the sender view is Open. An empty sender list counts as
                // deleted, so a to-do without a sender gives null.
                if (!isDeletedForAllListener(getListener(null, true, ToDoListenerType.Sender), false)) {
                    if (getToDoStatusForSender() == ToDoStatus.Open) {
                        return ToDoStatus.Open;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Sender view over all Commissioner entries; null when every Sender entry is deleted (an empty
     * list counts as deleted) or when the type is neither all recipients nor one recipient.
     */
    private ToDoStatus getToDoStatusForSender() {
        if (!isDeletedForAllListener(getListener(null, false, ToDoListenerType.Sender), false)) {
            if (isAllRecipients()) {
                List<ToDoListener> commissionerListeners = getListener(null, false, ToDoListenerType.Commissioner);
                // One accepted but unfinished commissioner returns Assumed at once. Example: four
                // commissioners, one without status, one rejected and two accepted and completed
                // give unassigned 1, sumListener 3, rejected 1, done 2, so done + rejected equals
                // 3 and the result is Done.
                int rejected = 0, unassigned = 0, done = 0;
                for (ToDoListener toDoListener : commissionerListeners) {
                    if (!toDoListener.hasToDoStatus()) {
                        unassigned++;
                    } else if (toDoListener.isRejected()) {
                        rejected++;
                    } else if (toDoListener.isAccepted()) {
                        if (!toDoListener.isCompleted()) {
                            return ToDoStatus.Assumed;
                        } else {
                            done++;
                        }
                    }
                }

                // An entry that has a status but is neither rejected nor accepted counts toward
                // sumListener and neither tally, so it pushes the result to Assumed.
                int sumListener = commissionerListeners.size() - unassigned;
                if (sumListener <= 0) {
                    // When no one has a status yet, or the list is empty, the result is Open.
                    return ToDoStatus.Open;
                } else if (rejected == sumListener) {
                    return ToDoStatus.Rejected;
                } else if (done + rejected == sumListener) {
                    return ToDoStatus.Done;
                } else {
                    return ToDoStatus.Assumed;
                }
            } else if (isOneRecipient()) {
                // The first Commissioner that has accepted decides between Done and Assumed;
                // deleted flags are not consulted here, and if nobody accepted the result is Open.
                for (ToDoListener toDoListener : Listeners) {
                    if (toDoListener.getType() == ToDoListenerType.Commissioner) {
                        if (toDoListener.isAccepted()) {
                            if (toDoListener.isCompleted()) {
                                return ToDoStatus.Done;
                            } else {
                                return ToDoStatus.Assumed;
                            }
                        }
                    }
                }
                return ToDoStatus.Open;
            }
        }
        return null;
    }

    /** Returns true iff ToDo is completed by the given user. */
    private boolean isCompletedByUser(UUID systemUserId) {
        List<ToDoListener> listeners = getListener(systemUserId, true, ToDoListenerType.Commissioner);
        //noinspection ConstantConditions
        ToDoListener listener = listeners == null || listeners.size() <= 0 ? null : listeners.get(0);
        return listener != null && listener.isCompleted();
    }

    /**
     * Each incoming status is matched to an existing entry by user id and listener type. With no
     * match a new listener is appended; otherwise the first match is updated. A null SystemUserId
     * matches the first entry of that type for any user.
     */
    private boolean tryUpdateToDoListeners(List<ch.root.perigonmobile.data.entity.ToDoStatus> todoStatus) {
        boolean changed = false;
        if (Listeners != null && todoStatus != null) {
            for (ch.root.perigonmobile.data.entity.ToDoStatus status : todoStatus) {
                if (status == null) {
                    continue;
                }

                List<ToDoListener> listeners = getListener(status.SystemUserId, true, status.Type);
                if (listeners.isEmpty()) {
                    //New listener
                    Listeners.add(new ToDoListener(ToDoId, status));
                    changed = true;
                } else {
                    //Update existing listener
                    ToDoListener toDoListener = listeners.get(0);
                    // changed becomes true if any single entry reports an update, and it is never
                    // reset to false.
                    changed |= toDoListener.tryUpdate(status);
                }
            }
        }
        return changed;
    }

    private boolean tryUpdateSubject(String subject) {
        boolean changed = false;
        if (subject != null) {
            Subject = subject;
            changed = true;
        }
        return changed;
    }

    boolean tryUpdate(RootMessageNotification root) {
        // Non-short-circuit | so the subject is still applied when the listener merge already
        // reported a change.
        return tryUpdateToDoListeners(root.ToDoStatus) | tryUpdateSubject(root.Subject);
    }

    /** Adds new recipient to ToDo. */
    public void addRecipient(UUID recipientId, boolean isObserver) {
        // The current user is passed as the second user argument of the new entry.
        UUID currentUserId = PerigonMobileApplication.getInstance().getServiceUser().getSystemUserId();

        Recipient recipient = PerigonInfoData.getInstance().getRecipient(recipientId);
        // The group flag is true only when the recipient is known and has at least one member.
        boolean hasGroupMember = recipientId != null && recipient != null && recipient.getMembers().size() > 0;

        Listeners.add(new ToDoListener(ToDoId, recipientId, currentUserId, isObserver ? ToDoListenerType.Observer : ToDoListenerType.Commissioner, hasGroupMember));
    }

    /**
     * Uses the current user's Commissioner entry. If there is none, a customer to-do gets a new
     * one whose second user is the sender, if a sender exists; for any other to-do nothing changes
     * and null is returned.
     */
    public ToDoListener assume() {
        List<ToDoListener> toDoListenerList = getListener(getCurrentSystemUserId(), true, ToDoListenerType.Commissioner);
        ToDoListener listener = null;
        if (toDoListenerList.isEmpty()) {
            if (isCustomerToDo()) {
                ToDoListener senderListener = getSenderListener();
                ToDoListener assignedListener = new ToDoListener(ToDoId, getCurrentSystemUserId(),
                        senderListener == null ? null : senderListener.getSystemUserId(), ToDoListenerType.Commissioner, false);
                Listeners.add(assignedListener);
                listener = assignedListener;
            }
        } else {
            listener = toDoListenerList.get(0);
        }

        if (listener != null) {
            // The entry is marked sent before assume runs, so a listener found here is marked sent
            // even when assume then fails and null is returned.
            listener.setSent();
            if (listener.assume()) {
                return listener;
            }
        }
        return null;
    }

    public ToDoListener complete() {
        List<ToDoListener> toDoListenerList = getListener(getCurrentSystemUserId(), true, ToDoListenerType.Commissioner);
        // Because first is true the list holds zero or one entry, so this needs an own
        // Commissioner entry whose complete call succeeds.
        if (toDoListenerList.size() == 1 && toDoListenerList.get(0) != null && toDoListenerList.get(0).complete()) {
            return toDoListenerList.get(0);
        } else {
            return null;
        }
    }

    public Iterable<ToDoListener> getAcceptedCommissionerListeners() {
        List<ToDoListener> selectedListeners = new ArrayList<>();
        if (Listeners != null) {
            for (ToDoListener toDoListener : Listeners) {
                // Collects Commissioner entries that are accepted, not completed and not deleted
                // into a new list.
                if (toDoListener != null && toDoListener.getType() == ToDoListenerType.Commissioner && toDoListener.isAccepted() && !toDoListener.isCompleted() && !toDoListener.isDeleted()) {
                    selectedListeners.add(toDoListener);
                }
            }
        }
        return selectedListeners;
    }

    /**
     * A null user id matches any user, and null or empty types match any type; first stops the
     * scan after the first match. It always returns a new list, never null, so getListener(null,
     * false) yields every non-null entry.
     */
    public List<ToDoListener> getListener(UUID systemUserId, boolean first, ToDoListenerType... types) {
        List<ToDoListener> selectedListeners = new ArrayList<>(3);
        boolean isRequestForSpecificToDoType = (types != null && types.length > 0);
        if (Listeners != null) {
            for (ToDoListener listener : Listeners) {
                if (listener != null && (!isRequestForSpecificToDoType || Arrays.asList(types).contains(listener.getType())) && (systemUserId == null || systemUserId.equals(listener.getSystemUserId()))) {
                    selectedListeners.add(listener);
                    if (first) {
                        break;
                    }
                }
            }
        }
        return selectedListeners;
    }

    public List<ToDoListener> getListeners() {
        return Listeners;
    }

    /**
     * Fallback order: the sent date of the current user's Commissioner entry, then of their
     * Observer entry, then of the Sender entry, but the sender's date is used only on a customer
     * to-do or when the current user is the sender.
     */
    public Date getSent() {
        Date date = null;

        ToDoListener commissionerListenerForCurrentUser = getCommissionerListenerForCurrentUser();
        if (commissionerListenerForCurrentUser != null) {
            date = commissionerListenerForCurrentUser.getSent();
        }

        if (date == null) {
            ToDoListener observerListenerForCurrentUser = getObserverListenerForCurrentUser();
            if (observerListenerForCurrentUser != null) {
                date = observerListenerForCurrentUser.getSent();
            }
        }

        if (date == null) {
            ToDoListener senderListener = getSenderListener();
            if (senderListener != null && (isCustomerToDo() || getCurrentSystemUserId() != null && getCurrentSystemUserId().equals(senderListener.getSystemUserId()))) {
                date = senderListener.getSent();
            }
        }

        return date;
    }

    public String getSubject() {
        return Subject;
    }

    void setSubject(String subject) {
        Subject = subject;
    }

    public String getText() {
        return Text;
    }

    public UUID getToDoId() {
        return ToDoId;
    }

    /** Returns the ToDo status to ease operation.
     * @param forceReturnStatusForSender Force return status for Sender.
     */
    public ToDoStatus getToDoStatus(boolean forceReturnStatusForSender) {
        // Forcing the sender view ignores the user's role; otherwise only commissioners get a
        // status, so observers and senders who are not commissioners receive null.
        if (Listeners != null) {
            if (forceReturnStatusForSender) {
                return getToDoStatusForSender();
            } else if (isCommissioner()) {
                return getToDoStatusForCommissioner();
            } else {
                return null;
            }
        }
        return null;
    }

    public ToDoType getToDoType() {
        return Type;
    }

    /** Returns true iff someone has accepted the ToDo (Commissioner). */
    @Deprecated
    public boolean isAccepted() {
        // Scans every Commissioner entry of any user and returns true on the first accepted one.
        List<ToDoListener> toDoListenerList = getListener(null, false, ToDoListenerType.Commissioner);
        if (toDoListenerList != null) {
            for (ToDoListener listener : toDoListenerList) {
                if (listener.isAccepted()) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Returns true iff the current user has accepted the ToDo (Commissioner) and not yet completed it. */
    @Deprecated
    public boolean isAcceptedByCurrentUser() {
        // Reads the raw accepted and completed dates of the current user's first Commissioner
        // entry; if no such entry exists the result is false.
        List<ToDoListener> toDoList = getListener(getCurrentSystemUserId(), true, ToDoListenerType.Commissioner);
        //noinspection ConstantConditions
        return toDoList != null && toDoList.size() > 0 && toDoList.get(0).getAccepted() != null && toDoList.get(0).getCompleted() == null;
    }

    /** Returns true iff this is an AllRecipients ToDo. */
    public boolean isAllRecipients() {
        return Type == ToDoType.AllRecipients;
    }

    /** Returns true iff this is a Customer-ToDo or the current user is a Commissioner of the ToDo. */
    public boolean isCommissioner() {
        // On a customer to-do every user counts as a commissioner, even without an own entry.
        return isCustomerToDo() || getListener(getCurrentSystemUserId(), true, ToDoListenerType.Commissioner).size() == 1;
    }

    /** Returns true iff the ToDo is done or rejected from the sender's view. */
    @Deprecated
    public boolean isCompleted() {
        // Always read from the sender's view, so a rejected to-do also counts as completed.
        ToDoStatus status = getToDoStatus(true);
        return status == ToDoStatus.Done || status == ToDoStatus.Rejected;
    }

    /** Returns true iff the ToDo is completed by the current user (Commissioner).
     * Helper method to ease the call.
     */
    @Deprecated
    public boolean isCompletedByCurrentUser() {
        // Delegates to isCompletedByUser, which looks only at the current user's first
        // Commissioner entry.
        return isCompletedByUser(getCurrentSystemUserId());
    }

    /** Returns true iff this is a Customer-ToDo. */
    public boolean isCustomerToDo() {
        return CustomerId != null;
    }

    /** Marks the current user's listeners of the given types as deleted. */
    public void delete(ToDoListenerType... types) {
        // Passing no types marks every entry of the current user as deleted.
        for (ToDoListener listener : getListener(getCurrentSystemUserId(), false, types)) {
            listener.setDeleted();
        }
    }

    /** Returns true iff ToDo is marked as deleted by the current user (Sender/Commissioner). */
    public boolean isDeleted(ToDoListenerType... type) {
        // The unassigned flag is true on a customer to-do whose sender status is Open when the
        // types include Commissioner or are empty. Then a user with no own Commissioner entry is
        // not deleted; for example a user without any entry gets an empty list, which on its own
        // would count as deleted, but the result is false.
        return isDeletedForAllListener(getListener(getCurrentSystemUserId(), false, type), isCustomerToDo()
                && (type == null || type.length == 0 || Arrays.asList(type).contains(ToDoListenerType.Commissioner))
                && getToDoStatusForSender() == ToDoStatus.Open);
    }

    /**
     * True when every given entry is deleted, and an empty list also counts as deleted. The flag
     * is cleared by the first Commissioner seen, so it only vetoes the result when no Commissioner
     * entry was reached before the loop ended.
     */
    private static boolean isDeletedForAllListener(Iterable<ToDoListener> listeners, boolean considerUnassignedCommissioner) {
        boolean deleted = true;
        Iterator<ToDoListener> iterator = listeners.iterator();
        while (iterator.hasNext() && deleted) {
            ToDoListener toDoListener = iterator.next();
            deleted = toDoListener.isDeleted();
            if (toDoListener.getType() == ToDoListenerType.Commissioner) {
                considerUnassignedCommissioner = false;
            }
        }
        // The loop stops at the first entry that is not deleted, and then the result is false
        // whatever the flag says.
        boolean isFullyDeleted = (deleted && !considerUnassignedCommissioner);
        return isFullyDeleted;
    }

    /** Returns true iff the current user is an Observer of the ToDo. */
    public boolean isObserver() {
        // With first set, the size is 0 or 1, so equality with 1 means an entry exists.
        return getListener(getCurrentSystemUserId(), true, ToDoListenerType.Observer).size() == 1;
    }

    /* Returns true iff this is an OneOfTheRecipients ToDo. */
    public boolean isOneRecipient() {
        return Type == ToDoType.OneOfTheRecipients;
    }

    /** Returns true iff the ToDo is rejected by the current user. */
    @Deprecated
    public boolean isRejectedByCurrentUser() {
        // False when the current user has no Commissioner entry.
        List<ToDoListener> toDoList = getListener(getCurrentSystemUserId(), true, ToDoListenerType.Commissioner);
        //noinspection ConstantConditions
        return toDoList != null && toDoList.size() > 0 && toDoList.get(0).isRejected();
    }

    /** Returns true iff the current user is a sender of the ToDo. */
    public boolean isSender() {
        // As in isObserver, size 1 here just means an entry was found.
        return getListener(getCurrentSystemUserId(), true, ToDoListenerType.Sender).size() == 1;
    }

    /** Rejects the ToDo by the current user. */
    public void reject() {
        // Does nothing when the current user has no Commissioner entry.
        List<ToDoListener> toDoListenerList = getListener(getCurrentSystemUserId(), true, ToDoListenerType.Commissioner);
        if (toDoListenerList != null && toDoListenerList.size() == 1) {
            toDoListenerList.get(0).reject();
        }
    }

    /** Returns ToDo to pool. */
    public ToDoListener returnToPool() {
        List<ToDoListener> toDoListenerList = getListener(getCurrentSystemUserId(), true, ToDoListenerType.Commissioner);
        // Returns the current user's Commissioner entry only when its returnToPool call reports
        // success; otherwise it returns null.
        if (toDoListenerList.size() == 1 && toDoListenerList.get(0) != null && toDoListenerList.get(0).returnToPool()) {
            return toDoListenerList.get(0);
        } else {
            return null;
        }
    }

    /** Sets ToDo to be sent. */
    public void setSent() {
        // With a null user and no types, getListener returns every non-null entry, so all
        // participants are marked sent.
        List<ToDoListener> listener = getListener(null, false);
        for (ToDoListener toDoListener : listener) {
            if (toDoListener != null) {
                toDoListener.setSent();
            }
        }
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        ParcelableT.writeUUID(out, ToDoId);
        out.writeString(CustomerFirstName);
        ParcelableT.writeUUID(out, CustomerId);
        out.writeString(CustomerName);
        ParcelableT.writeDate(out, Due);
        // A null enum is written as its Unknown value, so this field never comes back as null from
        // the Parcel.
        out.writeInt((Importance == null ? ImportanceType.Unknown : Importance).getValue());
        out.writeString(Key);
        ParcelableT.writeArrayList(out, Listeners);
        // Same null handling as for Importance, using the Unknown manifestation.
        out.writeInt((Manifestation == null ? MailboxItemManifestation.Unknown : Manifestation).getValue());
        ParcelableT.writeDate(out, Modified);
        out.writeString(Subject);
        out.writeString(Text);
        // The type written here decides isAllRecipients and isOneRecipient after the object is
        // read back.
        out.writeInt((Type == null ? ToDoType.Unknown : Type).getValue());
        ParcelableT.writeDate(out, ValidFrom);
    }

    @Override
    public int describeContents() {
        // No special contents such as file descriptors are flagged, so 0 is returned.
        return 0;
    }
}
