/*
 * Pairs one int with an array of strings and carries the pair through Android parcels;
 * ProductFavourites uses the int as a project id and the strings as that project's article ids.
 * The Parcel constructor reads the int and then the array in the order writeToParcel writes them,
 * so both must change together.
 */
package ch.root.perigonmobile.productdata;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.tools.ParcelableT;

public class Int32StringListPair implements Parcelable {

	public int Int;
	public String[] Strings;

	public Int32StringListPair(int intx, String[] strings) {
		this.Int = intx;
		this.Strings = strings;
	}

	public String[] getStrings() {
		return this.Strings;
	}

	public Int32StringListPair(Parcel in) {
		this.Int = in.readInt();
		this.Strings = ParcelableT.readStringArray(in);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(this.Int);
		ParcelableT.writeStringArray(out, this.Strings);
	}

	public static final Parcelable.Creator<Int32StringListPair> CREATOR
			= new Parcelable.Creator<Int32StringListPair>() {
		@Override
		public Int32StringListPair createFromParcel(Parcel in) {
			return new Int32StringListPair(in);
		}

		@Override
		public Int32StringListPair[] newArray(int size) {
			return new Int32StringListPair[size];
		}
	};

}
