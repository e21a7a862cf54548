/*
 * PartialInvoiceDefinition holds one part of an invoice split: the insurer's name and address ids,
 * the law type that governs billing, and a linked-project flag. getInsuranceTypeText turns the law
 * type into a localized label via the application singleton's string resources. Instances are made
 * from a Parcel; writeToParcel and the Parcel constructor share one field order, with the law type
 * carried as its integer value.
 */
package ch.root.perigonmobile.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.data.enumeration.InvoiceLawType;
import ch.root.perigonmobile.tools.ParcelableT;

import java.util.UUID;

public class PartialInvoiceDefinition implements Parcelable {

    /**
     * KVG is only the starting value; the Parcel constructor always replaces it with the type read
     * from the Parcel.
     */
    private InvoiceLawType InsuranceType = InvoiceLawType.KVG;
    private String InsuranceName;
    private UUID AddressId;
    private UUID InsuranceAddressId;
    private boolean HasPrjLinked;

    public UUID getInsuranceAddressId() {
        return InsuranceAddressId;
    }

    public UUID getAddressId() { return AddressId;}

    public String getInsuranceName() {
        return InsuranceName;
    }

    public InvoiceLawType getInsuranceType() {
        return InsuranceType;
    }

    /**
     * Each of the six listed law types maps to its own string resource, read through
     * PerigonMobileApplication.getInstance(), so that instance must exist before this is called;
     * any other enum value yields an empty string.
     */
    public String getInsuranceTypeText() {
        switch (InsuranceType) {
            case KVG:
                return PerigonMobileApplication.getInstance().getString(R.string.LabelEnumInvoiceLawTypeKVG);
            case VVG:
                return PerigonMobileApplication.getInstance().getString(R.string.LabelEnumInvoiceLawTypeVVG);
            case MVG:
                return PerigonMobileApplication.getInstance().getString(R.string.LabelEnumInvoiceLawTypeMVG);
            case UVG:
                return PerigonMobileApplication.getInstance().getString(R.string.LabelEnumInvoiceLawTypeUVG);
            case IVG:
                return PerigonMobileApplication.getInstance().getString(R.string.LabelEnumInvoiceLawTypeIVG);
            case NKVG:
                return PerigonMobileApplication.getInstance().getString(R.string.LabelEnumInvoiceLawTypeNKVG);
            default:
                return "";
        }
    }

    public boolean getHasPrjLinked() {return HasPrjLinked;}

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Order is address id, insurance address id, name, law type, project flag; the constructor
        // below reads the same sequence.
        ParcelableT.writeUUID(parcel, AddressId);
        ParcelableT.writeUUID(parcel, InsuranceAddressId);
        ParcelableT.writeString(parcel, InsuranceName);
        // The enum goes in as its integer value and comes back through InvoiceLawType.fromInt, so
        // each type's value must stay stable between writer and reader.
        parcel.writeInt(InsuranceType.getValue());
        ParcelableT.writeBoolean(parcel, HasPrjLinked);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PartialInvoiceDefinition> CREATOR = new Creator<PartialInvoiceDefinition>() {
        @Override
        public PartialInvoiceDefinition createFromParcel(final Parcel source) {
            return new PartialInvoiceDefinition(source);
        }

        @Override
        public PartialInvoiceDefinition[] newArray(final int size) {
            return new PartialInvoiceDefinition[size];
        }
    };

    /**
     * Reads fields in exactly the order writeToParcel wrote them; changing one side alone shifts
     * every later field.
     */
    public PartialInvoiceDefinition(Parcel parcel) {
        AddressId= ParcelableT.readUUID(parcel);
        InsuranceAddressId= ParcelableT.readUUID(parcel);
        InsuranceName = ParcelableT.readString(parcel);
        InsuranceType = InvoiceLawType.fromInt(parcel.readInt());
        HasPrjLinked = ParcelableT.readBoolean(parcel);
    }
}
