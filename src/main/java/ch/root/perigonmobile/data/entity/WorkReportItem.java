package ch.root.perigonmobile.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.data.enumeration.SelfApplication;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.ParcelableT;

import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

/**
 * The WorkReportItem entity.
 */
public class WorkReportItem implements Parcelable {
    /**
     * ScaleFactor defaults to 1, so scaled quantity and end time equal the raw Quantity until a
     * factor is set.
     */
    private Double ScaleFactor = 1D;
    /**
     * Defaults to UNDEFINED so that writeToParcel can take its int value on a freshly built item.
     */
    private SelfApplication IsSelfApplication = SelfApplication.UNDEFINED;

    /**
     * This flag is not written to the parcel, so it reads back as false after a round trip.
     */
    private boolean newReportValid = false;

    /**
     * Reference to the statistic code
     */
    private UUID TacsStatisticCodeId;

    /**
     * TacsId of beneficiary
     */
    private UUID TacsBeneficiaryId;

    /**
     * Comment for the report
     */
    private String Comment;

    /**
     * The date where the report was created
     */
    private Date CreateDateTime;

    /**
     * DebiPosId
     */
    private Integer DebiPosId;

    /**
     * Description
     */
    private String Description;

    /**
     * Employee who collected the entry
     */
    private String EmployeeId;

    /**
     * Individual trainees
     */
    private ArrayList<String> TraineeIds;

    /**
     * Referenced PlannedTime record if available
     */
    private UUID PlannedTimeId;

    /**
     * Reference to product
     */
    private String ProductId;

    /**
     * Reference to the project
     */
    private Integer ProjectId;

    /**
     * Quantity of the bookable position
     */
    private Double Quantity;

    /**
     * purpose
     */
    private WorkReportItemQuantityType QuantityType;

    /**
     * sales price per unit
     */
    private Double SalesPrice;

    /**
     * date for sorting the report.
     */
    private Date SortDateTime;

    /**
     * start date
     */
    private Date StartDateTime;

    /**
     * The status of the Work report.
     */
    private WorkReportItemStatus Status2;

    /**
     * Reference to the work context.
     */
    private UUID WorkContextId;

    /**
     * Reference to the work report group.
     */
    private UUID WorkReportGroupId;

    /**
     * primary key of the work report
     */
    private UUID WorkReportItemId;

    /**
     * Creates a {@link Parcelable} instance of {@link WorkReportItem}.
     */
    public static final Creator<WorkReportItem> CREATOR = new Creator<WorkReportItem>() {
        public WorkReportItem createFromParcel(Parcel in) {
            return new WorkReportItem(in);
        }

        @Override
        public WorkReportItem[] newArray(int size) {
            return new WorkReportItem[size];
        }
    };

    /**
     * Public default constructor.
     */
    public WorkReportItem() {
        // With no cached end, the first getEndDateTime call computes it.
        ScaleFactor = 1D;
        end = null;
    }

