package ch.root.perigonmobile.care.progressreport;

import ch.root.perigonmobile.api.dto.CarePlanTaskExecutionStatus;
import ch.root.perigonmobile.data.entity.Address;
import ch.root.perigonmobile.data.entity.ProgressReport.PatientConditionChangeType;
import ch.root.perigonmobile.data.entity.ProgressReportGroup;
import ch.root.perigonmobile.data.entity.ServiceUser;
import ch.root.perigonmobile.data.type.CarePlanTaskId;
import ch.root.perigonmobile.data.type.ClientId;
import ch.root.perigonmobile.data.type.PlannedTimeId;
import ch.root.perigonmobile.data.type.ProgressReportGroupId;
import ch.root.perigonmobile.data.type.ProgressReportId;
import ch.root.perigonmobile.data.type.VerifiedDiagnosisId;
import ch.root.perigonmobile.util.ObjectUtils;

import java.util.Date;
import java.util.Objects;

/**
 * Progress report of a client.
 */
public final class ProgressReport
{

    /**
     * Reason key passed to ImmutablePropertyException by every setter that is locked once the
     * report is verified.
     */
    private static final String REASON_IS_VERIFIED = "progress_report_is_verified";

    /**
     * Default for reports built with the public constructor; the State constructor overwrites it
     * with the snapshot's group.
     */
    private ProgressReportGroupId _groupId = ProgressReportGroupId.fromUuid(ProgressReportGroup.GROUP_ID_CARE);
    private PatientConditionChangeType _conditionChange = PatientConditionChangeType.Undefined;
    private final ProgressReportId _progressReportId;
    private final Address _authorAddress;
    private final ClientId _clientId;
    /**
     * Starts empty for new reports; the State constructor takes whatever text the snapshot holds.
     */
    private String _text = "";
    private CarePlanTaskExecutionStatus _carePlanTaskExecutionStatus = CarePlanTaskExecutionStatus.NONE;
    private CarePlanTaskId _carePlanTaskId;
    private boolean _generated;
    private boolean _important;
    private PlannedTimeId _plannedTimeId;
    private boolean _protected;
    private boolean _verified;
    private VerifiedDiagnosisId _verifiedDiagnosisId;
    private boolean _invalid;
    /**
     * Set together with _invalid and only while _invalid is true; it stays null for a report that
     * was never invalidated.
     */
    private Reason _invalidationReason;

    /**
     * Initialises a new instance of the {@link ProgressReport} class from the specified state snapshot.
     *
     * @param state State snapshot to initialise the progress report from.
     */
    ProgressReport(State state)
    {
        this._progressReportId = state.getProgressReportId();
        this._authorAddress = state.getAuthorAddress();
        this._clientId = state.getClientId();

        this._carePlanTaskExecutionStatus = state.getCarePlanTaskExecutionStatus();
        this._carePlanTaskId = state.getCarePlanTaskId();
        this._conditionChange = state.getConditionChange();
        this._generated = state.isGenerated();
        this._groupId = state.getGroupId();
        this._important = state.isImportant();
        this._plannedTimeId = state.getPlannedTimeId();
        this._protected = state.isProtected();
        this._text = state.getText();
        this._verified = state.isVerified();
        this._verifiedDiagnosisId = state.getVerifiedDiagnosisId();
        // The assignment stores the flag and tests it in one step, so a Reason is built only for
        // an invalid snapshot and stays null otherwise.
        if (this._invalid = state.isInvalid())
        {
            this._invalidationReason = new Reason(state);
        }
    }

    /**
     * Initialises a new instance of the {@link ProgressReport} class.
     *
     * @param progressReportId Identifier of the progress report.
     * @param clientId         Identifier of the client the progress report belongs to.
     * @param authorAddress    Address of the author of the progress report.
     */
    public ProgressReport(ProgressReportId progressReportId, ClientId clientId, Address authorAddress)
    {
        this._progressReportId = progressReportId;
        this._clientId = clientId;
        this._authorAddress = authorAddress;
    }

    /**
     * Gets the identifier of the progress report.
     *
     * @return Identifier of the progress report.
     */
    public ProgressReportId getProgressReportId()
    {
        return this._progressReportId;
    }

