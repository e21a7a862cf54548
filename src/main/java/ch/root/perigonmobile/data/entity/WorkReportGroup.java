package ch.root.perigonmobile.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.tools.ParcelableT;

import java.util.Date;
import java.util.UUID;

/**
 * The WorkReportGroup entity.
 */
public class WorkReportGroup implements Parcelable {
    @SuppressWarnings({"unused", "FieldCanBeLocal"})
    private String Comment;
    @SuppressWarnings({"unused", "FieldCanBeLocal"})
    private Date CreateDateTime;
    @SuppressWarnings({"unused", "FieldCanBeLocal"})
    private boolean IsModifiable;
    @SuppressWarnings({"unused", "FieldCanBeLocal"})
    private UUID WorkReportGroupId;

    /**
     * Creates a {@link Parcelable} instance of {@link WorkReportGroup}.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<WorkReportGroup> CREATOR = new Parcelable.Creator<WorkReportGroup>() {
        public WorkReportGroup createFromParcel(Parcel in) {
            return new WorkReportGroup(in);
        }

        @Override
        public WorkReportGroup[] newArray(int size) {
            return new WorkReportGroup[size];
        }
    };

    /**
     * Public default constructor.
     */
    public WorkReportGroup() {
        // A newly created group starts out modifiable. Comment, CreateDateTime and
        // WorkReportGroupId stay null until set.
        IsModifiable = true;
    }

    /**
     * Creates an instance from a parcel.
     */
    public WorkReportGroup(Parcel in) {
        // Order must match writeToParcel: Comment, CreateDateTime, IsModifiable,
        // WorkReportGroupId.
        Comment = in.readString();
        CreateDateTime = ParcelableT.readDate(in);
        IsModifiable = ParcelableT.readBoolean(in);
        WorkReportGroupId = ParcelableT.readUUID(in);
    }

    /**
     * Gets the comment.
     */
    public String getComment() {
        return Comment;
    }

    /**
     * Gets the creation time
     */
    public Date getCreateDateTime() {
        return CreateDateTime;
    }

    /**
     * Gets the work report group id.
     */
    public UUID getWorkReportGroupId() {
        return WorkReportGroupId;
    }

    /**
     * Is the work report group modifiable?
     */
    public boolean isIsModifiable() {
        return IsModifiable;
    }

    /**
     * Sets the comment.
     */
    public void setComment(String comment) {
        Comment = comment;
    }

    /**
     * Sets the time where the work report group is created.
     */
    public void setCreateDateTime(Date createDateTime) {
        CreateDateTime = createDateTime;
    }

    /**
     * Sets the work report group id.
     */
    public void setWorkReportGroupId(UUID workReportGroupId) {
        WorkReportGroupId = workReportGroupId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order defines the parcel layout read by the Parcel constructor. Keep both in step.
        dest.writeString(Comment);
        ParcelableT.writeDate(dest, CreateDateTime);
        ParcelableT.writeBoolean(dest, IsModifiable);
        ParcelableT.writeUUID(dest, WorkReportGroupId);
    }
}