    /**
     * Creates an instance from a parcel.
     */
    public WorkReportItem(Parcel in) {
        // Read order must match writeToParcel field for field. Enums arrive as raw ints through
        // fromInt.
        TacsStatisticCodeId = ParcelableT.readUUID(in);
        TacsBeneficiaryId = ParcelableT.readUUID(in);
        Comment = in.readString();
        CreateDateTime = ParcelableT.readDate(in);
        DebiPosId = ParcelableT.readInteger(in);
        Description = in.readString();
        EmployeeId = in.readString();
        TraineeIds = ParcelableT.readArrayListObject(in, String.class);
        PlannedTimeId = ParcelableT.readUUID(in);
        ProductId = in.readString();
        ProjectId = ParcelableT.readInteger(in);
        Quantity = ParcelableT.readDouble(in);
        ScaleFactor = ParcelableT.readDouble(in);
        // QuantityType and Status2 travel as plain ints with no null marker. writeToParcel calls
        // getValue on both, so both must be set before parceling.
        QuantityType = WorkReportItemQuantityType.fromInt(in.readInt());
        SalesPrice = ParcelableT.readDouble(in);
        SortDateTime = ParcelableT.readDate(in);
        StartDateTime = ParcelableT.readDate(in);
        Status2 = WorkReportItemStatus.fromInt(in.readInt());
        WorkContextId = ParcelableT.readUUID(in);
        WorkReportGroupId = ParcelableT.readUUID(in);
        WorkReportItemId = ParcelableT.readUUID(in);
        IsSelfApplication = SelfApplication.fromInt(in.readInt());
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Gets an instance value indicating if the work report item comes from a self application service.
     */
    public SelfApplication getSelfApplication() {
        return IsSelfApplication;
    }

    /**
     * Sets an instance value indicating if the work report item comes from a self application service.
     *
     * @param selfApplication The indicator
     */
    public void setSelfApplication(SelfApplication selfApplication) {
        IsSelfApplication = selfApplication;
    }

    /**
     * Gets the comment.
     */
    public String getComment() {
        return Comment;
    }

    /**
     * Sets the comment.
     */
    public void setComment(String comment) {
        Comment = comment;
    }

    /**
     * Gets the creation time
     */
    public Date getCreateDateTime() {
        return CreateDateTime;
    }

    /**
     * Sets the time where the work report is created.
     */
    public void setCreateDateTime(Date createDateTime) {
        CreateDateTime = createDateTime;
    }

    /**
     * Gets the DebiPos Id.
     */
    public Integer getDebiPosId() {
        return DebiPosId;
    }

    /**
     * Sets the DebiPosId.
     */
    public void setDebiPosId(Integer debiPosId) {
        DebiPosId = debiPosId;
    }

    /**
     * Gets the description.
     *
     * @return the description
     */
    public String getDescription() {
        return Description;
    }

    /**
     * Sets the description.
     *
     * @param description the description
     */
    public void setDescription(String description) {
        Description = description;
    }

    /**
     * Gets the employee who collected the data
     */
    public String getEmployeeId() {
        return EmployeeId;
    }

    /**
     * Sets the employee who collected the entry.
     *
     * @param employeeId the employee id
     */
    public void setEmployeeId(String employeeId) {
        EmployeeId = employeeId;
    }

    /**
     * The cached end time.
     */
    private transient Date end;

    /**
     * Gets the data end time with the scaling factor.
     */
    public Date getEndDateTime() {
        // Only services (fixed or variable duration) end after their start; any other item ends at
        // its start. The result is cached in end, which the start, quantity and scale-factor
        // setters clear.
        if (isService()) {
            if (end == null) {
                // Quantity counts minutes and is scaled. For example, start 08:00, Quantity 30 and
                // ScaleFactor 1.5 give 08:45. Both values are unboxed here, so a service item
                // needs them set.
                end = DateHelper.addMinutesToDate(StartDateTime, Quantity * ScaleFactor);
            }
            return end;
        }
        return StartDateTime;
    }

    /**
     * Has this record a quantity?
     *
     * @return true if {@link #Quantity} > 0d; otherwise false
     */
    public boolean getHasQuantity() {
        // Null, NaN, zero and negative quantities all count as having no quantity.
        return Quantity != null
                && !Quantity.isNaN()
                && Quantity > 0d;
    }

    /**
     * Gets the referenced plannedTime id.
     */
    public UUID getPlannedTimeId() {
        return PlannedTimeId;
    }

    /**
     * Sets the referenced plannedTime id.
     */
    public void setPlannedTimeId(UUID plannedTimeId) {
        PlannedTimeId = plannedTimeId;
    }

    /**
     * Gets the referenced product id.
     */
    public String getProductId() {
        return ProductId;
    }

    /**
     * Sets the referenced product id.
     */
    public void setProductId(String productId) {
        ProductId = productId;
    }

    /**
     * Gets the referenced project id.
     *
     * @return the project id
     */
    public Integer getProjectId() {
        return ProjectId;
    }

    /**
     * Sets the referenced project id.
     *
     * @param debiId the project id
     */
    public void setProjectId(Integer debiId) {
        ProjectId = debiId;
    }

    /**
     * Gets the quantity of the bookable position.
     */
    public Double getQuantity() {
        // A null Quantity reads as 0 here, while getUnscaledQuantity returns the raw null. For
        // example, Quantity 4 with ScaleFactor 0.5 returns 2.
        if (Quantity == null) {
            return 0D;
        }
        return Quantity * ScaleFactor;
    }

    /**
     * Gets the quantity of the bookable position without the scaling factor.
     */
    public Double getUnscaledQuantity() {
        return Quantity;
    }

    /**
     * Sets the quantity of the bookable position.
     */
    public void setQuantity(Double quantity) {
        // Clears the cached end so that getEndDateTime recomputes from the new quantity.
        end = null;
        Quantity = quantity;
    }

    /**
     * Gets the purpose.
     *
     * @return the purpose
     */
    public WorkReportItemQuantityType getQuantityType() {
        return QuantityType;
    }

    /**
     * Gets a value indicating whether the work report item is a time recording with a fix duration.
     */
    public boolean isFixedDuration() {
        return WorkReportItemQuantityType.FixedDuration == QuantityType;
    }

    /**
     * Gets a value indicating whether the work report item is a time recording with a variable duration.
     */
    public boolean isVariableDuration() {
        return WorkReportItemQuantityType.VariableDuration == QuantityType;
    }

    /**
     * Sets the purpose.
     */
    public void setQuantityType(WorkReportItemQuantityType quantityType) {
        QuantityType = quantityType;
    }

    /**
     * Gets the sales price per unit.
     */
    public Double getSalesPrice() {
        return SalesPrice;
    }

    /**
     * Sets the sales price per unit.
     */
    public void setSalesPrice(Double salesPrice) {
        SalesPrice = salesPrice;
    }

    /**
     * Gets the scale factor.
     */
    public Double getScaleFactor() {
        return ScaleFactor;
    }

    /**
     * Sets the scale factor.
     */
    public void setScaleFactor(Double scaleFactor) {
        // Clears the cached end because the scaled duration changes with the factor.
        end = null;
        ScaleFactor = scaleFactor;
    }

    /**
     * Gets the sort date.
     */
    public Date getSortDateTime() {
        return SortDateTime;
    }

    /**
     * Sets the date for sorting the report.
     */
    public void setSortDateTime(Date sortDateTime) {
        SortDateTime = sortDateTime;
    }

    /**
     * Gets the date when the report starts.
     */
    public Date getStartDateTime() {
        return StartDateTime;
    }

    /**
     * Sets the start date.
     */
    public void setStartDateTime(Date startDateTime) {
        // Clears the cached end because the end is derived from the start.
        end = null;
        StartDateTime = startDateTime;
    }

    /**
     * Gets the status.
     */
    public WorkReportItemStatus getStatus() {
        return Status2;
    }

    /**
     * Sets the status.
     */
    public void setStatus(WorkReportItemStatus status) {
        Status2 = status;
    }

    /**
     * Gets the beneficiary.
     */
    public UUID getTacsBeneficiaryId() {
        return TacsBeneficiaryId;
    }

    /**
     * Sets the beneficiary.
     */
    public void setTacsBeneficiaryId(UUID tacsBeneficiaryId) {
        TacsBeneficiaryId = tacsBeneficiaryId;
    }

    /**
     * Gets the reference of the statistic code.
     */
    public UUID getTacsStatisticCodeId() {
        return TacsStatisticCodeId;
    }

    /**
     * Sets the reference of the statistic code.
     */
    public void setTacsStatisticCodeId(UUID tacsStatisticCodeId) {
        TacsStatisticCodeId = tacsStatisticCodeId;
    }

    /**
     * Get a list that contains the ids of the trainees.
     */
    public ArrayList<String> getTraineeIds() { return TraineeIds; }

    /**
     * Sets a list that contains the ids of the trainees.
     */
    public void setTraineeIds(ArrayList<String> traineeIds) { TraineeIds = traineeIds; }

    /**
     * Gets the work context id.
     */
    public UUID getWorkContextId() {
        return WorkContextId;
    }

    /**
     * Sets the work context id.
     */
    public void setWorkContextId(UUID workcontextId) {
        WorkContextId = workcontextId;
    }

    /**
     * Gets the work report group id.
     */
    public UUID getWorkReportGroupId() {
        return WorkReportGroupId;
    }

    /**
     * Sets the work report group id.
     *
     * @param workReportGroupId the work report group id
     */
    public void setWorkReportGroupId(UUID workReportGroupId) {
        WorkReportGroupId = workReportGroupId;
    }

    /**
     * Gets the work report id.
     */
    public UUID getWorkReportItemId() {
        return WorkReportItemId;
    }

    /**
     * Sets the work report id.
     */
    public void setWorkReportItemId(UUID workReportItemId) {
        WorkReportItemId = workReportItemId;
    }

    /**
     * Gets a value indicating whether the work report item is a material.
     */
    public boolean isMaterial() {
        return QuantityType == WorkReportItemQuantityType.Quantity;
    }

    /**
     * Gets a value indicating whether the work report item is a service.
     */
    public boolean isService() {
        // A service is a fixed or variable duration. With isMaterial this covers all three
        // quantity types, and a null type is neither.
        return QuantityType == WorkReportItemQuantityType.VariableDuration
                || QuantityType == WorkReportItemQuantityType.FixedDuration;
    }

    /**
     * Is the work report item approved?
     */
    public boolean isApproved() {
        // Any status above New counts as approved: EmployeeChecked, ControllingChecked and
        // AdminChecked. Deleted (0) and New do not.
        return getStatus().getValue() > WorkReportItemStatus.New.getValue();
    }

    /**
     * Is the item already valid? (either already approved or marked valid)
     */
    public boolean isValid() {
        // Same status threshold as isApproved. The local flag from setValid also makes a new,
        // unapproved item valid.
        return newReportValid || Status2.value > WorkReportItemStatus.New.value;
    }

    /**
     * Sets if an item is valid (e.g. just created but not approved).
     */
    public void setValid(boolean valid) {
        newReportValid = valid;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel layout, and the Parcel constructor reads it back in the same
        // sequence.
        ParcelableT.writeUUID(dest, TacsStatisticCodeId);
        ParcelableT.writeUUID(dest, TacsBeneficiaryId);
        dest.writeString(Comment);
        ParcelableT.writeDate(dest, CreateDateTime);
        ParcelableT.writeInteger(dest, DebiPosId);
        dest.writeString(Description);
        dest.writeString(EmployeeId);
        ParcelableT.writeArrayListObject(dest, TraineeIds);
        ParcelableT.writeUUID(dest, PlannedTimeId);
        dest.writeString(ProductId);
        ParcelableT.writeInteger(dest, ProjectId);
        ParcelableT.writeDouble(dest, Quantity);
        ParcelableT.writeDouble(dest, ScaleFactor);
        // Enums are written by their int value so the reader can map them back with fromInt.
        dest.writeInt(QuantityType.getValue());
        ParcelableT.writeDouble(dest, SalesPrice);
        ParcelableT.writeDate(dest, SortDateTime);
        ParcelableT.writeDate(dest, StartDateTime);
        dest.writeInt(Status2.getValue());
        ParcelableT.writeUUID(dest, WorkContextId);
        ParcelableT.writeUUID(dest, WorkReportGroupId);
        ParcelableT.writeUUID(dest, WorkReportItemId);
        dest.writeInt(IsSelfApplication.getValue());
    }

    /**
     * Statuses of work reports.
     */
    public enum WorkReportItemStatus {
        /**
         * Work report item is deleted.
         */
        Deleted(0),

        /**
         * Work report item is new.
         */
        New(1000),


        /**
         * Work report item is approved by the employee.
         */
        EmployeeChecked(2000),

        /**
         * Work report item is approved of the controlling.
         */
        @SuppressWarnings("unused")
        ControllingChecked(3000),

        /**
         * Work report item is approved of the admin.
         */
        AdminChecked(4000);

        /**
         * Values are ordered and spaced by 1000. isApproved and isValid compare them numerically,
         * so any new status must keep that ordering.
         */
        private int value;

        WorkReportItemStatus(int value) {
            this.value = value;
        }

        /**
         * Unknown codes map to New rather than failing, so an unrecognised status reads back as
         * unapproved.
         */
        public static WorkReportItemStatus fromInt(int i) {
            switch (i) {
                case 0:
                    return Deleted;
                case 1000:
                    return New;
                case 2000:
                    return EmployeeChecked;
                case 3000:
                    return ControllingChecked;
                case 4000:
                    return AdminChecked;
                default:
                    return New;
            }
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Types of quantities.
     */
    public enum WorkReportItemQuantityType {
        /**
         * A fixed amount of time..
         */
        FixedDuration(0),

        /**
         * An amount of time.
         */
        VariableDuration(1),

        /**
         * A quantity.
         */
        Quantity(2);

        private int value;

        WorkReportItemQuantityType(int value) {
            this.value = value;
        }

        /**
         * Any code other than 0 or 2, including 1, yields VariableDuration.
         */
        public static WorkReportItemQuantityType fromInt(int i) {
            switch (i) {
                case 0:
                    return FixedDuration;
                case 2:
                    return Quantity;
                case 1:
                default:
                    return VariableDuration;
            }
        }

        public int getValue() {
            return value;
        }
    }
}
