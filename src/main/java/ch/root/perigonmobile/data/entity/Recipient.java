/*
 * Represents a named recipient that can also stand for a group, whose members are stored only as
 * UUIDs. getMembers resolves those IDs through the PerigonInfoData singleton, so it depends on
 * that shared data holding the members. The full name is built on first use and cached.
 * toCharSequence wraps the name in a RecipientSpan so it can be shown as one unit in text. Parcel
 * order is first name, last name, member IDs, recipient ID, name.
 */
package ch.root.perigonmobile.data.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.Spanned;

import ch.root.perigonmobile.perigoninfodata.PerigonInfoData;
import ch.root.perigonmobile.tools.ParcelableT;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.widget.RecipientSpan;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Recipient.
 */
public class Recipient implements Parcelable {
    public static final Parcelable.Creator<Recipient> CREATOR =
            new Parcelable.Creator<Recipient>() {

                public Recipient createFromParcel(Parcel in) {
                    return new Recipient(in);
                }

                public Recipient[] newArray(int size) {
                    return new Recipient[size];
                }
            };
    /**
     * UUID of the recipient.
     */
    private UUID RecipientId;
    /**
     * UUIDs of the members.
     */
    private UUID[] MemberIds;
    /**
     * Name.
     */
    private String Name;
    /**
     * First name.
     */
    private String FirstName;
    /**
     * Last name.
     */
    private String LastName;

    /**
     * Cache for getFullName. It is not parceled, so it is rebuilt on first use after unparceling.
     */
    private transient String _fullName;

    /**
     * Reads in the same order writeToParcel writes; both must change together.
     */
    public Recipient(Parcel dest) {
        FirstName = dest.readString();
        LastName = dest.readString();
        MemberIds = ParcelableT.readUUIDArray(dest);
        RecipientId = ParcelableT.readUUID(dest);
        Name = dest.readString();
    }

    /**
     * Gets the full name of the recipient, last name first.
     */
    public String getFullName() {
        // Computed once and reused. For example, LastName "Muster" and FirstName "Anna" give
        // "Muster Anna". A null or blank first name gives "Muster" with no trailing space, because
        // the separator is only added when both parts are non-blank. Both null gives "".
        if (_fullName == null) {
            _fullName = (LastName == null ? "" : LastName) + (StringT.isNullOrWhiteSpace(LastName) || StringT.isNullOrWhiteSpace(FirstName) ? "" : " ")
                    + (FirstName == null ? "" : FirstName);
        }

        return _fullName;
    }

    /**
     * Gets the list of all members.
     */
    public Set<Recipient> getMembers() {
        // Each ID is looked up in PerigonInfoData, and the set holds whatever that lookup returns;
        // the HashSet collapses repeated results. Null MemberIds yields an empty set.
        Set<Recipient> members = new HashSet<>();
        if (MemberIds != null) {
            for (UUID memberId : MemberIds) {
                members.add(PerigonInfoData.getInstance().getRecipient(memberId));
            }
        }

        return members;
    }

    /**
     * Gets the name of the recipient.
     */
    public String getName() {
        return Name;
    }

    /**
     * Gets the UUID of the recipient.
     */
    public UUID getRecipientId() {
        return RecipientId;
    }

    /**
     * Returns a char sequence representation of the recipient.
     */
    public CharSequence toCharSequence() {
        SpannableString result = new SpannableString(getName());
        int length = result.length();
        // The span is only attached to a non-empty name. EXCLUSIVE_EXCLUSIVE keeps text typed at
        // either edge out of the span.
        if (length > 0) {
            result.setSpan(new RecipientSpan(this), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return result;
    }

    /**
     * Returns the name of the recipient.
     */
    public String toString() {
        return Name;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Field order here must match the parcel constructor.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(FirstName);
        dest.writeString(LastName);
        ParcelableT.writeUUIDArray(dest, MemberIds);
        ParcelableT.writeUUID(dest, RecipientId);
        dest.writeString(Name);
    }
}
