/*
 * A dated note attached to an address and a group, with an optional importance flag and a validity
 * window from validFrom to validThru. Validity checks look only at validThru, while getIsFuture
 * looks at validFrom. compareTo combines both to sort current notes first, then future ones, then
 * expired ones, with important notes first inside each band. Dates are cloned on the way in and
 * out so stored values cannot be changed through a caller's reference, and the Parcelable code
 * copies fields in a fixed order.
 */
package ch.root.perigonmobile.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.ParcelableT;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.UUID;

import org.joda.time.LocalDate;

public class Note implements Parcelable, Comparable<Note> {

    // region Fields
    @SerializedName("NoteId")
    private UUID _noteId;
    @SerializedName("AddressId")
    private UUID _addressId;
    @SerializedName("GroupId")
    private UUID _groupId;
    @SerializedName("Text")
    private String _text;
    @SerializedName("ValidFrom")
    private Date _validFrom;
    @SerializedName("ValidThru")
    private Date _validThru;
    @SerializedName("IsImportant")
    private Boolean _important;
    @SerializedName("CreatorAddressId")
    private UUID _creatorAddressId;
    @SerializedName("CreateDateTime")
    private Date _createDateTime;
    @SerializedName("CreatorAddressName")
    private String _creatorAddressName;
    // endregion

    // region Constructors
    public Note(UUID addressId,
                UUID groupId,
                String text,
                Date validFrom,
                Date validThru,
                Boolean important,
                UUID creatorAddressId,
                Date createDateTime,
                String creatorAddressName) {
        // Each note built here gets a new random id, and null text is replaced by an empty string.
        _noteId = UUID.randomUUID();
        _addressId = addressId;
        _groupId = groupId;

        _text = text == null ? "" : text;
        if (validFrom != null) {
            _validFrom = (Date) validFrom.clone();
        }
        if (validThru != null) {
            _validThru = (Date) validThru.clone();
        }

        _important = important;
        _creatorAddressId = creatorAddressId;
        if (createDateTime != null) {
            _createDateTime = (Date) createDateTime.clone();
        }
        _creatorAddressName = creatorAddressName;
    }
    // endregion

    // region Validity

    // Checks whether note is valid on given date
    public boolean isValid(LocalDate date) {
        // Only the end date is checked: a note is valid on a date unless its validThru, as
        // returned by DateHelper.getDate, lies before that date, so a note without validThru never
        // expires. A null date yields false.
        return date != null &&
                (_validThru == null || !DateHelper.getDate(_validThru).before(date.toDate()));
    }
    // endregion

    // region Public Methods
    public Boolean getIsValid() {
        return isValid(new LocalDate());
    }

    public boolean getIsFuture() {
        // A note is future when its validFrom, via DateHelper.getDate, is after today; such a note
        // still counts as valid for getIsValid.
        return _validFrom != null && DateHelper.getDate(_validFrom).after(DateHelper.getToday());
    }

    public Boolean getIsExpired() {
        return !isValid(new LocalDate());
    }

    public NoteValidStatus getValidityGroupingValue() {
        // Future notes fall under Valid here, since only validThru decides.
        return getIsValid() ? NoteValidStatus.Valid : NoteValidStatus.Expired;
    }

    public UUID getNoteId() {
        return _noteId;
    }

    public UUID getAddressId() {
        return _addressId;
    }

    public UUID getGroupId() {
        return _groupId;
    }

    public void setGroupId(UUID value) {
        _groupId = value;
    }

    public String getText() {
        return _text;
    }

    public void setText(String value) {
        _text = value == null ? "" : value;
    }

    public Date getValidFrom() {
        return _validFrom == null ? null : (Date) _validFrom.clone();
    }

    public void setValidFrom(Date value) {
        _validFrom = value == null ? null : (Date) value.clone();
    }

    public Date getValidThru() {
        return _validThru == null ? null : (Date) _validThru.clone();
    }

    public void setValidThru(Date value) {
        _validThru = value == null ? null : (Date) value.clone();
    }