    /**
     * Gets the identifier of the client the progress report belongs to.
     *
     * @return Identifier of the client the progress report belongs to.
     */
    public ClientId getClientId()
    {
        return this._clientId;
    }

    /**
     * Gets the address of the author of the progress report.
     *
     * @return Address of the author of the progress report.
     */
    public Address getAuthorAddress()
    {
        return this._authorAddress;
    }

    /**
     * Gets whether the progress report is verified.
     *
     * @return true if the progress report is verified; false otherwise.
     */
    public boolean isVerified()
    {
        return this._verified;
    }

    /**
     * Marks the progress report as verified.
     */
    public void verify()
    {
        this._verified = true;
    }

    /**
     * Gets the identifier of the group.
     *
     * @return Identifier of the group.
     */
    public ProgressReportGroupId getGroupId()
    {
        return this._groupId;
    }

    /**
     * Sets the identifier of the group.
     *
     * @param groupId Identifier of the group.
     * @throws ImmutablePropertyException
     *         if a property of the progress report that cannot be changed gets modified once the progress report is
     *         {@linkplain ProgressReport#verify verified}.
     */
    public void setGroupId(ProgressReportGroupId groupId)
    {
        // Verification is one-way (there is no unverify), so once verify() has run this setter
        // always throws.
        if (this.isVerified())
        {
            throw new ImmutablePropertyException(REASON_IS_VERIFIED);
        }

        this._groupId = groupId;
    }

    /**
     * Gets the identifier of the verified diagnosis.
     *
     * @return Identifier of the verified diagnosis.
     */
    public VerifiedDiagnosisId getVerifiedDiagnosisId()
    {
        return this._verifiedDiagnosisId;
    }

    /**
     * Sets the identifier of the verified diagnosis.
     *
     * @param verifiedDiagnosisId Identifier of the verified diagnosis.
     */
    public void setVerifiedDiagnosisId(VerifiedDiagnosisId verifiedDiagnosisId)
    {
        // Same lock as setGroupId: a verified report keeps its diagnosis.
        if (this.isVerified())
        {
            throw new ImmutablePropertyException(REASON_IS_VERIFIED);
        }

        this._verifiedDiagnosisId = verifiedDiagnosisId;
    }

    /**
     * Gets the identifier of the care plan task.
     *
     * @return Identifier of the care plan task.
     */
    public CarePlanTaskId getCarePlanTaskId()
    {
        return this._carePlanTaskId;
    }

    /**
     * Sets the identifier of the care plan task.
     *
     * @param carePlanTaskId Identifier of the care plan task.
     * @throws ImmutablePropertyException
     *         if a property of the progress report that cannot be changed gets modified once the progress report is
     *         {@linkplain ProgressReport#verify verified}.
     */
    public void setCarePlanTaskId(CarePlanTaskId carePlanTaskId)
    {
        if (this.isVerified())
        {
            throw new ImmutablePropertyException(REASON_IS_VERIFIED);
        }

        this._carePlanTaskId = carePlanTaskId;
    }

    /**
     * Gets the change of the patient condition.
     *
     * @return Change of the patient condition.
     */
    public PatientConditionChangeType getConditionChange()
    {
        return this._conditionChange;
    }

    /**
     * Sets the change of the patient condition.
     *
     * @param conditionChange Change of the patient condition.
     */
    public void setConditionChange(PatientConditionChangeType conditionChange)
    {
        // Same lock as setGroupId: a verified report keeps its condition change.
        if (this.isVerified())
        {
            throw new ImmutablePropertyException(REASON_IS_VERIFIED);
        }

        this._conditionChange = conditionChange;
    }

    /**
     * Gets whether the progress report is protected (read-only).
     *
     * @return true if the progress report is protected; false otherwise.
     */
    public boolean isProtected()
    {
        return this._protected;
    }

    /**
     * Marks the progress report is protected (read-only).
     */
    public void protect()
    {
        // Protection and importance are not locked by verification and can still be toggled
        // afterwards.
        this._protected = true;
    }

    /**
     * Marks the progress report as not protected (editable).
     */
    public void unprotect()
    {
        this._protected = false;
    }

