/*
 * Holds one progress report about a client, whether read from JSON through the Gson field names,
 * passed between Android components as a Parcel, or built on the device. A report is created
 * either from explicit values or from a care progress report State. Later, applyState copies a
 * State's edits onto the same object, fetching care plan task, diagnosis and group lookups from
 * ProgressReportData only when their ids change. The Parcel constructor and writeToParcel must
 * keep the same field order. Two nested enums map the server's integer codes to status and
 * condition values, and a static helper builds default report text for a care plan task that was
 * done or not done.
 */
package ch.root.perigonmobile.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.api.dto.CarePlanTaskExecutionStatus;
import ch.root.perigonmobile.care.progressreport.ProgressReportData;
import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.data.enumeration.TypeAdapterEnum;
import ch.root.perigonmobile.data.enumeration.Visibility;
import ch.root.perigonmobile.data.type.CarePlanTaskId;
import ch.root.perigonmobile.data.type.PlannedTimeId;
import ch.root.perigonmobile.data.type.ProgressReportGroupId;
import ch.root.perigonmobile.data.type.VerifiedDiagnosisId;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.ParcelableT;
import ch.root.perigonmobile.util.ObjectUtils;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.EnumSet;
import java.util.Objects;
import java.util.UUID;

public class ProgressReport implements Parcelable, Comparable<ProgressReport> {
    /**
     * Validity of a report. The numeric codes, not the declaration order, travel in JSON and
     * parcels, so Invalid is 0, Valid is 1 and Undefined is 2.
     */
    public enum ProgressReportStatus  implements TypeAdapterEnum<ProgressReportStatus> {
        Invalid(0),
        Undefined(2),
        Valid(1);

        private int value;

        ProgressReportStatus(int val) {
            this.value = val;
        }

        @Override
        public ProgressReportStatus fromValue(int val) {
            return fromInt(val);
        }

        /**
         * Any code other than 0 or 1 maps to Undefined, so fromInt(7) or fromInt(-1) yields
         * Undefined instead of throwing.
         */
        public static ProgressReportStatus fromInt(int val) {
            switch (val) {
                case 0:
                    return Invalid;
                case 1:
                    return Valid;
                case 2:
                default:
                    return Undefined;
            }
        }

        @Override
        public int getValue() {
            return value;
        }
    }

    public enum PatientConditionChangeType implements TypeAdapterEnum<PatientConditionChangeType> {
        /**
         * Indicates that the condition is better than the previous one.
         */
        Improved(0),
        /**
         * Indicates that the condition is the same as the last one.
         */
        Stable(1),
        /**
         * Indicates that no value was chosen by the user.
         */
        Undefined(2),
        /**
         * Indicates that the condition is worse than the previous one.
         */
        Worse(3);

        private int value;

        PatientConditionChangeType(int val) {
            this.value = val;
        }

        @Override
        public PatientConditionChangeType fromValue(int val) {
            return fromInt(val);
        }

        /**
         * The default label shares the branch of case 2, so every code other than 0, 1 and 3
         * becomes Undefined. Case 3 still catches 3 although it comes after default, because
         * switch labels match by value, not by position.
         */
        public static PatientConditionChangeType fromInt(int val) {
            switch (val) {
                case 0:
                    return Improved;
                case 1:
                    return Stable;
                case 2:
                default:
                    return Undefined;
                case 3:
                    return Worse;
            }
        }

        public int getValue() {
            return value;
        }

        @Override
        public String toString() {
            // Resolves the label through the application singleton, so it needs the running
            // application instance and returns text for the app's current configuration.
            return PerigonMobileApplication.getInstance().getString(getTextResourceId());
        }

        public int getTextResourceId() {
            switch (this) {
                case Improved:
                    return R.string.LabelConditionChangeImproved;

                case Worse:
                    return R.string.LabelConditionChangeWorse;

                case Stable:
                    return R.string.LabelConditionChangeStable;

                case Undefined:
                    return R.string.LabelConditionChangeUndefined;

                default:
                    return 0;
            }
        }

        /**
         * Only Improved and Worse have an arrow drawable; Stable and Undefined fall through and
         * return 0.
         */
        public int getImageResourceId() {
            switch (this) {
                case Improved:
                    return R.drawable.all_arrow_top_right;

                case Worse:
                    return R.drawable.all_arrow_bottom_right;
            }

            return 0;
        }


    }