    public Boolean getIsImportant() {
        return _important;
    }

    public void setIsImportant(Boolean value) {
        _important = value;
    }

    public UUID getCreatorAddressId() {
        return _creatorAddressId;
    }

    public void setCreatorAddressId(UUID value) {
        _creatorAddressId = value;
    }

    public Date getCreateDateTime() {
        return _createDateTime == null ? null : (Date) _createDateTime.clone();
    }

    public String getCreatorAddressName() {
        return _creatorAddressName;
    }

    public void setCreatorAddressName(String creatorAddressName) {
        // Null becomes an empty string here, while the constructor keeps a null name as passed.
        _creatorAddressName = creatorAddressName == null ? "" : creatorAddressName;
    }
    // endregion

    // region Implementation of interface Comparable
    @Override
    public int compareTo(Note other) {
        // Bands: current valid notes sort first, then future notes, then expired ones; -1 puts
        // this note first and 1 puts it after.
        int result = 0;

        // Example: this note current and the other expired gives -1, while both current leaves 0
        // for the tie-breakers below.
        if (this.getIsValid() && (!other.getIsValid() || (!this.getIsFuture() && other.getIsFuture()))) {
            result = -1;
        }

        if (this.getIsFuture()) {
            result = other.getIsFuture() ? 0 : 2;

            // A future note sorts after a current one (1) but before an expired one (-1).
            if (result == 2) {
                result = other.getIsValid() ? 1 : -1;
            }
        }

        if (this.getIsExpired()) {
            result = other.getIsExpired() ? 0 : 2;

            if (result == 2) {
                // Any other note that is not expired is valid, so both branches give 1 and an
                // expired note sorts after it.
                result = other.getIsFuture() ? 1 : (other.getIsValid() ? 1 : -1);
            }
        }

        if (result == 0) {
            // Inside one band, important notes come first: Boolean compareTo places true after
            // false and the negation flips that; a null flag counts as not important.
            result = Boolean.valueOf(Boolean.TRUE.equals(this.getIsImportant()))
                    .compareTo(Boolean.TRUE.equals(other.getIsImportant())) * -1;

            if (result == 0) {
                // Still tied, the order DateHelper.compare gives for validFrom is reversed.
                result = DateHelper.compare(this.getValidFrom(), other.getValidFrom()) * -1;
            }
        }

        return result;
    }
    // endregion

    // region Implementation of interface Parcelable
    public static final Parcelable.Creator<Note> CREATOR = new Parcelable.Creator<Note>() {
        @Override
        public Note createFromParcel(Parcel source) {
            return new Note(source);
        }

        @Override
        public Note[] newArray(int size) {
            return new Note[size];
        }
    };

    /**
     * Reads in the same order writeToParcel writes; changing one side alone shifts every following
     * field.
     */
    public Note(Parcel in) {
        _noteId = ParcelableT.readUUID(in);
        _addressId = ParcelableT.readUUID(in);
        _groupId = ParcelableT.readUUID(in);
        _text = ParcelableT.readString(in);
        _validFrom = ParcelableT.readDate(in);
        _validThru = ParcelableT.readDate(in);
        _important = ParcelableT.readBoolean(in);
        _creatorAddressId = ParcelableT.readUUID(in);
        _createDateTime = ParcelableT.readDate(in);
        _creatorAddressName = ParcelableT.readString(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelableT.writeUUID(dest, _noteId);
        ParcelableT.writeUUID(dest, _addressId);
        ParcelableT.writeUUID(dest, _groupId);
        ParcelableT.writeString(dest, _text);
        ParcelableT.writeDate(dest, _validFrom);
        ParcelableT.writeDate(dest, _validThru);
        ParcelableT.writeBoolean(dest, _important);
        ParcelableT.writeUUID(dest, _creatorAddressId);
        ParcelableT.writeDate(dest, _createDateTime);
        ParcelableT.writeString(dest, _creatorAddressName);
    }
    // endregion
}
