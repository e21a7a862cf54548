package ch.root.perigonmobile.care.progressreport;

import ch.root.perigonmobile.util.ObjectUtils;
import ch.root.perigonmobile.util.PermissionInfoProvider;

/**
 * Encapsulates logic for detecting progress report editable state and read-only field flags.
 */
final class ProgressReportEditStateProvider {

    /**
     * The permission provider is fixed at construction. The report can be swapped at any time, and
     * every getter re-evaluates against the current one.
     */
    private final PermissionInfoProvider _permissionInfoProvider;
    private ProgressReport _progressReport;
    private boolean _groupLocked;
    private boolean _verifiedDiagnosisLocked;
    private boolean _carePlanTaskLocked;
    private boolean _conditionChangeLocked;
    private boolean _textLocked;
    private boolean _protectionLocked;
    private boolean _importanceLocked;
    private boolean _isInvalidationReasonLocked;

    /**
     * @param permissionInfoProvider {@link PermissionInfoProvider}
     */
    public ProgressReportEditStateProvider(final PermissionInfoProvider permissionInfoProvider) {
        _permissionInfoProvider = permissionInfoProvider;
    }

    /**
     * Sets the progress report to be edited.
     * @param progressReport The progress report to be edited, may be <code>null</code>.
     */
    void setProgressReport(final ProgressReport progressReport) {
        _progressReport = progressReport;
    }

    /**
     * Returns true when we need to treat progress report as mutable.
     * @return True when we need to treat progress report as mutable, otherwise false.
     */
    boolean isMutable() {
        // An invalid report, or a user without create permission, can never edit. With no report
        // set, only the create permission decides.
        boolean canEdit = !ObjectUtils.tryGet(_progressReport, ProgressReport::isInvalid, false) &&
                _permissionInfoProvider.canCreateProgressReports();
        // The && binds before the ternary. A protected report that is otherwise editable therefore
        // needs the write-protected permission. Example: editable, protected, no such permission
        // gives false; editable and unprotected gives true.
        return canEdit && ObjectUtils.tryGet(_progressReport, ProgressReport::isProtected, false) ?
                _permissionInfoProvider.canWriteProtectedProgressReports() : canEdit;
    }

    /**
     * Gets the value indicating whether the private properties of the view are read only.
     * @return <code>true</code> if the private properties of the view are read only, otherwise <code>false</code>.
     */
    private boolean arePrivatePropertiesReadOnly() {
        // Private properties are read only when any one of these holds: not mutable, verified,
        // authored by someone else, or generated.
        return !isMutable()
                || ObjectUtils.tryGet(_progressReport, ProgressReport::isVerified, false)
                || !isCurrentUserAuthor()
                || ObjectUtils.tryGet(_progressReport, ProgressReport::isGenerated, false);
    }

    /**
     * @return true if the progress report is null or if the current user is the author.
     */
    private boolean isCurrentUserAuthor() {
        // A missing report counts as authored by the current user, so a new report keeps its
        // private properties editable. Authorship is decided by comparing address IDs with equals.
        return _progressReport == null || _progressReport.getAuthorAddress().getAddressId()
                .equals(_permissionInfoProvider.getServiceUser().getAddressId());
    }

    /**
     * Makes property immutable.
     */
    void lockGroup() {
        _groupLocked = true;
    }

    /**
     * Gets a value indicating whether the edit element is read only.
     * It is also the case when private properties are read only.
     *
     * @return <code>true</code> if the edit element is read only, otherwise <code>false</code>.
     */
    boolean isGroupReadOnly() {
        // Lock flags are one-way: no method sets them back to false, so a locked field stays read
        // only for the lifetime of this provider.
        return _groupLocked || arePrivatePropertiesReadOnly();
    }

    /**
     * Makes property immutable.
     */
    void lockVerifiedDiagnosis() {
        _verifiedDiagnosisLocked = true;
    }

