/*
 * Named unit with a sort index and validity date, passed through parcels and ordered by name.
 * writeToParcel writes the id, name, sort index and date in the exact order the Parcel constructor
 * reads them back.
 */
package ch.root.perigonmobile.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.tools.ParcelableT;
import ch.root.perigonmobile.tools.StringT;

import java.util.Date;
import java.util.UUID;

public class MedicamentBaseUnit implements Parcelable, Comparable<MedicamentBaseUnit> {
	public final UUID Id;
	public final String Name;
	public final int SortIndex;
	public final Date ValidThrough;

	MedicamentBaseUnit(UUID id, String name, int sortIndex, Date validThrough) {
		Id = id;
		Name = name;
		SortIndex = sortIndex;
		ValidThrough = validThrough;
	}

	protected MedicamentBaseUnit(Parcel in) {
		Id = ParcelableT.readUUID(in);
		// The name is read with the plain Parcel method, matching the dest.writeString call in
		// writeToParcel.
		Name = in.readString();
		SortIndex = in.readInt();
		ValidThrough = ParcelableT.readDate(in);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		ParcelableT.writeUUID(dest, Id);
		dest.writeString(Name);
		dest.writeInt(SortIndex);
		ParcelableT.writeDate(dest, ValidThrough);
	}

	public static final Creator<MedicamentBaseUnit> CREATOR =
			new Creator<MedicamentBaseUnit>() {
				@Override
				public MedicamentBaseUnit createFromParcel(Parcel in) {
					return new MedicamentBaseUnit(in);
				}

				@Override
				public MedicamentBaseUnit[] newArray(int size) {
					return new MedicamentBaseUnit[size];
				}
			};

	@Override
	public int compareTo(MedicamentBaseUnit another) {
		// Only Name decides the order; SortIndex and ValidThrough are ignored here.
		return StringT.compare(Name, another.Name, false);
	}
}
