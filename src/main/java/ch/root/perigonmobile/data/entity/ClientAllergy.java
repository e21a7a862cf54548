/*
 * Holds one allergy recorded for a client: its own ID, the client ID, the name of the user who
 * created it, a name, a note and a validity period. Instances come either from a Parcel, read in
 * the same order writeToParcel writes them (two UUIDs, three strings, two dates), or from the
 * client-ID constructor, which starts a new record. The setters then edit the client, name, note
 * and dates. The allergy ID and the creator name have no setters.
 */
package ch.root.perigonmobile.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.ParcelableT;

import java.util.Date;
import java.util.UUID;

/**
 * Perigon: ClientAllergy
 */
public final class ClientAllergy implements Parcelable {
    private UUID ClientAllergyId;
    private UUID ClientId;
    private String CreatedByAppUserName;
    private String Name;
    private String Note;
    private Date ValidFrom;
    private Date ValidThru;

    // region Parcelable
    public ClientAllergy(Parcel in) {
        ClientAllergyId = ParcelableT.readUUID(in);
        ClientId = ParcelableT.readUUID(in);
        CreatedByAppUserName = in.readString();
        Name = in.readString();
        Note = in.readString();
        ValidFrom = ParcelableT.readDate(in);
        ValidThru = ParcelableT.readDate(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelableT.writeUUID(dest, ClientAllergyId);
        ParcelableT.writeUUID(dest, ClientId);
        dest.writeString(CreatedByAppUserName);
        dest.writeString(Name);
        dest.writeString(Note);
        ParcelableT.writeDate(dest, ValidFrom);
        ParcelableT.writeDate(dest, ValidThru);
    }

    public static final Parcelable.Creator<ClientAllergy> CREATOR = new Parcelable.Creator<ClientAllergy>() {
        public ClientAllergy createFromParcel(Parcel in) {
            return new ClientAllergy(in);
        }

        public ClientAllergy[] newArray(int size) {
            return new ClientAllergy[size];
        }
    };
    // endregion

    // region Constructor
    public ClientAllergy(UUID clientId) {
        ClientAllergyId = UUID.randomUUID();    // New instances get a new ID
        ClientId = clientId;
        // The creator name is taken from the application's current service user, so getInstance
        // and getServiceUser must both return objects whenever a new allergy is built.
        CreatedByAppUserName = PerigonMobileApplication.getInstance().getServiceUser().getName();
        // A new allergy is valid from today with no end date, and its name and note stay null
        // until their setters are called.
        ValidFrom = DateHelper.getToday();
    }
    // endregion

    // region Public properties
    public UUID getClientAllergyId() {
        return ClientAllergyId;
    }

    public UUID getClientId() { return ClientId; }
    public void setClientId(UUID value) { ClientId = value; }

    public String getCreatedByAppUserName() {
        return CreatedByAppUserName;
    }

    public String getName() {
        return Name;
    }
    public void setName(String value) { Name = value; }

    public String getNote() {
        return Note;
    }
    public void setNote(String value) { Note = value; }

    public Date getValidFrom() {
        return ValidFrom;
    }
    public void setValidFrom(Date value) { ValidFrom = value; }

    public Date getValidThru() {
        return ValidThru;
    }
    public void setValidThru(Date value) { ValidThru = value; }
    // endregion
}
