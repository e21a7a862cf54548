/*
 * Describes one stored file by its id, folder, name, extension, size, update time and creator, and
 * carries it through an Android Parcel. isPdf and isPicture look at the raw extension in lower
 * case, while getFileExtension removes a leading dot. The Parcel constructor reads fields in the
 * same sequence writeToParcel writes them, including the offline flag, which the public
 * constructor leaves at false.
 */
package ch.root.perigonmobile.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.tools.ParcelableT;
import ch.root.perigonmobile.tools.log.LogT;

import java.util.Date;
import java.util.UUID;

public class Document implements Parcelable {

    /**
     * Set only from a Parcel in this class; a Document built with the public constructor starts
     * with false.
     */
    private boolean ShouldBeAvailableOffline;

    private UUID DocumentId;

    private UUID DocumentFolderId;

    private String Filename;

    private String FileExtension;

    /**
     * Size is a plain int, so it is parceled with writeInt and cannot be null.
     */
    private int Size;

    private Date UpdateDateTime;

    private UUID FileCreatorSystemUserId;

    public Document(UUID documentId, UUID documentFolderId, String filename, String fileExtension, int size, Date updateDateTime, UUID fileCreatorSystemUserId) {
        DocumentId = documentId;
        DocumentFolderId = documentFolderId;
        Filename = filename;
        FileExtension = fileExtension;
        Size = size;
        UpdateDateTime = updateDateTime;
        FileCreatorSystemUserId = fileCreatorSystemUserId;
    }

    public Document(Parcel parcel) {
        DocumentId = ParcelableT.readUUID(parcel);
        DocumentFolderId = ParcelableT.readUUID(parcel);
        Filename = ParcelableT.readString(parcel);
        FileExtension = ParcelableT.readString(parcel);
        Size = parcel.readInt();
        UpdateDateTime = ParcelableT.readDate(parcel);
        ShouldBeAvailableOffline = ParcelableT.readBoolean(parcel);
        FileCreatorSystemUserId = ParcelableT.readUUID(parcel);
    }

    public UUID getDocumentFolderId() {
        return DocumentFolderId;
    }

    public void setDocumentFolderId(UUID documentFolderId) {
        DocumentFolderId = documentFolderId;
    }

    public UUID getDocumentId() {
        return DocumentId;
    }

    /**
     * Strips exactly one leading dot and logs a warning on each call, so ".pdf" gives "pdf" while
     * "..pdf" gives ".pdf"; null stays null.
     */
    public String getFileExtension() {
        if (FileExtension != null && FileExtension.startsWith(".")) {
            LogT.w("Document", "File extension is not expected to contain a leading dot.");
            return FileExtension.substring(1);
        }
        return FileExtension;
    }

    public String getFilename() {
        return Filename;
    }

    public void setFilename(String filename) {
        Filename = filename;
    }

    /**
     * Joins name and extension with one dot, e.g. "report" and "pdf" give "report.pdf". Without
     * an extension only the name is given.
     */
    public String getFilenameAndExtension() {
        return getFileExtension() == null ? getFilename() : getFilename() + "." + getFileExtension();
    }

    public int getSize() {
        return Size;
    }

    public Date getUpdateDateTime() {
        return UpdateDateTime;
    }

    public UUID getFileCreatorSystemUserId() {
        return FileCreatorSystemUserId;
    }

    public boolean isPdf(){
        if(FileExtension == null)
            return false;

        // Matching is case-insensitive, so "PDF" and "Pdf" both count as PDF.
        String extension = FileExtension.toLowerCase();
        return extension.equals("pdf");
    }

    public boolean isPicture(){
        if(FileExtension == null)
            return false;

        String extension = FileExtension.toLowerCase();

        // Only these four lowercase extensions count as pictures; e.g. "JPG" becomes "jpg" and
        // matches, while "gif" falls to default.
        switch (extension){
            case "bmp":
            case "jpeg":
            case "jpg":
            case "png":
                return true;
            default:
                return false;
        }
    }

    public boolean isShouldBeAvailableOffline() {
        return ShouldBeAvailableOffline;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order must mirror the Parcel constructor: ids, name, extension, size, update time, offline
     * flag, then creator id.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelableT.writeUUID(dest, DocumentId);
        ParcelableT.writeUUID(dest, DocumentFolderId);
        ParcelableT.writeString(dest, Filename);
        ParcelableT.writeString(dest, FileExtension);
        dest.writeInt(Size);
        ParcelableT.writeDate(dest, UpdateDateTime);
        ParcelableT.writeBoolean(dest, ShouldBeAvailableOffline);
        ParcelableT.writeUUID(dest, FileCreatorSystemUserId);
    }

    /**
     * Rebuilds a Document through the Parcel constructor; newArray only allocates an empty array
     * of the given length.
     */
    public static final Parcelable.Creator<Document> CREATOR = new Parcelable.Creator<Document>() {

        @Override
        public Document createFromParcel(Parcel parcel) {
            return new Document(parcel);
        }

        @Override
        public Document[] newArray(int size) {
            return new Document[size];
        }
    };
}
