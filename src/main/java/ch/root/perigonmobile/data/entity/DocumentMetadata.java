/*
 * Holds a document's id, folder id and file name, mapped from JSON by Gson through the
 * SerializedName keys and carried through an Android Parcel. The Parcel constructor and
 * writeToParcel handle the two UUIDs via ParcelableT and the name via Parcel's own string methods,
 * in one shared order. Setters let callers change each value after creation.
 */
package ch.root.perigonmobile.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.tools.ParcelableT;

import com.google.gson.annotations.SerializedName;

import java.util.UUID;

public class DocumentMetadata implements Parcelable {

    /**
     * Gson reads and writes this field under the key "DocumentId" rather than its
     * underscore-prefixed field name; the other two fields follow the same pattern.
     */
    @SerializedName("DocumentId")
    private UUID _documentId;

    @SerializedName("DocumentFolderId")
    private UUID _documentFolderId;

    @SerializedName("FileName")
    private String _fileName;

    public DocumentMetadata(Parcel in) {
        _documentId = ParcelableT.readUUID(in);
        _documentFolderId = ParcelableT.readUUID(in);
        _fileName = in.readString();
    }

    public DocumentMetadata(UUID documentId, UUID documentFolderId, String fileName) {
        _documentId = documentId;
        _documentFolderId = documentFolderId;
        _fileName = fileName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelableT.writeUUID(dest, _documentId);
        ParcelableT.writeUUID(dest, _documentFolderId);
        // The name goes through Parcel.writeString directly, so the matching read must be
        // Parcel.readString rather than ParcelableT.readString.
        dest.writeString(_fileName);
    }

    public static final Creator<DocumentMetadata> CREATOR = new Creator<DocumentMetadata>() {

        @Override
        public DocumentMetadata createFromParcel(Parcel in) {
            return new DocumentMetadata(in);
        }

        @Override
        public DocumentMetadata[] newArray(int size) {
            return new DocumentMetadata[size];
        }
    };

    public UUID getDocumentId() {
        return _documentId;
    }

    public void setDocumentId(UUID documentId) {
        _documentId = documentId;
    }

    public UUID getDocumentFolderId() {
        return _documentFolderId;
    }

    public void setDocumentFolderId(UUID documentFolderId) {
        _documentFolderId = documentFolderId;
    }

    public String getFileName() {
        return _fileName;
    }

    public void setFileName(String fileName) {
        _fileName = fileName;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