    /**
     * Rebuilds reports through the Parcel constructor, which reads fields in the order
     * writeToParcel wrote them.
     */
    public static final Creator<ProgressReport> CREATOR = new Creator<ProgressReport>() {
        @Override
        public ProgressReport createFromParcel(Parcel source) {
            return new ProgressReport(source);
        }

        @Override
        public ProgressReport[] newArray(int size) {
            return new ProgressReport[size];
        }
    };

    /**
     * Primary key. writeToParcel calls toString on it and the Parcel constructor parses it with
     * UUID.fromString, so it must be non-null when parcelling.
     */
    @SerializedName("ProgressReportId")
    private UUID _progressReportId;

    @SerializedName("CreateDateTime")
    private Date _createDateTime;

    @SerializedName("Text")
    private String _text;

    @SerializedName("AuthorAddress")
    private Address _authorAddress;

    @SerializedName("ConditionChange")
    private PatientConditionChangeType _conditionChange;

    @SerializedName("Status")
    private ProgressReportStatus _status;

    @SerializedName("InvalidationReason")
    private String _invalidationReason;
    @SerializedName("InvalidatedOn")
    private Date _invalidatedOn;
    @SerializedName("InvalidatedBy")
    private String _invalidatedBy;
    @SerializedName("ClientId")
    private UUID _clientId;
    @SerializedName("VerifiedDiagnosis")
    private VerifiedDiagnosisLookup _verifiedDiagnosis;
    @SerializedName("IsVerified")
    private boolean _isVerified;
    @SerializedName("IsImportant")
    private boolean _isImportant;
    @SerializedName("PlannedTimeId")
    private UUID _plannedTimeId;
    @SerializedName("CarePlanTaskExecutionStatus")
    private CarePlanTaskExecutionStatus _carePlanTaskExecutionStatus;
    @SerializedName("Visibility")
    private Visibility _visibility;
    /**
     * Filled from the server's UpdateDateTime; setModifiedOn and getModifiedOn store and return
     * copies of it.
     */
    @SerializedName("UpdateDateTime")
    private Date _modifiedOn;
    @SerializedName("CarePlanTask")
    private CarePlanTaskLookup _carePlanTask;
    @SerializedName("Group")
    private GroupLookup _group;
    @SerializedName("WorkReportItemId")
    private UUID _workReportItemId;
    /**
     * Has no setter, so it is set only from JSON or a parcel and stays false for reports built by
     * the other constructors.
     */
    @SerializedName("IsGenerated")
    private boolean _isGenerated;

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding, removing or reordering
     * a field on one side without the other shifts every later read. Nested parcelables are loaded
     * with the current thread's context class loader.
     */
    public ProgressReport(Parcel parcel) {
        ClassLoader thisClassLoader = Thread.currentThread().getContextClassLoader();
        this._progressReportId = UUID.fromString(parcel.readString());
        this._createDateTime = ParcelableT.readDate(parcel);
        this._text = parcel.readString();
        this._authorAddress = ParcelableT.readParcelable(parcel, thisClassLoader);
        // Integer codes are turned back into enums; an unknown condition or status code becomes
        // Undefined rather than failing.
        this._conditionChange = PatientConditionChangeType.fromInt(parcel.readInt());
        this._status = ProgressReportStatus.fromInt(parcel.readInt());
        this._invalidationReason = parcel.readString();
        this._invalidatedOn = ParcelableT.readDate(parcel);
        this._invalidatedBy = parcel.readString();
        this._clientId = ParcelableT.readUUID(parcel);
        this._verifiedDiagnosis = parcel.readParcelable(thisClassLoader);
        this._isVerified = ParcelableT.readBoolean(parcel);
        this._isImportant = ParcelableT.readBoolean(parcel);
        this._plannedTimeId = ParcelableT.readUUID(parcel);
        this._carePlanTaskExecutionStatus = CarePlanTaskExecutionStatus.fromInt(parcel.readInt());
        this._visibility = Visibility.fromInt(parcel.readInt());
        this._modifiedOn = ParcelableT.readDate(parcel);
        this._carePlanTask = parcel.readParcelable(thisClassLoader);
        this._group = parcel.readParcelable((thisClassLoader));
        this._workReportItemId = ParcelableT.readUUID(parcel);
        this._isGenerated = ParcelableT.readBoolean(parcel);
    }

