/*
 * Holds one client's medicament delivery record and moves it between Android components as a
 * Parcel. A record has the provider of the medication, several free-text notes and a validity
 * period. The Parcel constructor reads fields in exactly the order writeToParcel writes them, so
 * the two must change together. Records sort by ValidFrom through DateHelper.compare. The nested
 * enum maps the stored integer to a provider constant and to a localized label for display.
 */
package ch.root.perigonmobile.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.EnumUtils;
import ch.root.perigonmobile.tools.ParcelableT;

import java.security.InvalidParameterException;
import java.util.Date;
import java.util.UUID;

public final class ClientMedicamentDelivery implements Parcelable, Comparable<ClientMedicamentDelivery> {
	/**
	 * Required by the Parcelable contract: Android calls createFromParcel to rebuild an instance
	 * from its bytes and newArray to size typed arrays when unparcelling lists of these records.
	 */
	public static final Parcelable.Creator<ClientMedicamentDelivery> CREATOR = new Parcelable.Creator<ClientMedicamentDelivery>() {
		public ClientMedicamentDelivery createFromParcel(Parcel in) {
			return new ClientMedicamentDelivery(in);
		}

		public ClientMedicamentDelivery[] newArray(int size) {
			return new ClientMedicamentDelivery[size];
		}
	};

	/**
	 * Fixed at construction, either as a fresh random UUID for a new record or as the parcelled
	 * value; there is no setter.
	 */
	private final UUID ClientMedicamentDeliveryId;
	private final UUID ClientId;
	private String DosetteRefillNote;
	private String Note;

	private String ProcurementNote;
	private String ProvideNote;
	private MedicamentDeliveryProvidedBy ProvidedBy;

	private String ProvidedByNote;
	private Date ValidFrom;
	private Date ValidThru;

	public ClientMedicamentDelivery(Parcel in) {
		ClientMedicamentDeliveryId = ParcelableT.readUUID(in);
		ClientId = ParcelableT.readUUID(in);
		DosetteRefillNote = in.readString();
		ProcurementNote = in.readString();
		// The provider is written as a nullable Integer, so a null read falls back to 0, which
		// fromInt maps to Client; any value outside 0..2 makes fromInt throw
		// InvalidParameterException and aborts unparcelling.
		Integer provideBy = ParcelableT.readInteger(in);
		ProvidedBy = MedicamentDeliveryProvidedBy.fromInt(provideBy == null ? 0 : provideBy);
		ProvidedByNote = in.readString();
		ProvideNote = in.readString();
		Note = in.readString();
		ValidFrom = ParcelableT.readDate(in);
		ValidThru = ParcelableT.readDate(in);
	}

	/**
	 * A new record gets a random id, provider Client and a validity starting today; ValidThru and
	 * every note stay null until set.
	 */
	public ClientMedicamentDelivery(UUID customerId) {
		ClientMedicamentDeliveryId = UUID.randomUUID();
		ClientId = customerId;
		ProvidedBy = MedicamentDeliveryProvidedBy.Client;
		ValidFrom = DateHelper.getToday();
	}

	/**
	 * Only ValidFrom decides the order, so two different records with the same start date compare
	 * as 0, and a sorted set or map keyed by this ordering keeps just one of them.
	 */
	public int compareTo(ClientMedicamentDelivery another) {
		if (this == another) {
			return 0;
		}
		int result = DateHelper.compare(ValidFrom, another.ValidFrom);

		return result;
	}

	public UUID getClientId() {
		return ClientId;
	}

	public UUID getClientMedicamentDeliveryId() {
		return ClientMedicamentDeliveryId;
	}

	public String getDosetteRefillNote() {
		return DosetteRefillNote;
	}

	public void setDosetteRefillNote(String dosetteRefillNote) {
		this.DosetteRefillNote = dosetteRefillNote;
	}

	public String getNote() {
		return Note;
	}

	public void setNote(String note) {
		this.Note = note;
	}

	public String getProcurementNote() {
		return ProcurementNote;
	}

	public void setProcurementNote(String procurementNote) {
		this.ProcurementNote = procurementNote;
	}

	public String getProvideNote() {
		return ProvideNote;
	}

	public void setProvideNote(String provideNote) {
		this.ProvideNote = provideNote;
	}

	public MedicamentDeliveryProvidedBy getProvidedBy() {
		return ProvidedBy;
	}

	public void setProvidedBy(MedicamentDeliveryProvidedBy providedBy) {
		ProvidedBy = providedBy;
	}

	public String getProvidedByNote() {
		return ProvidedByNote;
	}

	public void setProvidedByNote(String providedByNote) {
		this.ProvidedByNote = providedByNote;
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
	 * Field order must mirror the Parcel constructor exactly. ProvidedBy is dereferenced through
	 * getValue, so it must be non-null when parcelling, even though setProvidedBy accepts null.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		ParcelableT.writeUUID(dest, ClientMedicamentDeliveryId);
		ParcelableT.writeUUID(dest, ClientId);
		dest.writeString(DosetteRefillNote);
		dest.writeString(ProcurementNote);
		ParcelableT.writeInteger(dest, ProvidedBy.getValue());
		dest.writeString(ProvidedByNote);
		dest.writeString(ProvideNote);
		dest.writeString(Note);
		ParcelableT.writeDate(dest, ValidFrom);
		ParcelableT.writeDate(dest, ValidThru);
	}

	/**
	 * Each constant carries a stored value, used by fromInt, getValue and parcelling, and a sort
	 * position exposed through EnumUtils.SortableEnum; for the three constants here both numbers
	 * are equal.
	 */
	public enum MedicamentDeliveryProvidedBy implements EnumUtils.SortableEnum {
		Client(0, 0), Spitex(1, 1), Others(2, 2);

		private int _sortPosition;
		private int _value;

		private MedicamentDeliveryProvidedBy(int value, int sortPosition) {
			_sortPosition = sortPosition;
			_value = value;
		}

		/**
		 * Inverse of getValue: 0 gives Client, 1 Spitex and 2 Others; fromInt(3), for example,
		 * throws InvalidParameterException with 3 in the message.
		 */
		public static MedicamentDeliveryProvidedBy fromInt(int value) {
			switch (value) {
				case 0:	{
					return Client;
				}

				case 1:	{
					return Spitex;
				}

				case 2:	{
					return Others;
				}

				default:	break;
			}

			throw new InvalidParameterException("unknown value for ProvidedBy: " + value);
		}

		public int getSortPosition() {
			return _sortPosition;
		}

		/**
		 * Picks the label resource from _value. Every current constant has 0, 1 or 2, so the
		 * LabelProvidedByNotFound fallback is reached only if a constant with another value is
		 * added.
		 */
		public int getTextId() {
			switch (_value) {
				case 0:	{
					return R.string.LabelProvidedByClient;
				}

				case 1:	{
					return R.string.LabelProvidedBySpitex;
				}

				case 2:	{
					return R.string.LabelProvidedByOthers;
				}

				default:	break;
			}

			return R.string.LabelProvidedByNotFound;
		}

		public int getValue() {
			return _value;
		}

		/**
		 * Resolves the label through the application instance, so the text follows the app's
		 * current language and needs that instance to exist.
		 */
		@Override
		public String toString() {
			return PerigonMobileApplication.getInstance().getString(getTextId());
		}
	}
}