    /**
     * Gets whether the progress report is important.
     *
     * @return true if the progress report is important; false otherwise.
     */
    public boolean isImportant()
    {
        return this._important;
    }

    /**
     * Marks the progress report as important.
     */
    public void markAsImportant()
    {
        this._important = true;
    }

    /**
     * Marks the progress report as normal (not {@linkplain ProgressReport#isImportant important}).
     */
    public void markAsNormal()
    {
        this._important = false;
    }

    /**
     * Gets whether the progress report has been generated.
     *
     * @return true if the progress report has been generated; false otherwise.
     */
    public boolean isGenerated()
    {
        return this._generated;
    }

    /**
     * Gets the text of the progress report.
     *
     * @return Text of the progress report.
     */
    public String getText()
    {
        return this._text;
    }

    /**
     * Sets the text of the progress report.
     *
     * @param text Text of the progress report.
     */
    public void setText(String text)
    {
        // Same lock as setGroupId: a verified report keeps its text.
        if (this.isVerified())
        {
            throw new ImmutablePropertyException(REASON_IS_VERIFIED);
        }

        this._text = text;
    }

    /**
     * Gets the identifier of the planned time for this progress report.
     *
     * @return Identifier of the planned time
     */
    public PlannedTimeId getPlannedTimeId()
    {
        return this._plannedTimeId;
    }

    /**
     * Gets the execution status of the care plan task for this progress report.
     *
     * @return Execution status of the care plan task
     */
    public CarePlanTaskExecutionStatus getCarePlanTaskExecutionStatus()
    {
        return this._carePlanTaskExecutionStatus;
    }

    /**
     * Sets the care plan task execution status for this progress report.
     *
     * @param carePlanTaskId
     *         Identifier of the care plan task.
     * @param plannedTimeId
     *         Identifier of the planned time of the care plan task.
     * @param status
     *         Execution status of the care plan task.
     * @throws ImmutablePropertyException
     *         if the care plan task execution status gets modified once the progress report is {@linkplain
     *         ProgressReport#verify verified}.
     */
    public void setCarePlanTaskExecutionStatus(
            CarePlanTaskId carePlanTaskId,
            PlannedTimeId plannedTimeId,
            CarePlanTaskExecutionStatus status)
    {
        // The check runs before any assignment, so a rejected call leaves all three fields
        // unchanged.
        if (this.isVerified())
        {
            throw new ImmutablePropertyException(REASON_IS_VERIFIED);
        }

        // This writes the same field as setCarePlanTaskId, so the last of the two calls wins.
        this._carePlanTaskId = carePlanTaskId;
        this._plannedTimeId = plannedTimeId;
        this._carePlanTaskExecutionStatus = status;
    }

    @Override
    public boolean equals(Object object)
    {
        if (this == object)
        {
            return true;
        }

        // Exact class comparison, so only another ProgressReport can ever be equal.
        if (object == null || this.getClass() != object.getClass())
        {
            return false;
        }

        ProgressReport report = (ProgressReport) object;
        // Identity is the report id alone: two instances with the same id but different text or
        // flags are equal.
        return this._progressReportId.equals(report._progressReportId);
    }

    @Override
    public int hashCode()
    {
        // Must hash the same field that equals compares, or hashed collections would lose reports.
        return Objects.hash(this._progressReportId);
    }

    /**
     * Invalidates this progress report.
     *
     * @param reason    Reason why the progress report is invalidated.
     * @param timestamp Timestamp when the progress report is invalidated.
     * @param author    Author who invalidates the progress report.
     * @throws AlreadyInvalidatedException if this progress report is already invalidated.
     */
    public void invalidate(String reason, Date timestamp, ServiceUser author)
    {
        // Checked first, so a second call throws and never replaces the recorded reason.
        if (this.isInvalid())
        {
            throw new AlreadyInvalidatedException();
        }

        // Verifying before marking invalid locks every guarded setter, so an invalidated report
        // can no longer be edited. A report that is already verified can still be invalidated.
        this.verify();

        this._invalid = true;
        this._invalidationReason = new Reason(reason, timestamp, author);
    }

    /**
     * Gets whether this progress report is invalidated.
     *
     * @return true if this progress report is invalidated; otherwise, false.
     */
    public boolean isInvalid()
    {
        return this._invalid;
    }

