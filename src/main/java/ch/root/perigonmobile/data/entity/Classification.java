/*
 * Holds a classification with its diagnoses, name and validity period. It is built either from a
 * Parcel or from an ID and a name. Every field goes through ParcelableT helpers, read in the order
 * writeToParcel writes them, with the diagnoses rebuilt through Diagnosis.CREATOR. isValid tests
 * the validity period against the current moment.
 */
package ch.root.perigonmobile.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.ParcelableT;

import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

public class Classification implements Parcelable {
	private UUID ClassificationId;
	private ArrayList<Diagnosis> Diagnoses;
	private String Name;
	private Date ValidFrom;
	private Date ValidThru;

	// region Parcelable
	public Classification(Parcel in) {
		ClassificationId = ParcelableT.readUUID(in);
		Diagnoses = ParcelableT.readArrayList(in, Diagnosis.CREATOR);
		Name = ParcelableT.readString(in);
		ValidFrom = ParcelableT.readDate(in);
		ValidThru = ParcelableT.readDate(in);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		ParcelableT.writeUUID(dest, ClassificationId);
		ParcelableT.writeArrayList(dest, Diagnoses);
		ParcelableT.writeString(dest, Name);
		ParcelableT.writeDate(dest, ValidFrom);
		ParcelableT.writeDate(dest, ValidThru);
	}

	public static final Parcelable.Creator<Classification> CREATOR = new Parcelable.Creator<Classification>() {
		public Classification createFromParcel(Parcel in) {
			return new Classification(in);
		}

		public Classification[] newArray(int size) {
			return new Classification[size];
		}
	};
	// endregion

	public Classification(UUID classificationId, String name) {
		ClassificationId = classificationId;
		Name = name;
		// A classification built this way starts with an empty diagnosis list and no validity
		// dates.
		Diagnoses = new ArrayList<Diagnosis>();
	}

	public UUID getClassificationId() {
		return ClassificationId;
	}

	public ArrayList<Diagnosis> getDiagnoses() {
		// Returns the stored list itself, so changes made through it change this classification.
		return Diagnoses;
	}

	public String getName() {
		return Name;
	}

	public Date getValidFrom() {
		return ValidFrom;
	}

	public Date getValidThru() {
		return ValidThru;
	}

	public boolean isValid() {
		Date today = DateHelper.getNow();
		// The current moment is passed as both start and end, so the check asks whether that one
		// point falls within ValidFrom to ValidThru, as DateHelper.isOverlapping defines overlap.
		return DateHelper.isOverlapping(ValidFrom, ValidThru, today, today);
	}

	@Override
	public String toString() {
		return Name;
	}
}
