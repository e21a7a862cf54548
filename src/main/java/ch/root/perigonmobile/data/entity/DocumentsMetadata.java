/*
 * Bundles an array of address ids with arrays of address documents, address folders, document
 * folders and documents, and carries the whole set through an Android Parcel. Each array is
 * written and read as one unit through ParcelableT, in the order address ids, address documents,
 * address folders, document folders, documents. Getters return the arrays themselves, and only the
 * address documents and documents have setters.
 */
package ch.root.perigonmobile.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.tools.ParcelableT;

import java.util.UUID;

public class DocumentsMetadata implements Parcelable {
    private AddressDocument[] AddressDocuments;

    private AddressFolder[] AddressFolders;

    private UUID[] AddressIds;

    private DocumentFolder[] DocumentFolders;

    private Document[] Documents;

    /**
     * Read order differs from field declaration order; what matters is that it matches
     * writeToParcel, which begins with the UUID array before the four typed arrays.
     */
    public DocumentsMetadata(Parcel parcel) {
        AddressIds = ParcelableT.readUUIDArray(parcel);
        // Each typed read is given the element class so ParcelableT can return an array of that
        // exact type.
        AddressDocuments = ParcelableT.readArray(parcel, AddressDocument.class);
        AddressFolders = ParcelableT.readArray(parcel, AddressFolder.class);
        DocumentFolders = ParcelableT.readArray(parcel, DocumentFolder.class);
        Documents = ParcelableT.readArray(parcel, Document.class);
    }

    public DocumentsMetadata(UUID[] addressIds, AddressDocument[] addressDocuments, AddressFolder[] addressFolders, DocumentFolder[] documentFolders, Document[] documents) {
        AddressIds = addressIds;
        AddressDocuments = addressDocuments;
        AddressFolders = addressFolders;
        DocumentFolders = documentFolders;
        Documents = documents;
    }

    public AddressDocument[] getAddressDocuments() {
        return AddressDocuments;
    }

    public void setAddressDocuments(AddressDocument[] addressDocuments) {
        AddressDocuments = addressDocuments;
    }

    public AddressFolder[] getAddressFolders() {
        return AddressFolders;
    }

    public UUID[] getAddressIds() {
        return AddressIds;
    }

    public DocumentFolder[] getDocumentFolders() {
        return DocumentFolders;
    }

    public Document[] getDocuments() {
        return Documents;
    }

    /**
     * Replaces the array reference; the parcel form picks up the new array on the next
     * writeToParcel.
     */
    public void setDocuments(Document[] documents) {
        Documents = documents;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelableT.writeUUIDArray(dest, AddressIds);
        ParcelableT.writeArray(dest, AddressDocuments);
        ParcelableT.writeArray(dest, AddressFolders);
        ParcelableT.writeArray(dest, DocumentFolders);
        ParcelableT.writeArray(dest, Documents);
    }

    public static final Parcelable.Creator<DocumentsMetadata> CREATOR = new Parcelable.Creator<DocumentsMetadata>() {

        @Override
        public DocumentsMetadata createFromParcel(Parcel source) {
            return new DocumentsMetadata(source);
        }

        @Override
        public DocumentsMetadata[] newArray(int size) {
            return new DocumentsMetadata[size];
        }
    };
}
