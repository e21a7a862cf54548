/*
 * Holds one client's intolerance to a substance, with an optional note and a validity period, and
 * can be passed between Android components as a Parcelable. An instance comes either from the
 * client-id constructor, which fills in a new identity and defaults, or from a Parcel through
 * CREATOR. writeToParcel and the Parcel constructor must handle the same seven fields in the same
 * order. Only the note, substance and validity dates can be changed after construction.
 */
package ch.root.perigonmobile.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.ParcelableT;

import java.util.Date;
import java.util.UUID;

public final class ClientSubstanceIntolerance implements Parcelable {

    /**
     * Reads fields in exactly the order writeToParcel writes them: intolerance id, client id,
     * creator name, substance id, note, then the two dates. Reordering either side shifts every
     * later read onto the wrong value.
     */
    public ClientSubstanceIntolerance(Parcel in) {
        ClientSubstanceIntoleranceId = ParcelableT.readUUID(in);
        ClientId = ParcelableT.readUUID(in);
        CreatedByAppUserName = in.readString();
        SubstanceId = ParcelableT.readUUID(in);
        Note = in.readString();
        ValidFrom = ParcelableT.readDate(in);
        ValidThru = ParcelableT.readDate(in);
    }

    /**
     * Builds a new record with a fresh random id, the current service user's name as creator and
     * today as start of validity. SubstanceId, Note and ValidThru stay null until their setters
     * are called.
     */
    public ClientSubstanceIntolerance(UUID clientId) {
        ClientSubstanceIntoleranceId = UUID.randomUUID();
        ClientId = clientId;
        CreatedByAppUserName = PerigonMobileApplication.getInstance().getServiceUser().getName();
        ValidFrom = DateHelper.getToday();
    }

    private UUID ClientId;
    private UUID ClientSubstanceIntoleranceId;
    public String CreatedByAppUserName;
    private String Note;
    private UUID SubstanceId;
    private Date ValidFrom;
    private Date ValidThru;


    public UUID getClientId() {
        return ClientId;
    }

    public UUID getClientSubstanceIntoleranceId() {
        return ClientSubstanceIntoleranceId;
    }

    public String getCreatedByAppUserName() {
        return CreatedByAppUserName;
    }

    public String getNote() {
        return Note;
    }

    public void setNote(String note) {
        Note = note;
    }

    public UUID getSubstanceId() {
        return SubstanceId;
    }

    public void setSubstanceId(UUID substanceId) {
        SubstanceId = substanceId;
    }

    public Date getValidFrom() {
        return ValidFrom;
    }

    public void setValidFrom(Date validFrom) {
        ValidFrom = validFrom;
    }

    public Date getValidThru() {
        return ValidThru;
    }

    public void setValidThru(Date validThru) {
        ValidThru = validThru;
    }

    public static final Parcelable.Creator<ClientSubstanceIntolerance> CREATOR = new Parcelable.Creator<ClientSubstanceIntolerance>()
    {
        @Override
        public ClientSubstanceIntolerance createFromParcel(Parcel source) {
            return new ClientSubstanceIntolerance(source);
        }

        @Override
        public ClientSubstanceIntolerance[] newArray(int size) {
            return new ClientSubstanceIntolerance[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order must mirror the Parcel constructor field for field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelableT.writeUUID(dest, ClientSubstanceIntoleranceId);
        ParcelableT.writeUUID(dest, ClientId);
        dest.writeString(CreatedByAppUserName);
        ParcelableT.writeUUID(dest, SubstanceId);
        dest.writeString(Note);
        ParcelableT.writeDate(dest, ValidFrom);
        ParcelableT.writeDate(dest, ValidThru);
    }
}
