/*
 * Parcelable link between an address and a document folder, together with the permission level
 * held on that folder. The Parcel form is the address id, then the folder id, then the permission
 * value, and the Parcel constructor reads them back in that order.
 */
package ch.root.perigonmobile.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.data.enumeration.DocumentPermission;
import ch.root.perigonmobile.tools.ParcelableT;

import java.util.UUID;

public class AddressFolder implements Parcelable {
    public static final Creator<AddressFolder> CREATOR = new Creator<AddressFolder>() {
        @Override
        public AddressFolder createFromParcel(Parcel source) {
            return new AddressFolder(source);
        }

        @Override
        public AddressFolder[] newArray(int size) {
            return new AddressFolder[size];
        }
    };

    private UUID AddressId;
    private UUID DocumentFolderId;
    /**
     * Starts at None so that writeToParcel can call getValue on it.
     */
    private DocumentPermission documentPermission = DocumentPermission.None;

    public AddressFolder(Parcel in) {
        AddressId = ParcelableT.readUUID(in);
        DocumentFolderId = ParcelableT.readUUID(in);
        documentPermission = DocumentPermission.fromInt(in.readInt());
    }

    public UUID getAddressId() {
        return AddressId;
    }

    public UUID getDocumentFolderId() {
        return DocumentFolderId;
    }

    public DocumentPermission getDocumentPermission() {
        return documentPermission;
    }

    public boolean hasReadPermission() {
        // Treats permission values as a ranking: any level whose value is at least that of Read
        // counts as readable.
        return getDocumentPermission().getValue() >= DocumentPermission.Read.getValue();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelableT.writeUUID(dest, AddressId);
        ParcelableT.writeUUID(dest, DocumentFolderId);
        dest.writeInt(documentPermission.getValue());
    }
}
