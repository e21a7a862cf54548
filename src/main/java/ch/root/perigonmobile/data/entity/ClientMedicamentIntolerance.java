/*
 * Holds one client's intolerance to a medicament base and parcels it field by field. Alongside the
 * intolerance it keeps a note, a validity period and the name of the app user who recorded it. The
 * Parcel constructor reads in the same order writeToParcel writes, so both must change together.
 */
package ch.root.perigonmobile.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.ParcelableT;

import java.util.Date;
import java.util.UUID;

public final class ClientMedicamentIntolerance implements Parcelable {
	public static final Parcelable.Creator<ClientMedicamentIntolerance> CREATOR = new Parcelable.Creator<ClientMedicamentIntolerance>() {
		public ClientMedicamentIntolerance createFromParcel(Parcel in) {
			return new ClientMedicamentIntolerance(in);
		}

		public ClientMedicamentIntolerance[] newArray(int size) {
			return new ClientMedicamentIntolerance[size];
		}
	};

	private final UUID ClientMedicamentIntoleranceId;
	private final UUID ClientId;
	/**
	 * Set once, either from the service user at creation or from the Parcel; it has no setter.
	 */
	private final String CreatedByAppUserName;
	/**
	 * Not set by the client constructor, so a new record holds null here until setMedicamentBaseId
	 * is called.
	 */
	private UUID MedicamentBaseId;
	private String Note;
	private Date ValidFrom;
	private Date ValidThru;

	public ClientMedicamentIntolerance(Parcel in) {
		ClientMedicamentIntoleranceId = ParcelableT.readUUID(in);
		ClientId = ParcelableT.readUUID(in);
		CreatedByAppUserName = in.readString();
		MedicamentBaseId = ParcelableT.readUUID(in);
		Note = in.readString();
		ValidFrom = ParcelableT.readDate(in);
		ValidThru = ParcelableT.readDate(in);
	}

	/**
	 * A new record gets a random id and a validity starting today, and it takes its creator name
	 * from the application's current service user. That user must therefore be available when this
	 * constructor runs.
	 */
	public ClientMedicamentIntolerance(UUID clientId) {
		ClientMedicamentIntoleranceId = UUID.randomUUID();
		ClientId = clientId;
		CreatedByAppUserName = PerigonMobileApplication.getInstance().getServiceUser().getName();
		ValidFrom = DateHelper.getToday();
	}

	public UUID getClientId() {
		return ClientId;
	}

	public UUID getClientMedicamentIntoleranceId() {
		return ClientMedicamentIntoleranceId;
	}

	public String getCreatedByAppUserName() {
		return CreatedByAppUserName;
	}

	public UUID getMedicamentBaseId() {
		return MedicamentBaseId;
	}

	public void setMedicamentBaseId(UUID medicamentBaseId) {
		this.MedicamentBaseId = medicamentBaseId;
	}

	public String getNote() {
		return Note;
	}

	public void setNote(String note) {
		this.Note = note;
	}

	public Date getValidFrom() {
		return ValidFrom;
	}

	public void setValidFrom(Date validFrom) {
		this.ValidFrom = validFrom;
	}

	public Date getValidThru() {
		return ValidThru;
	}

	public void setValidThru(Date validThru) {
		this.ValidThru = validThru;
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * Order must match the Parcel constructor: the two ids, creator name, medicament base id,
	 * note, then ValidFrom and ValidThru.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		ParcelableT.writeUUID(dest, ClientMedicamentIntoleranceId);
		ParcelableT.writeUUID(dest, ClientId);
		dest.writeString(CreatedByAppUserName);
		ParcelableT.writeUUID(dest, MedicamentBaseId);
		dest.writeString(Note);
		ParcelableT.writeDate(dest, ValidFrom);
		ParcelableT.writeDate(dest, ValidThru);
	}
}
