/*
 * Decides whether the current user may read, create, modify, invalidate, copy or delete
 * assessments. Form and vital signs entries are checked against per-form-definition permission
 * levels from the list given at construction, while wound entries defer to the general
 * PermissionInfoProvider. The public checks first ask the private permission helpers. They then
 * narrow the answer with the assessment's status, its creator, its work report item state and a
 * time window after creation. canInvalidate, canCopy and canDelete build on canModify, so changes
 * there ripple into them.
 */
package ch.root.perigonmobile.care.assessment;

import ch.root.perigonmobile.data.entity.Assessment;
import ch.root.perigonmobile.data.entity.AssessmentFormPermission;
import ch.root.perigonmobile.data.entity.FormDefinition;
import ch.root.perigonmobile.data.entity.VerifiedDiagnosis;
import ch.root.perigonmobile.data.entity.WorkReportItem;
import ch.root.perigonmobile.data.enumeration.AssessmentCatalog;
import ch.root.perigonmobile.data.enumeration.AssessmentPermission;
import ch.root.perigonmobile.data.enumeration.AssessmentStatus;
import ch.root.perigonmobile.data.enumeration.FormDefinitionType;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.log.LogT;
import ch.root.perigonmobile.util.PermissionInfoProvider;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;
import java.util.UUID;

public class AssessmentPermissionInfoProvider {

    private final AssessmentPermissionRepository _repository;
    private final PermissionInfoProvider _permissionInfoProvider;
    private final List<AssessmentFormPermission> _assessmentFormPermissions;
    /**
     * Only wound and vital signs assessments can be invalidated; canInvalidate checks membership
     * here first.
     */
    private final List<AssessmentCatalog> _catalogsThatAllowInvalidation =
            Arrays.asList(AssessmentCatalog.WOUND, AssessmentCatalog.VITAL_SIGNS);

    public AssessmentPermissionInfoProvider(PermissionInfoProvider permissionInfoProvider,
                                            List<AssessmentFormPermission> assessmentFormPermissions,
                                            AssessmentPermissionRepository assessmentPermissionRepository) {
        _permissionInfoProvider = permissionInfoProvider;
        // Wraps the caller's list read-only; the wrapper is a view, so later changes the caller
        // makes to that list still show through.
        _assessmentFormPermissions = Collections.unmodifiableList(assessmentFormPermissions);
        _repository = assessmentPermissionRepository;
    }

    /**
     * True if any permission entry whose form definition the repository maps to the given type
     * grants at least READ; the repository is asked once per entry until a match is found.
     */
    public boolean canReadAny(FormDefinitionType formDefinitionType) {
        return _assessmentFormPermissions
                .stream()
                .anyMatch(p -> _repository.getFormDefinitionType(p.getFormDefinitionId()) == formDefinitionType &&
                        p.getPermission().getValue() >= AssessmentPermission.READ.getValue());
    }

    public boolean canRead(FormDefinition formDefinition) {
        return isReadPermissionGranted(formDefinition.getType(), formDefinition.getFormDefinitionId());
    }

    /**
     * The wound warning only logs; evaluation continues with the given type.
     */
    public boolean canCreate(FormDefinitionType formDefinitionType, WorkReportItem.WorkReportItemStatus itemStatus, VerifiedDiagnosis wound, UUID formDefinitionId) {
        if(wound != null && formDefinitionType != FormDefinitionType.WOUND) {
            LogT.w("Assessments", "Potential problem when evaluating if add operation is enabled: " +
                                       "wound passed but type is not 'Wound'.");
        }

        boolean result = isCreatePermissionGranted(formDefinitionType, _permissionInfoProvider, formDefinitionId);
        // Parsed as (result && wound != null) ? ... : result, so for a granted wound entry the
        // answer becomes whether the wound is still open; otherwise result is kept.
        result = result && wound != null ? wound.getCloseDateTime() == null : result;
        // Likewise, when no wound is given and an item status is known, creation is allowed only
        // while the work report item is New. For example, a granted FORM request whose status is
        // not New returns false, while a null status leaves true.
        result = result && wound == null && itemStatus != null ? itemStatus == WorkReportItem.WorkReportItemStatus.New : result;
        return result;
    }

    public boolean canInvalidate(Assessment assessment,
                                 UUID employeeId,
                                 WorkReportItem.WorkReportItemStatus workReportItemStatus,
                                 int minutesModifiableAfterCreation){
        boolean canModify = canModify(assessment, employeeId, workReportItemStatus, minutesModifiableAfterCreation);
        boolean isVitalSignsOrWound = _catalogsThatAllowInvalidation.contains(assessment.getCatalog());
        boolean result = isVitalSignsOrWound;
        result = result && _permissionInfoProvider.canCreateProgressReports();
        // Invalidation is offered only once canModify is false, for example after the edit window
        // has passed, so an entry never offers both.
        result = result && !canModify;
        result = result && isModifyPermissionGranted(assessment.getCatalog(), _permissionInfoProvider, assessment.getFormDefinitionId());

        if(result) {
            // Refused or already invalidated entries, and entries created by someone else, are
            // excluded even when every permission check passed.
            boolean isOpen = !(assessment.isRefused()) && !(assessment.isInvalidated());
            boolean createdByEmployee = assessment.getCreatedBy() != null && assessment.getCreatedBy().equals(employeeId);
            result = isOpen && createdByEmployee;
        }

        return result;
    }

