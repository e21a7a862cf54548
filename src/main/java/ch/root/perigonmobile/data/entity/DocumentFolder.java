/*
 * Names a document folder by id and records whether it is shared, and carries those three values
 * through an Android Parcel. Reading and writing follow the same order, id, name, then shared
 * flag, and must stay aligned.
 */
package ch.root.perigonmobile.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.tools.ParcelableT;

import java.util.Date;
import java.util.UUID;

public class DocumentFolder implements Parcelable {

    private UUID DocumentFolderId;

    private String Name;

    private boolean IsShared;

    public DocumentFolder(UUID documentFolderId, String name, boolean isShared, String newIconUrl_PrivateFolder_Not_Used, int fileCount, boolean foldersOffline_Not_Used, Date updateDateTime) {
        DocumentFolderId = documentFolderId;
        Name = name;
        IsShared = isShared;
    }

    /**
     * Reads id, name and shared flag through ParcelableT in writeToParcel's order; reordering
     * either side would misread every value.
     */
    public DocumentFolder(Parcel parcel) {
        DocumentFolderId = ParcelableT.readUUID(parcel);
        Name = ParcelableT.readString(parcel);
        IsShared = ParcelableT.readBoolean(parcel);
    }

    public UUID getDocumentFolderId() {
        return DocumentFolderId;
    }

    public String getName() {
        return Name;
    }

    public boolean getIsShared() {
        return IsShared;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelableT.writeUUID(dest, DocumentFolderId);
        ParcelableT.writeString(dest, Name);
        ParcelableT.writeBoolean(dest, IsShared);
    }

    /**
     * createFromParcel delegates to the Parcel constructor, so the read order there governs every
     * restored folder.
     */
    public static final Parcelable.Creator<DocumentFolder> CREATOR = new Parcelable.Creator<DocumentFolder>() {

        @Override
        public DocumentFolder createFromParcel(Parcel parcel) {
            return new DocumentFolder(parcel);
        }

        @Override
        public DocumentFolder[] newArray(int size) {
            return new DocumentFolder[size];
        }
    };
}
