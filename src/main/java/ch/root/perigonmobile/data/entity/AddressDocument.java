/*
 * Parcelable link between an address and a document, both identified by UUID. The Parcel
 * constructor reads the two ids in the order writeToParcel writes them, address first.
 */
package ch.root.perigonmobile.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.tools.ParcelableT;

import java.util.UUID;

public class AddressDocument implements Parcelable {
    /**
     * Rebuilds the link through the Parcel constructor; newArray only allocates an empty array.
     */
    public static final Creator<AddressDocument> CREATOR = new Creator<AddressDocument>() {
        @Override
        public AddressDocument createFromParcel(Parcel source) {
            return new AddressDocument(source);
        }

        @Override
        public AddressDocument[] newArray(int size) {
            return new AddressDocument[size];
        }
    };

    private UUID AddressId;
    private UUID DocumentId;

    public AddressDocument(UUID addressId, UUID documentId) {
        AddressId = addressId;
        DocumentId = documentId;
    }

    public AddressDocument(Parcel in) {
        AddressId = ParcelableT.readUUID(in);
        DocumentId = ParcelableT.readUUID(in);
    }

    public UUID getAddressId() {
        return AddressId;
    }

    public UUID getDocumentId() {
        return DocumentId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelableT.writeUUID(dest, AddressId);
        ParcelableT.writeUUID(dest, DocumentId);
    }
}