    /**
     * Gets a value indicating whether the edit element is read only.
     * It is also the case when private properties are read only.
     *
     * @return <code>true</code> if the edit element is read only, otherwise <code>false</code>.
     */
    boolean isVerifiedDiagnosisReadOnly() {
        return _verifiedDiagnosisLocked || arePrivatePropertiesReadOnly();
    }

    /**
     * Makes property immutable.
     */
    void lockCarePlanTask() {
        _carePlanTaskLocked = true;
    }

    /**
     * Gets a value indicating whether the edit element is read only.
     * It is also the case when private properties are read only or a planned time is assigned.
     *
     * @return <code>true</code> if the edit element is read only, otherwise <code>false</code>.
     */
    boolean isCarePlanTaskReadOnly() {
        // The care plan task is also frozen once the report carries a planned time ID.
        return _carePlanTaskLocked || arePrivatePropertiesReadOnly() ||
                ObjectUtils.tryGet(_progressReport, ProgressReport::getPlannedTimeId) != null;
    }

    /**
     * Makes property immutable.
     */
    void lockConditionChange() {
        _conditionChangeLocked = true;
    }

    /**
     * Gets a value indicating whether the edit element is read only.
     * It is also the case when private properties are read only.
     *
     * @return <code>true</code> if the edit element is read only, otherwise <code>false</code>.
     */
    boolean isConditionChangeReadOnly() {
        return _conditionChangeLocked || arePrivatePropertiesReadOnly();
    }

    /**
     * Makes property immutable.
     */
    void lockText() {
        _textLocked = true;
    }

    /**
     * Gets a value indicating whether the edit element is read only.
     * It is also the case when private properties are read only.
     *
     * @return <code>true</code> if the edit element is read only, otherwise <code>false</code>.
     */
    boolean isTextReadOnly() {
        return _textLocked || arePrivatePropertiesReadOnly();
    }

    /**
     * Gets a value indicating whether the edit element is read only.
     * This is the case when private properties are read only.
     *
     * @return <code>true</code> if the edit element is read only, otherwise <code>false</code>.
     */
    boolean isCarePlanTaskExecutionStatusRadOnly() {
        // This field has no lock flag of its own and follows the private-property rule alone.
        return arePrivatePropertiesReadOnly();
    }

    /**
     * Makes property immutable.
     */
    void lockProtection() {
        _protectionLocked = true;
    }

    /**
     * Gets a value indicating whether the edit element is read only.
     * It is also the case when the progress report is not mutable or protected reports may not be written.
     *
     * @return <code>true</code> if the edit element is read only, otherwise <code>false</code>.
     */
    boolean isProtectionReadOnly() {
        // Unlike the private properties, protection ignores authorship and verification. It
        // depends only on mutability and the write-protected permission.
        return _protectionLocked || !isMutable() || !_permissionInfoProvider.canWriteProtectedProgressReports();
    }

    /**
     * Makes property immutable.
     */
    void lockImportance() {
        _importanceLocked = true;
    }

    /**
     * Gets a value indicating whether the edit element is read only.
     * It is also the case when the progress report is not mutable.
     *
     * @return <code>true</code> if the edit element is read only, otherwise <code>false</code>.
     */
    boolean isImportanceReadOnly() {
        // Importance stays editable for non-authors and verified reports as long as the report is
        // mutable.
        return _importanceLocked || !isMutable();
    }

    /**
     * Makes property immutable.
     */
    void lockInvalidationReason() {
        _isInvalidationReasonLocked = true;
    }

    /**
     * Gets a value indicating whether the edit element is read only.
     * It is also the case when the progress report is not mutable or progress reports may not be invalidated.
     *
     * @return <code>true</code> if the edit element is read only, otherwise <code>false</code>.
     */
    boolean isInvalidationReasonReadOnly() {
        // Editing the invalidation reason additionally needs the invalidate permission.
        return _isInvalidationReasonLocked || !isMutable() || !_permissionInfoProvider.canInvalidateProgressReports();
    }
}