    /**
     * Gets the reason for the invalidation of this progress report.
     *
     * @return Reason for the invalidation of this progress report.
     */
    public Reason getInvalidationReason()
    {
        return this._invalidationReason;
    }

    /**
     * Package-private snapshot used to persist or rebuild the report through the State
     * constructor.
     */
    State getState()
    {
        return new State(this);
    }

    /**
     * Immutable state of a progress report.
     */
    public static final class State
    {
        private final Address _authorAddress;
        private final CarePlanTaskExecutionStatus _carePlanTaskExecutionStatus;
        private final CarePlanTaskId _carePlanTaskId;
        private final ClientId _clientId;
        private final PatientConditionChangeType _conditionChange;
        private boolean _generated;
        private final ProgressReportGroupId _groupId;
        private final boolean _important;
        private final boolean _invalid;
        private final String _invalidationAuthor;
        private final String _invalidationReason;
        private final Date _invalidationTimestamp;
        private final PlannedTimeId _plannedTimeId;
        private final ProgressReportId _progressReportId;
        private final boolean _protected;
        private final String _text;
        private final boolean _verified;
        private final VerifiedDiagnosisId _verifiedDiagnosisId;

        /**
         * Copies field values, not deep copies. The invalidation Reason is split into author, text
         * and timestamp, so the snapshot holds the same plain fields that the entity constructor
         * fills.
         */
        private State(ProgressReport progressReport)
        {
            this._authorAddress = progressReport._authorAddress;
            this._carePlanTaskExecutionStatus = progressReport._carePlanTaskExecutionStatus;
            this._carePlanTaskId = progressReport._carePlanTaskId;
            this._clientId = progressReport._clientId;
            this._conditionChange = progressReport._conditionChange;
            this._generated = progressReport._generated;
            this._groupId = progressReport._groupId;
            this._important = progressReport._important;
            this._invalid = progressReport._invalid;
            this._invalidationAuthor = ObjectUtils.tryGet(progressReport._invalidationReason, Reason::getAuthor);
            this._invalidationReason = ObjectUtils.tryGet(progressReport._invalidationReason, Reason::getText);
            this._invalidationTimestamp = ObjectUtils.tryGet(progressReport._invalidationReason, Reason::getTimestamp);
            this._plannedTimeId = progressReport._plannedTimeId;
            this._progressReportId = progressReport._progressReportId;
            this._protected = progressReport._protected;
            this._text = progressReport._text;
            this._verified = progressReport._verified;
            this._verifiedDiagnosisId = progressReport._verifiedDiagnosisId;
        }

        /**
         * Initialises a new instance of the {@link State} class from the specified entity.
         *
         * @param entity Entity to initialise the state from.
         */
        public State(ch.root.perigonmobile.data.entity.ProgressReport entity)
        {
            // Client, group and report ids are converted directly. Only the care plan task,
            // planned time and verified diagnosis go through tryGet.
            this._authorAddress = entity.getAuthorAddress();
            this._carePlanTaskExecutionStatus = entity.getCarePlanTaskExecutionStatus();
            this._carePlanTaskId = ObjectUtils.tryGet(entity.getCarePlanTaskId(), CarePlanTaskId::fromUuid);
            this._clientId = ClientId.fromUuid(entity.getClientId());
            this._conditionChange = entity.getConditionType();
            this._generated = entity.isGenerated();
            this._groupId = ProgressReportGroupId.fromUuid(entity.getGroupId());
            this._important = entity.isImportant();
            this._invalid = entity.isInvalidated();
            this._invalidationAuthor = entity.getInvalidatedBy();
            this._invalidationReason = entity.getInvalidationReason();
            this._invalidationTimestamp = entity.getInvalidatedOn();
            this._plannedTimeId = ObjectUtils.tryGet(entity.getPlannedTimeId(), PlannedTimeId::fromUuid);
            this._progressReportId = ProgressReportId.fromUuid(entity.getProgressReportId());
            this._protected = entity.isProtected();
            this._text = entity.getText();
            this._verified = entity.isVerified();
            this._verifiedDiagnosisId = ObjectUtils.tryGet(
                    entity.getVerifiedDiagnosis(),
                    verifiedDiagnosis -> VerifiedDiagnosisId.fromUuid(verifiedDiagnosis.getVerifiedDiagnosisId()));
        }