    /**
     * Builds a new, valid report stamped with the current time. A null progressReportId gets a
     * fresh random UUID. Verification, invalidation data, modification date, work report item and
     * the generated flag are left at their defaults of false or null.
     */
    public ProgressReport(UUID progressReportId,
                          UUID clientId,
                          String text,
                          PatientConditionChangeType conditionType,
                          Address author,
                          VerifiedDiagnosisLookup verifiedDiagnosis,
                          boolean important,
                          CarePlanTaskLookup carePlanTask,
                          UUID plannedTimeId,
                          CarePlanTaskExecutionStatus carePlanTaskExecutionStatus,
                          Visibility visibility,
                          GroupLookup groupLookup) {
        this._createDateTime = DateHelper.getNow();
        this._conditionChange = conditionType;
        this._clientId = clientId;
        this._progressReportId = progressReportId == null ? UUID.randomUUID() : progressReportId;
        this._status = ProgressReportStatus.Valid;
        this._text = text;
        this._authorAddress = author;
        this._verifiedDiagnosis = verifiedDiagnosis;
        this._isImportant = important;
        this._plannedTimeId = plannedTimeId;
        this._carePlanTaskExecutionStatus = carePlanTaskExecutionStatus;
        this._visibility = visibility;
        this._carePlanTask = carePlanTask;
        this._group = groupLookup;
    }

    /**
     * Sets the identity fields (client, id, author, creation time) once, then copies everything
     * editable through applyState. Later applyState calls do not touch these identity fields.
     */
    public ProgressReport(ch.root.perigonmobile.care.progressreport.ProgressReport.State state) {
        _clientId = state.getClientId().asUuid();
        _createDateTime = DateHelper.getNow();
        _progressReportId = state.getProgressReportId().asUuid();
        _authorAddress = state.getAuthorAddress();
        applyState(state);
    }

    /**
     * Declared final so a subclass cannot replace it while the constructor above is still running.
     * Status becomes only Valid or Invalid, never Undefined, and visibility only SECRET or
     * INTERNAL, both taken from the state's flags.
     */
    public final void applyState(ch.root.perigonmobile.care.progressreport.ProgressReport.State state) {
        this._carePlanTaskExecutionStatus = state.getCarePlanTaskExecutionStatus();
        this._conditionChange = state.getConditionChange();
        this._invalidatedBy = state.getInvalidationAuthor();
        this._invalidatedOn = state.getInvalidationTimestamp();
        this._invalidationReason = state.getInvalidationReason();
        this._isImportant = state.isImportant();
        this._isVerified = state.isVerified();
        this._plannedTimeId = ObjectUtils.tryGet(state.getPlannedTimeId(), PlannedTimeId::asUuid);
        this._status = state.isInvalid() ? ProgressReportStatus.Invalid : ProgressReportStatus.Valid;
        this._text = state.getText();
        this._visibility = state.isProtected() ? Visibility.SECRET : Visibility.INTERNAL;

        // Lookups are only reloaded when the referenced id has changed
        UUID verifiedDiagnosisId = ObjectUtils.tryGet(_verifiedDiagnosis, VerifiedDiagnosisLookup::getVerifiedDiagnosisId);
        UUID stateVerifiedDiagnosisId = ObjectUtils.tryGet(state.getVerifiedDiagnosisId(), VerifiedDiagnosisId::asUuid);
        // Example: a current lookup with id A and a state id of A keeps the existing object; a
        // state id of B fetches a new lookup for B; a null state id clears the field without a
        // fetch. Two null ids count as equal, so nothing changes.
        if (!Objects.equals(verifiedDiagnosisId, stateVerifiedDiagnosisId)) {
            _verifiedDiagnosis = stateVerifiedDiagnosisId == null
                    ? null
                    : ProgressReportData.getInstance().getVerifiedDiagnosisLookup(stateVerifiedDiagnosisId);
        }

        // The care plan task lookup follows the same rule as the diagnosis: it is replaced or
        // cleared only when the id changes.
        UUID carePlanTaskId = ObjectUtils.tryGet(_carePlanTask, CarePlanTaskLookup::getCarePlanTaskId);
        UUID stateCarePlanTaskId = ObjectUtils.tryGet(state.getCarePlanTaskId(), CarePlanTaskId::asUuid);
        if (!Objects.equals(carePlanTaskId, stateCarePlanTaskId)) {
            _carePlanTask = stateCarePlanTaskId == null
                    ? null
                    : ProgressReportData.getInstance().getCarePlanTaskLookup(stateCarePlanTaskId);
        }

        UUID groupId = ObjectUtils.tryGet(_group, GroupLookup::getGroupId);
        UUID stateGroupId = ObjectUtils.tryGet(state.getGroupId(), ProgressReportGroupId::asUuid);
        if (!Objects.equals(groupId, stateGroupId)) {
            _group = stateGroupId != null
                    ? ProgressReportData.getInstance().getGroupLookup(stateGroupId)
                    : null;
        }
    }

