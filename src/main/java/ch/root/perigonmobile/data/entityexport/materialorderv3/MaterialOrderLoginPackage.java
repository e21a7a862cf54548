/*
 * Bundles the data a material order login needs: employee and customer identity, four Address
 * records, a MedicalCertificate, credentials and the organisation's address, parcelled in a fixed
 * order. Nested objects are written with Parcel.writeParcelable, which stores the class name ahead
 * of the object's data. They are read back with readParcelable using the matching class loader so
 * that their CREATOR fields can be found. The private constructor reached through CREATOR must
 * read exactly the sequence that writeToParcel writes.
 */
package ch.root.perigonmobile.data.entityexport.materialorderv3;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.tools.ParcelableT;

import java.util.UUID;

public class MaterialOrderLoginPackage implements Parcelable{
	public int CustomerId;
	public String EmployeeId;
	public String EmployeeFirstName;
	public String EmployeeLastName;
	public Address CustomerAddress;
	public Address DoctorAddress;
	public Address InsuranceAddress;
	public Address InvoiceAddress;
	public MedicalCertificate MedicalCertificate;
	public String Password;
	public String Username;
	public UUID SpitexId;
	public String SpitexOrganisationName;
	public String SpitexStreet;
	public String SpitexPostalCode;
	public String SpitexCity;
	public String EmployeeEmailBusiness;
	
	public MaterialOrderLoginPackage(){
		
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeInt(CustomerId);
		parcel.writeString(EmployeeId);
		ParcelableT.writeString(parcel, EmployeeFirstName);
		ParcelableT.writeString(parcel, EmployeeLastName);
		// A flags value of 0 is passed for each nested object instead of the incoming flags; a
		// null address is accepted by writeParcelable and comes back as null from readParcelable.
		parcel.writeParcelable(CustomerAddress,0);
		parcel.writeParcelable(DoctorAddress,0);
		parcel.writeParcelable(InsuranceAddress,0);
		parcel.writeParcelable(InvoiceAddress,0);
		parcel.writeParcelable(MedicalCertificate,0);
		parcel.writeString(Password);
		parcel.writeString(Username);
		// SpitexId uses the ParcelableT UUID helper, and readUUID in the constructor must stay at
		// the matching position.
		ParcelableT.writeUUID(parcel, SpitexId);
		ParcelableT.writeString(parcel, SpitexOrganisationName);
		ParcelableT.writeString(parcel, SpitexStreet);
		ParcelableT.writeString(parcel, SpitexPostalCode);
		ParcelableT.writeString(parcel, SpitexCity);
		ParcelableT.writeString(parcel, EmployeeEmailBusiness);
	}
	
	private MaterialOrderLoginPackage(Parcel in){
		// CustomerId is read first, matching the first writeInt in writeToParcel, and each later
		// read follows the write order one to one.
		CustomerId = in.readInt();
		EmployeeId = in.readString();	
		EmployeeFirstName = ParcelableT.readString(in);
		EmployeeLastName =ParcelableT.readString(in);
		CustomerAddress = in.readParcelable(Address.class.getClassLoader());
		DoctorAddress = in.readParcelable(Address.class.getClassLoader());
		InsuranceAddress = in.readParcelable(Address.class.getClassLoader());
		InvoiceAddress = in.readParcelable(Address.class.getClassLoader());
		MedicalCertificate = in.readParcelable(MedicalCertificate.class.getClassLoader());
		Password = in.readString();		
		Username = in.readString();	
		SpitexId = ParcelableT.readUUID(in);
		SpitexOrganisationName = ParcelableT.readString(in);
		SpitexStreet = ParcelableT.readString(in);	
		SpitexPostalCode = ParcelableT.readString(in);	
		SpitexCity = ParcelableT.readString(in);	
		EmployeeEmailBusiness = ParcelableT.readString(in);	
	}

	public static final Parcelable.Creator<MaterialOrderLoginPackage> CREATOR = new Parcelable.Creator<MaterialOrderLoginPackage>() {
		public MaterialOrderLoginPackage createFromParcel(Parcel in) {
			return new MaterialOrderLoginPackage(in);
		}

		public MaterialOrderLoginPackage[] newArray(int size) {
			return new MaterialOrderLoginPackage[size];
		}
	};
}
