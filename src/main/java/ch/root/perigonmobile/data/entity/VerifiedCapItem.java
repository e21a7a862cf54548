/*
 * Carries a clarification item number and its assessment catalog through Android Parcels. It can
 * only be built from a Parcel, and its whole state is the two public fields.
 */
package ch.root.perigonmobile.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.data.enumeration.AssessmentCatalog;
import ch.root.perigonmobile.tools.ParcelableT;

public class VerifiedCapItem implements Parcelable
{
	private int getClarificationItemNumber()
	{
		return ClarificationItemNumber;
	}

	private AssessmentCatalog getCatalog()
	{
		return Catalog;
	}

	public int ClarificationItemNumber;

	public AssessmentCatalog Catalog;

	public VerifiedCapItem(Parcel in)
	{
		// The catalog travels as an int. writeToParcel stores Catalog.getValue(), and here
		// AssessmentCatalog.fromInt turns it back into the enum.
		ClarificationItemNumber = ParcelableT.readInteger(in);
		Catalog = AssessmentCatalog.fromInt(ParcelableT.readInteger(in));
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		ParcelableT.writeInteger(dest, ClarificationItemNumber);
		// Catalog must be non-null here, because getValue is called on it.
		ParcelableT.writeInteger(dest, Catalog.getValue());
	}

	public static final Parcelable.Creator<VerifiedCapItem> CREATOR = new Parcelable.Creator<VerifiedCapItem>() {
		public VerifiedCapItem createFromParcel(Parcel in)
		{
			return new VerifiedCapItem(in);
		}

		public VerifiedCapItem[] newArray(int size)
		{
			return new VerifiedCapItem[size];
		}
	};
}