    /**
     * Orders reports by creation time, oldest first. Both reports need a non-null creation time,
     * or Date.compareTo throws a NullPointerException.
     */
    @Override
    public int compareTo(ProgressReport another) {
        return this._createDateTime.compareTo(another.getCreateDateTime());
    }

    public Address getAuthorAddress() {
        return _authorAddress;
    }

    public UUID getClientId() {
        return _clientId;
    }

    public PatientConditionChangeType getConditionType() {
        return _conditionChange;
    }

    /**
     * Returns a copy, so callers cannot change the stored timestamp through the returned Date.
     */
    public Date getCreateDateTime() {
        return _createDateTime == null ? null : (Date) _createDateTime.clone();
    }

    public String getInvalidatedBy() {
        return _invalidatedBy;
    }

    public Date getInvalidatedOn() {
        return _invalidatedOn == null ? null : (Date) _invalidatedOn.clone();
    }

    public String getInvalidationReason() {
        return _invalidationReason;
    }

    public UUID getProgressReportId() {
        return _progressReportId;
    }

    public ProgressReportStatus getStatus() {
        return _status;
    }

    public void setStatus(ProgressReportStatus status) {
        this._status = status;
    }

    public String getText() {
        return _text;
    }

    public void setText(String text) {
        this._text = text;
    }

    public VerifiedDiagnosisLookup getVerifiedDiagnosis() {
        return _verifiedDiagnosis;
    }

    public void setVerifiedDiagnosis(VerifiedDiagnosisLookup verifiedDiagnosis) {
        this._verifiedDiagnosis = verifiedDiagnosis;
    }

    /**
     * Looks only at the invalidation timestamp, not at the status. A report set to Invalid through
     * setStatus without a timestamp therefore returns false here.
     */
    public boolean hasInvalidationInformation() {
        return _invalidatedOn != null;
    }

    /**
     * True only when the author address, its id and the logged-in service user are all present and
     * the two address ids compare equal. Any of them missing gives false.
     */
    public boolean isCurrentUserAuthor() {
        ServiceUser serviceUser = PerigonMobileApplication.getInstance().getServiceUser();
        return (getAuthorAddress() != null && getAuthorAddress().getAddressId() != null)
                && (serviceUser != null
                && getAuthorAddress().getAddressId().compareTo(serviceUser.getAddressId()) == 0);
    }

    public boolean isInvalidated() {
        return _status == ProgressReportStatus.Invalid;
    }

    public boolean isProtected() {
        return _visibility == Visibility.SECRET;
    }

    public boolean isVerified() {
        return _isVerified;
    }

    public void setVerified(boolean verified) {
        this._isVerified = verified;
    }

    public void setConditionChange(PatientConditionChangeType conditionType) {
        this._conditionChange = conditionType;
    }

    public boolean isImportant() {
        return _isImportant;
    }

    public void setImportant(boolean important) {
        this._isImportant = important;
    }

    /**
     * Reads the id from the attached care plan task lookup, or returns null when no lookup is
     * attached.
     */
    public UUID getCarePlanTaskId() {
        return ObjectUtils.tryGet(_carePlanTask, CarePlanTaskLookup::getCarePlanTaskId);
    }

    public UUID getPlannedTimeId() {
        return _plannedTimeId;
    }

    public void setPlannedTimeId(UUID plannedTimeId) {
        this._plannedTimeId = plannedTimeId;
    }

    public CarePlanTaskExecutionStatus getCarePlanTaskExecutionStatus() {
        return _carePlanTaskExecutionStatus;
    }

    public void setCarePlanTaskExecutionStatus(CarePlanTaskExecutionStatus carePlanTaskExecutionStatus) {
        this._carePlanTaskExecutionStatus = carePlanTaskExecutionStatus;
    }

