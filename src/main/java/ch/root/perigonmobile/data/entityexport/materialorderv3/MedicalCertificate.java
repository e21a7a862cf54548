/*
 * Holds a medical certificate's ids, validity dates, disease and accident flags and an
 * incontinence degree, and parcels them so that it can travel inside a MaterialOrderLoginPackage.
 * The two ints go through Parcel directly and the rest through ParcelableT helpers; the private
 * constructor reached via CREATOR reads them in the same order that writeToParcel wrote them.
 */
package ch.root.perigonmobile.data.entityexport.materialorderv3;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.tools.ParcelableT;

import java.util.Date;

public class MedicalCertificate implements Parcelable{
	public int MedicalCertificateId;
	public int CustomerId;
	public Date ValidFrom;
	public Date ValidThru;
	public boolean IsDisease;
	public boolean IsAccident;
	public String IncontinenceDegree;
	
	public MedicalCertificate() {}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeInt(MedicalCertificateId);
		parcel.writeInt(CustomerId);
		ParcelableT.writeDate(parcel, ValidFrom);
		ParcelableT.writeDate(parcel, ValidThru);
		// The booleans use ParcelableT helpers and must be read back with readBoolean in the same
		// sequence, IsDisease before IsAccident.
		ParcelableT.writeBoolean(parcel, IsDisease);
		ParcelableT.writeBoolean(parcel, IsAccident);
		ParcelableT.writeString(parcel, IncontinenceDegree);		
	}
	
	private MedicalCertificate(Parcel in){
		MedicalCertificateId = in.readInt();
		CustomerId = in.readInt();
		ValidFrom = ParcelableT.readDate(in);
		ValidThru = ParcelableT.readDate(in);
		IsDisease = ParcelableT.readBoolean(in);
		IsAccident = ParcelableT.readBoolean(in);
		IncontinenceDegree = ParcelableT.readString(in);
	}

	public static final Parcelable.Creator<MedicalCertificate> CREATOR = new Parcelable.Creator<MedicalCertificate>() {
		public MedicalCertificate createFromParcel(Parcel in) {
			return new MedicalCertificate(in);
		}

		public MedicalCertificate[] newArray(int size) {
			return new MedicalCertificate[size];
		}
	};
}
