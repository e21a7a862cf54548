/*
 * Name-ordered medicament record with final fields, passed between Android components as a
 * Parcelable. The Parcel constructor reads fields in the same order writeToParcel writes them, so
 * the two must change together. The unit and substance ids are resolved against shared medicament
 * data each time a getter is called, not stored.
 */
package ch.root.perigonmobile.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.care.medicament.MedicamentData;
import ch.root.perigonmobile.tools.ParcelableT;
import ch.root.perigonmobile.tools.StringT;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public final class MedicamentBase implements Parcelable, Comparable<MedicamentBase> {
	public final UUID MedicamentBaseId;
	public final UUID MedicamentBaseUnitId;
	public final String Name;
	public final UUID RouteOfAdministrationId;

	public final UUID[] SubstanceIds;

	public MedicamentBase(Parcel parcel) {
		MedicamentBaseId = ParcelableT.readUUID(parcel);
		MedicamentBaseUnitId = ParcelableT.readUUID(parcel);
		Name = ParcelableT.readString(parcel);
		RouteOfAdministrationId = ParcelableT.readUUID(parcel);
		SubstanceIds = ParcelableT.readUUIDArray(parcel);
	}

	@Override
	public int compareTo(MedicamentBase item) {
		// Orders by Name through StringT.compare; no other field takes part in the ordering.
		return StringT.compare(Name, item.Name, true);
	}

	@SuppressWarnings("WeakerAccess")
	public MedicamentBaseUnit getMedicamentBaseUnit() {
		return MedicamentData.getInstance().getMedicamentBaseUnit(MedicamentBaseUnitId);
	}

	/**
	 * Returns null, not an empty list, when SubstanceIds is null; otherwise it returns one entry
	 * per id, in Substance's natural order.
	 */
	public List<Substance> getSubstances() {
		if (SubstanceIds == null)
			return null;

		List<Substance> substances = new ArrayList<>(SubstanceIds.length);

		for (UUID substanceId : SubstanceIds) {
			Substance substance = PerigonMobileApplication.getInstance().getMedicamentData()
					.getSubstance(substanceId);
			// An id the medicament data cannot resolve gets a placeholder with the same id and a
			// localized unknown label. For ids [a, b] with only a known, the list holds a's
			// substance and a placeholder for b.
			if (substance == null) {
				substance = new Substance(substanceId, PerigonMobileApplication.getInstance().getString(
						R.string.medicament_unknown_substance));
			}
			substances.add(substance);
		}

		Collections.sort(substances);

		return substances;
	}

	public static final Parcelable.Creator<MedicamentBase> CREATOR =
			new Parcelable.Creator<MedicamentBase>() {
				public MedicamentBase createFromParcel(Parcel parcel) {
					return new MedicamentBase(parcel);
				}

				public MedicamentBase[] newArray(int size) {
					return new MedicamentBase[size];
				}
			};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order is the wire format the Parcel constructor reads back.
		ParcelableT.writeUUID(dest, MedicamentBaseId);
		ParcelableT.writeUUID(dest, MedicamentBaseUnitId);
		ParcelableT.writeString(dest, Name);
		ParcelableT.writeUUID(dest, RouteOfAdministrationId);
		ParcelableT.writeUUIDArray(dest, SubstanceIds);
	}
}