    public Visibility getVisibility() {
        return _visibility;
    }

    public void setVisibility(Visibility visibility) {
        this._visibility = visibility;
    }

    public Date getModifiedOn() {
        return _modifiedOn == null ? null : (Date) _modifiedOn.clone();
    }

    /**
     * Stores a copy, so later changes to the caller's Date do not alter the report.
     */
    public void setModifiedOn(Date _modifiedOn) {
        this._modifiedOn = _modifiedOn == null ? null : (Date) _modifiedOn.clone();
    }

    public GroupLookup getGroup() {
        return _group;
    }

    public UUID getGroupId() {
        return ObjectUtils.tryGet(getGroup(), GroupLookup::getGroupId);
    }

    /**
     * Returns the first eight characters of the group UUID's text form, which is its first
     * hyphen-separated block, or an empty string when there is no group.
     */
    public String getShortenedGroupId() {
        return getGroupId() == null ? "" : getGroupId().toString().substring(0, 8);
    }

    public void setGroup(GroupLookup group) {
        this._group = group;
    }

    public CarePlanTaskLookup getCarePlanTask() {
        return _carePlanTask;
    }

    public void setCarePlanTask(CarePlanTaskLookup carePlanTask) {
        this._carePlanTask = carePlanTask;
    }

    public UUID getWorkReportItemId() {
        return _workReportItemId;
    }

    public void setWorkReportItemId(UUID workReportItemId) {
        this._workReportItemId = workReportItemId;
    }

    public boolean isGenerated() {
        return _isGenerated;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in the order the Parcel constructor reads them. Condition, status, execution
     * status and visibility are written through getValue, so each must be set before the report is
     * parcelled.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(_progressReportId.toString());
        ParcelableT.writeDate(dest, _createDateTime);
        dest.writeString(_text);
        ParcelableT.writeParcelable(dest, _authorAddress, flags);
        dest.writeInt(_conditionChange.getValue());
        dest.writeInt(_status.getValue());
        dest.writeString(_invalidationReason);
        ParcelableT.writeDate(dest, _invalidatedOn);
        dest.writeString(_invalidatedBy);
        ParcelableT.writeUUID(dest, _clientId);
        dest.writeParcelable(_verifiedDiagnosis, 0);
        ParcelableT.writeBoolean(dest, _isVerified);
        ParcelableT.writeBoolean(dest, _isImportant);
        ParcelableT.writeUUID(dest, _plannedTimeId);
        dest.writeInt(_carePlanTaskExecutionStatus.getValue());
        dest.writeInt(_visibility.getValue());
        ParcelableT.writeDate(dest, _modifiedOn);
        dest.writeParcelable(_carePlanTask, flags);
        dest.writeParcelable(_group, flags);
        ParcelableT.writeUUID(dest, _workReportItemId);
        ParcelableT.writeBoolean(dest, _isGenerated);
    }

    /**
     * Returns an empty string unless the status is DONE or NOT_DONE; a null status also gives an
     * empty string, because EnumSet.contains returns false for null. DONE fills
     * LabelProgressReportDone with the task name, and NOT_DONE fills LabelProgressReportNotDone.
     * The placeholder <UNKNOWN> stands in when the task is null.
     */
    public static String buildProgressReportTemplateText(CarePlanTaskPlannedTimeStatus carePlanTaskPlannedTimeStatus,
                                                         CarePlanTask carePlanTask,
                                                         ResourceProvider resourceProvider) {
        String text = "";
        EnumSet<CarePlanTaskPlannedTimeStatus> validStatuses =
                EnumSet.of(CarePlanTaskPlannedTimeStatus.DONE, CarePlanTaskPlannedTimeStatus.NOT_DONE);
        if (validStatuses.contains(carePlanTaskPlannedTimeStatus)) {
            String carePlanTaskName = ObjectUtils.tryGet(carePlanTask, CarePlanTask::getName, "<UNKNOWN>");
            if (carePlanTaskPlannedTimeStatus == CarePlanTaskPlannedTimeStatus.DONE) {
                text = resourceProvider.getString(R.string.LabelProgressReportDone, carePlanTaskName);
            } else if (carePlanTaskPlannedTimeStatus == CarePlanTaskPlannedTimeStatus.NOT_DONE) {
                text = resourceProvider.getString(R.string.LabelProgressReportNotDone, carePlanTaskName);
            }
        }

        return text;
    }
}
