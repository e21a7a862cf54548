/*
 * Carries a material order request between Android components as a Parcelable: an order type, two
 * URL strings, an optional login package and an error message. writeToParcel and the private
 * Parcel constructor reached through CREATOR must handle the fields in the same order, because a
 * Parcel is read back by position.
 */
package ch.root.perigonmobile.data.entityexport;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.data.entityexport.materialorderv3.MaterialOrderLoginPackage;
import ch.root.perigonmobile.tools.ParcelableT;

public class MaterialOrder implements Parcelable{
	/**
	 * Defaults to AndroidIntent, and a parcelled type value that fromInt does not know also comes
	 * back as AndroidIntent.
	 */
	public MaterialOrderTypeEnum MaterialOrderType = MaterialOrderTypeEnum.AndroidIntent;
	public String WebShopUrl;
	public String Url;
	public MaterialOrderLoginPackage LoginPackage;
	public String ErrorMessage;
		
	public MaterialOrder(){}

	private MaterialOrder(Parcel in){
		MaterialOrderType = MaterialOrderTypeEnum.fromInt(in.readInt());
		WebShopUrl = ParcelableT.readString(in);
		Url = ParcelableT.readString(in);
		// The nested package is read with its own class's loader so that its CREATOR can be found.
		LoginPackage = (MaterialOrderLoginPackage)ParcelableT.readParcelable(in, MaterialOrderLoginPackage.class.getClassLoader());
		ErrorMessage = ParcelableT.readString(in);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeInt(MaterialOrderType.getValue());
		ParcelableT.writeString(parcel, WebShopUrl);
		ParcelableT.writeString(parcel, Url);
		ParcelableT.writeParcelable(parcel, LoginPackage, flags);
		ParcelableT.writeString(parcel, ErrorMessage);
	}

	public static final Parcelable.Creator<MaterialOrder> CREATOR = new Parcelable.Creator<MaterialOrder>() {
		public MaterialOrder createFromParcel(Parcel in) {
			return new MaterialOrder(in);
		}

		public MaterialOrder[] newArray(int size) {
			return new MaterialOrder[size];
		}
	};
}
