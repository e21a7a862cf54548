/*
 * Carries a work context (name, comment, department id, validity period and id) between Android
 * components as a Parcelable. It offers getters only. In the shown code the fields are filled by
 * the Parcel constructor, which CREATOR calls, and writeToParcel writes them back in the same
 * sequence, so a round trip restores every field.
 */
package ch.root.perigonmobile.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.tools.ParcelableT;

import java.util.Date;
import java.util.UUID;

/**
 * The WorkContext entity.
 */
public class WorkContext implements Parcelable {
    @SuppressWarnings({"FieldCanBeLocal", "unused"})
    private String Comment;
    @SuppressWarnings({"FieldCanBeLocal", "unused"})
    private Integer DepartmentId;
    @SuppressWarnings({"FieldCanBeLocal", "unused"})
    private String Name;
    @SuppressWarnings({"FieldCanBeLocal", "unused"})
    private Date ValidFrom;
    @SuppressWarnings({"FieldCanBeLocal", "unused"})
    private Date ValidThru;
    @SuppressWarnings({"FieldCanBeLocal", "unused"})
    private UUID WorkContextId;

    /**
     * Creates a {@link Parcelable} instance of {@link WorkContext}.
     */
    public static final Parcelable.Creator<WorkContext> CREATOR = new Parcelable.Creator<WorkContext>() {
        public WorkContext createFromParcel(Parcel in) {
            return new WorkContext(in);
        }

        @Override
        public WorkContext[] newArray(int size) {
            return new WorkContext[size];
        }
    };

    /**
     * Creates an instance from a parcel.
     */
    public WorkContext(Parcel in) {
        // Read order must mirror writeToParcel exactly: comment, department id, name, valid-from,
        // valid-thru, id. The two dates are read back to back, so swapping them in only one place
        // would silently exchange start and end.
        Comment = in.readString();
        DepartmentId = ParcelableT.readInteger(in);
        Name = in.readString();
        ValidFrom = ParcelableT.readDate(in);
        ValidThru = ParcelableT.readDate(in);
        WorkContextId = ParcelableT.readUUID(in);
    }

    /**
     * Comment
     */
    public String getComment() {
        return Comment;
    }

    /**
     * Department id.
     */
    public Integer getDepartmentId() {
        return DepartmentId;
    }

    /**
     * Name of the work context.
     */
    public String getName() {
        return Name;
    }

    /**
     * Start date
     */
    public Date getValidFrom() {
        return ValidFrom;
    }

    /**
     * End date
     */
    public Date getValidThru() {
        return ValidThru;
    }

    /**
     * Id
     */
    public UUID getWorkContextId() {
        return WorkContextId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any field added here must be read at the same position in the Parcel constructor, or
        // every later field is read from the wrong place.
        dest.writeString(Comment);
        ParcelableT.writeInteger(dest, DepartmentId);
        dest.writeString(Name);
        ParcelableT.writeDate(dest, ValidFrom);
        ParcelableT.writeDate(dest, ValidThru);
        ParcelableT.writeUUID(dest, WorkContextId);
    }
}