        /**
         * Gets the identifier of the progress report.
         *
         * @return Identifier of the progress report.
         */
        public ProgressReportId getProgressReportId()
        {
            return this._progressReportId;
        }

        /**
         * Gets the identifier of the client the progress report belongs to.
         *
         * @return Identifier of the client the progress report belongs to.
         */
        public ClientId getClientId()
        {
            return this._clientId;
        }

        /**
         * Gets the address of the author of the progress report.
         *
         * @return Address of the author of the progress report.
         */
        public Address getAuthorAddress()
        {
            return this._authorAddress;
        }

        /**
         * Gets whether the progress report is verified.
         *
         * @return true if the progress report is verified; false otherwise.
         */
        public boolean isVerified()
        {
            return this._verified;
        }

        /**
         * Gets the identifier of the group.
         *
         * @return Identifier of the group.
         */
        public ProgressReportGroupId getGroupId()
        {
            return this._groupId;
        }

        /**
         * Gets the identifier of the verified diagnosis.
         *
         * @return Identifier of the verified diagnosis.
         */
        public VerifiedDiagnosisId getVerifiedDiagnosisId()
        {
            return this._verifiedDiagnosisId;
        }

        /**
         * Gets the identifier of the care plan task.
         *
         * @return Identifier of the care plan task.
         */
        public CarePlanTaskId getCarePlanTaskId()
        {
            return this._carePlanTaskId;
        }

        /**
         * Gets the change of the patient condition.
         *
         * @return Change of the patient condition.
         */
        public PatientConditionChangeType getConditionChange()
        {
            return this._conditionChange;
        }

        /**
         * Gets whether the progress report is protected (read-only).
         *
         * @return true if the progress report is protected; false otherwise.
         */
        public boolean isProtected()
        {
            return this._protected;
        }

        /**
         * Gets whether the progress report is important.
         *
         * @return true if the progress report is important; false otherwise.
         */
        public boolean isImportant()
        {
            return this._important;
        }

        /**
         * Gets the text of the progress report.
         *
         * @return Text of the progress report.
         */
        public String getText()
        {
            return this._text;
        }

        /**
         * Gets the identifier of the planned time for this progress report.
         *
         * @return Identifier of the planned time
         */
        public PlannedTimeId getPlannedTimeId()
        {
            return this._plannedTimeId;
        }

        /**
         * Gets the execution status of the care plan task for this progress report.
         *
         * @return Execution status of the care plan task
         */
        public CarePlanTaskExecutionStatus getCarePlanTaskExecutionStatus()
        {
            return this._carePlanTaskExecutionStatus;
        }

        /**
         * Gets whether the progress report is invalidated.
         *
         * @return true if the progress report is invalidated; false otherwise.
         */
        public boolean isInvalid()
        {
            return this._invalid;
        }

        /**
         * Gets the reason for the invalidation of this progress report.
         *
         * @return Reason for the invalidation of this progress report. {@code null} if the progress report has not been invalidated.
         */
        public String getInvalidationReason()
        {
            return this._invalidationReason;
        }

        /**
         * Gets the timestamp when this progress report has been invalidated.
         *
         * @return Timestamp when this progress report has been invalidated. {@code null} if the progress report has not been invalidated.
         */
        public Date getInvalidationTimestamp()
        {
            // Returns a clone so callers cannot change the stored timestamp through the returned
            // Date.
            return this._invalidationTimestamp == null
                   ? null
                   : (Date) this._invalidationTimestamp.clone();
        }

        /**
         * Gets the author who invalidates the progress report.
         *
         * @return Author who invalidates the progress report. {@code null} if the progress report has not been invalidated.
         */
        public String getInvalidationAuthor()
        {
            return this._invalidationAuthor;
        }

        /**
         * Gets whether the progress report has been generated.
         *
         * @return true if the progress report has been generated; false otherwise.
         */
        public boolean isGenerated()
        {
            return this._generated;
        }
    }

}
