/*
 * Pairs a document id with the file's raw bytes so the content can cross an Android Parcel next to
 * its id. It can only be built from a Parcel, and the id is read before the byte array, matching
 * writeToParcel.
 */
package ch.root.perigonmobile.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.tools.ParcelableT;

import java.util.UUID;

public class DocumentBlob implements Parcelable {
    private UUID DocumentId;

    private byte[] Blob;

    public DocumentBlob(Parcel parcel) {
        DocumentId = ParcelableT.readUUID(parcel);
        Blob = ParcelableT.readByteArray(parcel);
    }

    /**
     * Returns the stored array itself, so changes a caller makes to it show up in this object.
     */
    public byte[] getBlob() {
        return Blob;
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
        ParcelableT.writeUUID(dest, DocumentId);
        ParcelableT.writeByteArray(dest, Blob);
    }

    public static final Parcelable.Creator<DocumentBlob> CREATOR = new Parcelable.Creator<DocumentBlob>() {

        @Override
        public DocumentBlob createFromParcel(Parcel parcel) {
            return new DocumentBlob(parcel);
        }

        @Override
        public DocumentBlob[] newArray(int size) {
            return new DocumentBlob[size];
        }
    };
}