    public boolean canCopy(Assessment assessment) {
        // The random employee id cannot match the creator in practice, so only the FORM branch of
        // canModify's creator check passes. A null item status rejects entries that have a work
        // report item. The zero-minute window is skipped because FORM entries bypass the time
        // check.
        return assessment.getCatalog() == AssessmentCatalog.FORM && canModify(assessment, UUID.randomUUID(), null, 0);
    }

    public boolean canModify(Assessment assessment,
                             UUID employeeId,
                             WorkReportItem.WorkReportItemStatus workReportItemStatus,
                             int minutesModifiableAfterCreation) {
        boolean result = isModifyPermissionGranted(assessment.getCatalog(), _permissionInfoProvider, assessment.getFormDefinitionId());

        if (result) {
            // Only ACTIVE or LOCKED entries qualify; FORM entries may be modified by any employee
            // with the permission, all other catalogs only by their creator.
            boolean activeOrLocked = EnumSet.of(AssessmentStatus.ACTIVE, AssessmentStatus.LOCKED).contains(assessment.getStatus());
            boolean createdByEmployee = assessment.getCreatedBy() != null && assessment.getCreatedBy().equals(employeeId);
            boolean formAssessment = assessment.getCatalog() == AssessmentCatalog.FORM;
            result = activeOrLocked && (createdByEmployee || formAssessment);
        }

        if (result) {
            // Entries attached to a work report item stay editable only while the given item
            // status is New, and the time window then does not apply.
            if (assessment.getWorkReportItemId() != null) {
                result = workReportItemStatus == WorkReportItem.WorkReportItemStatus.New;
            }

            if (result && assessment.getWorkReportItemId() == null && assessment.getCatalog() != AssessmentCatalog.FORM) {
                // For example, created at 10:00 with 30 minutes allowed gives 10:30; at 10:29 the
                // entry is modifiable, but from 10:30 on compareTo is no longer positive and it is
                // not.
                Date lastModifiableDateTime = DateHelper.addMinutesToDate(assessment.getCreateDateTime(), minutesModifiableAfterCreation);
                result = assessment.getCreateDateTime() != null && lastModifiableDateTime.compareTo(DateHelper.getNow()) > 0;
            }
        }

        return result;
    }

    public boolean canDelete(Assessment assessment,
                             UUID employeeId,
                             WorkReportItem.WorkReportItemStatus workReportItemStatus,
                             int minutesModifiableAfterCreation){
        boolean result = isDeletePermissionGranted(assessment.getCatalog(), assessment.getFormDefinitionId());
        // Vital signs deletion additionally needs every canModify condition; FORM entries need
        // only the delete permission.
        if(result && assessment.getCatalog() == AssessmentCatalog.VITAL_SIGNS){
            result = canModify(assessment, employeeId, workReportItemStatus, minutesModifiableAfterCreation);
        }

        return result;
    }

    private boolean isReadPermissionGranted(FormDefinitionType formDefinitionType, UUID formDefinitionId) {
        boolean result = false;

        // formDefinitionType must not be null, because switching on a null enum throws
        // NullPointerException; types without a case yield false.
        switch (formDefinitionType) {
            case VITAL_SIGNS:
            case FORM:
                result = formDefinitionId != null && hasAssessmentFormPermission(formDefinitionId, AssessmentPermission.READ);
                break;
            case WOUND:
                result = _permissionInfoProvider.canReadWounds();
                break;
        }

        return result;
    }

    private boolean isCreatePermissionGranted(FormDefinitionType formDefinitionType,
                                              PermissionInfoProvider permissionInfoProvider,
                                              UUID formDefinitionId) {
        boolean result = false;
        switch (formDefinitionType) {
            case FORM:
            case VITAL_SIGNS:
                result = formDefinitionId != null && hasAssessmentFormPermission(formDefinitionId, AssessmentPermission.WRITE_OWN);
                break;
            case WOUND:
                result = permissionInfoProvider.canRecordWounds();
                break;
        }

        return result;
    }

    private boolean isModifyPermissionGranted(AssessmentCatalog assessmentCatalog,
                                              PermissionInfoProvider permissionInfoProvider,
                                              UUID formDefinitionId) {
        boolean result = false;
        // Only the VITAL_SIGNS, FORM and WOUND catalogs can be granted; any other catalog, such as
        // CMH, yields false.
        switch (assessmentCatalog) {
            case VITAL_SIGNS:
            case FORM:
                result = formDefinitionId != null && hasAssessmentFormPermission(formDefinitionId, AssessmentPermission.WRITE_OWN);
                break;
            case WOUND:
                result = permissionInfoProvider.canModifyWoundRecords();
                break;
        }

        return result;
    }

    private boolean isDeletePermissionGranted(AssessmentCatalog assessmentCatalog, UUID formDefinitionId) {
        boolean result = false;
        // Wounds have no delete case, so wound entries are never deletable through this provider.
        switch (assessmentCatalog) {
            case VITAL_SIGNS:
            case FORM:
                result = formDefinitionId != null && hasAssessmentFormPermission(formDefinitionId, AssessmentPermission.DELETE);
                break;
        }

        return result;
    }

    /**
     * Treats permission values as ordered levels, so an entry with a higher level than requested
     * also grants the request; any one matching entry for the form definition id suffices.
     */
    private boolean hasAssessmentFormPermission(UUID formDefinitionId, AssessmentPermission assessmentPermission) {
        return _assessmentFormPermissions
                .stream()
                .anyMatch(p -> formDefinitionId.equals(p.getFormDefinitionId()) && p.getPermission().getValue() >= assessmentPermission.getValue());
    }
}
