/*
 * Holds an address record with personal, insurance and contact data and parcels it field by field.
 * writeToParcel writes a fixed sequence, and the private constructor used by CREATOR reads the
 * same sequence back, so both lists must change together. The first eleven values go through
 * Parcel directly and the rest through ParcelableT helpers, and each value must be read with the
 * same kind of call that wrote it.
 */
package ch.root.perigonmobile.data.entityexport.materialorderv3;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.tools.ParcelableT;

import java.util.Date;
import java.util.UUID;

public class Address implements Parcelable {
	public int AddressNumber;
	public UUID AddressId;
	public String City;
	public String Extension;
	public String FirstName;
	public String LastName;
	public String PostalCode;
	public String SSN;
	public String Street;
	public String Title;
	public String Prefix;
	public String Suffix;
	public Date DateOfBirth;
	public String InsuranceCardNumber;
	public Date InsuranceCardValidThru;
	public String InsurancePolicyNumber;
	public String BusinessArea;
	public Integer BusinessAreaId;
	public String Zsr;
	public String Gln;
	public String Phone;
	public String Gender;
	public String Email;
	public String Contact;
	public Integer PostOfficeBox;
	public String CorrespondenceLanguage;
	
	public Address() {}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeInt(AddressNumber);
		// AddressId must be non-null here, because toString is called on it; the id travels in its
		// string form.
		parcel.writeString(AddressId.toString()); 
		parcel.writeString(City);
		parcel.writeString(Extension);
		parcel.writeString(FirstName);
		parcel.writeString(LastName);
		parcel.writeString(PostalCode);
		parcel.writeString(SSN);
		parcel.writeString(Street);
		parcel.writeString(Title);
		parcel.writeString(Prefix);
		// From here on values go through ParcelableT, including the Date fields and the boxed
		// BusinessAreaId, and the reading side must use the matching ParcelableT read call at the
		// same position.
		ParcelableT.writeDate(parcel, DateOfBirth);
		ParcelableT.writeString(parcel, InsuranceCardNumber);
		ParcelableT.writeDate(parcel, InsuranceCardValidThru);
		ParcelableT.writeString(parcel, InsurancePolicyNumber);
		ParcelableT.writeString(parcel, BusinessArea);
		ParcelableT.writeInteger(parcel, BusinessAreaId);
		ParcelableT.writeString(parcel, Zsr);
		ParcelableT.writeString(parcel, Gln);
		ParcelableT.writeString(parcel, Phone);
		// Email is written before Gender, and the constructor reads them in that same order.
		ParcelableT.writeString(parcel, Email);
		ParcelableT.writeString(parcel, Gender);
	}
	
	private Address(Parcel in){
		AddressNumber = in.readInt();
		// UUID.fromString rebuilds the id from the string written above; a malformed string makes
		// it throw IllegalArgumentException.
		AddressId = UUID.fromString(in.readString());
		City = in.readString();
		Extension = in.readString();
		FirstName = in.readString();
		LastName = in.readString();
		PostalCode = in.readString();
		SSN = in.readString();
		Street = in.readString();	
		Title = in.readString();	
		Prefix = in.readString();	
		DateOfBirth = ParcelableT.readDate(in);
		InsuranceCardNumber = ParcelableT.readString(in);
		InsuranceCardValidThru = ParcelableT.readDate(in);
		InsurancePolicyNumber = ParcelableT.readString(in);
		BusinessArea = ParcelableT.readString(in);
		BusinessAreaId = ParcelableT.readInteger(in);
		Zsr = ParcelableT.readString(in);
		Gln = ParcelableT.readString(in);
		Phone = ParcelableT.readString(in);
		Email = ParcelableT.readString(in);
		Gender = ParcelableT.readString(in);
	}

	public static final Parcelable.Creator<Address> CREATOR = new Parcelable.Creator<Address>() {
		public Address createFromParcel(Parcel in) {
			return new Address(in);
		}

		public Address[] newArray(int size) {
			return new Address[size];
		}
	};
}
