/*
 * Holds the settings the mobile client gets from the server and exposes them through getters, a
 * few of which derive values instead of returning fields as they are. An instance is built in one
 * of three ways: by Gson from JSON, where fields without @SerializedName bind by their own names,
 * by the no-argument constructor, which sets the defaults, or from a Parcel. Derived getters clamp
 * negative day counts to zero, parse the semicolon-separated document whitelist into a cached set,
 * look up named feature flags, and turn resource group lists into ValueFilters. The Parcel
 * constructor must read fields in exactly the order and types that writeToParcel writes them.
 */
package ch.root.perigonmobile.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.data.enumeration.ClientMedicamentValidFromValueEnum;
import ch.root.perigonmobile.data.enumeration.EmployeePersonalDataRestrictionOption;
import ch.root.perigonmobile.data.enumeration.PerigonInfoMessageType;
import ch.root.perigonmobile.data.enumeration.PerigonInfoToDoType;
import ch.root.perigonmobile.data.enumeration.WorkContextSource;
import ch.root.perigonmobile.data.enumeration.WorkReportCreatePositionEnum;
import ch.root.perigonmobile.data.enumeration.WorkReportRoundingEnum;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.ParcelableT;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.util.ObjectUtils;
import ch.root.perigonmobile.vo.ValueFilter;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;

/**
 * Implements Parcelable so an instance can be flattened into a Parcel and rebuilt through CREATOR
 * and the Parcel constructor.
 */
public class Configuration implements Parcelable {

    public boolean isSelfApplicationSelectionEnabled() {
        return IsSelfApplicationSelectionEnabled;
    }

    public Boolean getAllowVerifiedDiagnosisCarePlanTaskConnection() { return AllowVerifiedDiagnosisCarePlanTaskConnection; }

    public int getAssessmentModifiableAfterCreation() { return AssessmentModifiableAfterCreation; }

    /**
     * Clamps a negative configured value to zero, so -3 becomes 0 and 4 stays 4; the before
     * variant below does the same.
     */
    public int getCareDataAccessRestrictionAfter() {
        return Math.max(0, CareDataAccessRestrictionAfter);
    }

    public int getCareDataAccessRestrictionBefore() {
        return Math.max(0, CareDataAccessRestrictionBefore);
    }

    public int getCustomerToDoNotificationBefore() {
        return CustomerToDoNotificationBefore;
    }

    /**
     * Lazily built cache of the parsed whitelist. It is not written to the Parcel, so a rebuilt
     * instance parses DocumentWhiteList again on first use.
     */
    private HashSet<String> _documentFileExtensionWhiteList;
    /**
     * Splits DocumentWhiteList on ';', then trims and lower-cases each entry, strips one leading
     * dot and skips empty entries. For example ".PDF; docx;;" becomes ".PDF" then "pdf", and "
     * docx" becomes "docx", giving {pdf, docx}. The same set object is returned on every call, so
     * changes a caller makes to it are seen by later callers.
     */
    public HashSet<String> getDocumentFileExtensionWhiteList() {
        if (_documentFileExtensionWhiteList == null) {
            var newExtensions = new HashSet<String>();

            // A null or blank whitelist leaves the set empty, and that empty set is cached like
            // any other result.
            if (!StringT.isNullOrWhiteSpace(DocumentWhiteList)) {
                var rawExtensions = DocumentWhiteList.split(";");
                for (var rawExtension : rawExtensions) {
                    rawExtension = rawExtension.trim().toLowerCase();

                    // remove leading '.'
                    if (rawExtension.startsWith(".")) {
                        // Only one dot is removed, so "..txt" is stored as ".txt".
                        rawExtension = rawExtension.substring(1);
                    }

                    // Catches entries that were only "." or only spaces once trimmed and stripped.
                    if (!StringT.isNullOrWhiteSpace(rawExtension)) {
                        newExtensions.add(rawExtension);
                    }
                }
            }

            _documentFileExtensionWhiteList = newExtensions;
        }

        return _documentFileExtensionWhiteList;
    }

    public boolean getFilterProductsByCustomer() { return FilterProductsByCustomer; }

    public Boolean getIsEmployeeIdConfidential() {
        return IsEmployeeIdConfidential;
    }

    public int getMaximumDocumentSize() {
        return MaximumDocumentSize;
    }

    public NotificationBehaviour getNotificationBehaviour() {
        return notificationBehaviour;
    }

    public int getNotificationPollInterval() {
        return NotificationPollInterval;
    }

    /**
     * Returns a new copy on each call, and an empty list rather than null when the field is null,
     * so callers may change the result freely.
     */
    public List<AssessmentFormPermission> getAssessmentFormPermissions() {
        return _assessmentFormPermissions == null
                ? Collections.emptyList()
                : new ArrayList<>(_assessmentFormPermissions);
    }

    public String[] getPermissions() {
        return Permissions;
    }

    /**
     * Unlike the other list getters, this returns null when the field is null; otherwise it
     * returns a read-only view over the stored list.
     */
    public List<AddressGroup> getAddressGroupsWithReadPermission() {
        return _addressGroupsWithReadPermission == null
                ? null
                : Collections.unmodifiableList(_addressGroupsWithReadPermission);
    }

    public String[] getLicenses() {
        return Licenses;
    }

    @SerializedName("WorkContextSourceOrder")
    private final List<WorkContextSource> _workContextSourceOrder;
    /**
     * Builds a fresh list on each call, and the result is never null, even when the field is null.
     */
    public List<WorkContextSource> getWorkContextSourceOrder() {
        List<WorkContextSource> result = new ArrayList<>();
        if (_workContextSourceOrder != null) {
            result.addAll(_workContextSourceOrder);
        }
        return result;
    }

    public boolean isWifiOnly() {
        return WLanOnly;
    }

    public WorkReportCreatePositionEnum getWorkReportCreatePosition() {
        return WorkReportCreatePosition;
    }

    public WorkReportRoundingEnum getWorkReportRounding() {
        return WorkReportRounding;
    }

    /**
     * Adds the raw fields, not the clamped getter values. For example before=2 and after=0 give 2
     * > 0, so the restriction counts as active; before=0 and after=0 give false.
     */
    public boolean isCustomerCareDataRestrictionActive() {
        int before = CareDataAccessRestrictionBefore;
        int after = CareDataAccessRestrictionAfter;

        return (after + before) > 0;
    }

    /**
     * IsGroupReportingActive is a Boolean, so a null value unboxes to a NullPointerException here.
     * The same holds for isTacsRodixActive and isInterRaiHcActive.
     */
    public boolean isGroupReportingActive() { return IsGroupReportingActive; }

    public int getLogoutMinutes() { return LogoutMinutes; }

    public boolean isMedicamentFullNameInClientMedicament() {
        return MedicamentFullNameInClientMedicament;
    }

    public boolean isMedicamentFullNameInClientMedicamentAdministration() {
        return MedicamentFullNameInClientMedicamentAdministration;
    }

    public boolean isModifiedContinuationEnabledForCarePlan() { return IsModifiedContinuationEnabledForCarePlan; }

    public boolean isPerigonDocsLicensed() {
        return IsPerigonDocsLicensed;
    }

    public boolean isShowDosageConversion() {
        return ShowDosageConversion;
    }

    public boolean isShowIvPerformance() { return ShowIvPerformance; }

    public boolean isShowTolerance() { return ShowTolerance; }

    public boolean isTacsBeneficiaryActive() {
        return IsTacsBeneficiaryActive;
    }

    public boolean isTacsRodixActive() {
        return IsTacsRodixActive;
    }

    public boolean isAscomIrSensorActive() { return _isAscomIrSensorActive; }

    public boolean isInterRaiHcActive() { return IsInterRaiHcActive; }

    public boolean isTacsStatisticCodeActive() {
        return IsTacsStatisticCodeActive;
    }

    public ClientMedicamentValidFromValueEnum getClientMedicamentValidFromValueEnum() {
        return ClientMedicamentValidFromValue;
    }

    public boolean isCompressionBandageWoundService() { return _isCompressionBandageWoundService; }

    public boolean isCustomerToDoValidFromActive() { return _isCustomerToDoValidFromActive; }

    public EmployeePersonalDataRestrictionOption getEmployeePersonalDataRestriction() { return _employeePersonalDataRestriction; }

    public String getBesaApiUrl() { return _besaApiUrl; }

    public String getBesaApiKey() { return _besaApiKey; }

    public int getReassessmentFrequencyInMonths() {
        return _reassessmentFrequencyInMonths;
    }

    public boolean isRedesign() {
        return _redesign;
    }

    /**
     * The only setter in the class. The value set here travels with the instance because
     * writeToParcel writes _redesign.
     */
    public void setRedesign(boolean redesign) {
        _redesign = redesign;
    }


    /**
     * True only when a start date is set and dateToCheck is on or after it. With the no-argument
     * default of DateHelper.DATE_MIN, any later date passes. A null dateToCheck throws a
     * NullPointerException from compareTo.
     */
    public boolean isCarePlanTaskExplicitCheckActive(Date dateToCheck){
        return _carePlanTaskExplicitCheckActiveFrom != null && dateToCheck.compareTo(_carePlanTaskExplicitCheckActiveFrom) >= 0;
    }


    /**
     * A null field, for example when the JSON leaves it out, is treated as true.
     */
    public boolean isDurationEditableAndFixableInTimeTracking() {
        return ObjectUtils.ifNull(_isDurationEditableAndFixableInTimeTracking, true);
    }

    public boolean isAddressAccessAuthorizationActivated() {
        return _isAddressAccessAuthorizationActivated;
    }

    public boolean isCerebralMobileEnabled() {
        return _cerebralMobileEnabled;
    }

    public boolean isIbbClarificationSummaryActive() { return _ibbClarificationSummaryActive; }

    public boolean isCarePlanTaskPeekEnabled() { return _isCarePlanTaskPeekEnabled; }

    public boolean isCareServicePlanEnabled() { return _isCareServicePlanEnabled; }

     /**
      * Compares the flag's value to "true" ignoring case. A missing flag yields "" and a null
      * value never equals "true", so both cases give false.
      */
     public boolean logoutAfterDeviceReboot() {
        return "true".equalsIgnoreCase(getFeatureFlagValue("Client.LogoutAfterDeviceReboot")); }

    /**
     * Checks only that a flag with this name exists and ignores its value, so a flag named
     * "Service.SelfPlanning" with value "false" still enables the feature.
     */
    public boolean isSelfPlanningFeatureEnabled() { return containsFeatureFlag("Service.SelfPlanning"); }

    public boolean isHelplessnessInfoSupported() { return containsFeatureFlag("Service.Helplessness"); }

    /**
     * Accepts either the unprefixed or the "Client."-prefixed flag name; either one set to "true"
     * activates logging.
     */
    public boolean isTemporarySensorLoggingActive() {
        return "true".equalsIgnoreCase(getFeatureFlagValue("TemporarySensorLogging"))
                || "true".equalsIgnoreCase(getFeatureFlagValue("Client.TemporarySensorLogging"));
    }

    /**
     * Returns the value of the first flag whose name matches exactly, so with duplicate names the
     * earliest one wins. It returns "" when there is no list or no match, never null from this
     * branch.
     */
    private String getFeatureFlagValue(final String flagName) {
        if (_featureFlags != null) {
            for (var featureFlag : _featureFlags) {
                if (flagName.equals(featureFlag.name)) {
                    return featureFlag.value;
                }
            }
        }
        return "";
    }

    /**
     * Null-safe on the list; the flag name must be non-null because equals is called on it.
     */
    private boolean containsFeatureFlag(final String flagName) {
        return _featureFlags != null && _featureFlags.stream().anyMatch(featureFlag -> flagName.equals(featureFlag.name));
    }

    /**
     * A null or empty list falls back to ValueFilter.all(); otherwise the filter is built from the
     * listed groups.
     */
    public ValueFilter<ResourceGroupWithPermission> getNursingHomeResourceGroupFilter() {
        if (_nursingHomeResourceGroupFilter != null && !_nursingHomeResourceGroupFilter.isEmpty()) {
            return ValueFilter.from(_nursingHomeResourceGroupFilter);
        } else {
            return ValueFilter.all();
        }
    }

    /**
     * Same fallback rule as the nursing home filter: a null or empty list yields
     * ValueFilter.all().
     */
    public ValueFilter<UUID> getTimeTrackingResourceGroupFilter() {
        if (_timeTrackingResourceGroupFilter != null && !_timeTrackingResourceGroupFilter.isEmpty()) {
            return ValueFilter.from(_timeTrackingResourceGroupFilter);
        } else {
            return ValueFilter.all();
        }
    }

    public boolean isAwAaEnabled() {
        return _isAwAaEnabled;
    }

    public PerigonInfoMessageType getPerigonInfoDefaultMessageType() {
        return _perigonInfoDefaultMessageType;
    }

    public PerigonInfoToDoType getPerigonInfoDefaultToDoType() {
        return _perigonInfoDefaultToDoType;
    }

    public boolean isMedicationBlisterEnabled() {
        return _medicationBlisterEnabled;
    }

    private final int AssessmentModifiableAfterCreation;
    private final boolean FilterProductsByCustomer;
    private final int LogoutMinutes;
    private final boolean AllowVerifiedDiagnosisCarePlanTaskConnection;
    /**
     * These raw values may be negative; only the getters clamp them to zero.
     */
    private final int CareDataAccessRestrictionBefore;
    private final int CareDataAccessRestrictionAfter;
    private final int CustomerToDoNotificationBefore;

    private final boolean MedicamentFullNameInClientMedicament;
    private final boolean MedicamentFullNameInClientMedicamentAdministration;
    private final NotificationBehaviour notificationBehaviour;
    private final int NotificationPollInterval;

    private final String[] Permissions;
    private final String[] Licenses;
    /**
     * These initializers run before any constructor body. The no-argument constructor then
     * overwrites IsEmployeeIdConfidential with true, and the Parcel constructor overwrites every
     * one of them with the value it reads.
     */
    private Boolean IsEmployeeIdConfidential = false;
    private WorkReportRoundingEnum WorkReportRounding = WorkReportRoundingEnum.RoundOrderedWithSum;
    private WorkReportCreatePositionEnum WorkReportCreatePosition = WorkReportCreatePositionEnum.CurrentTime;
    private final Boolean IsTacsRodixActive;
    private final boolean IsTacsBeneficiaryActive;
    private final boolean IsTacsStatisticCodeActive;
    private final Boolean IsGroupReportingActive;
    private final boolean IsModifiedContinuationEnabledForCarePlan;
    private final boolean IsPerigonDocsLicensed;
    private final String DocumentWhiteList;
    private final boolean WLanOnly;
    private final ClientMedicamentValidFromValueEnum ClientMedicamentValidFromValue;
    @SerializedName("IsCustomerToDoValidFromActive")
    private final boolean _isCustomerToDoValidFromActive;
    /**
     * The no-argument constructor does not set ShowTolerance, ShowIvPerformance or
     * MaximumDocumentSize, so they keep false, false and 0 there.
     */
    private boolean ShowTolerance = false;

    private final boolean ShowDosageConversion;
    private boolean ShowIvPerformance;

    private int MaximumDocumentSize;

    @SerializedName("EmployeePersonalDataRestriction")
    private final EmployeePersonalDataRestrictionOption _employeePersonalDataRestriction;

    /**
     * The no-argument constructor leaves this unset, so its default stays true.
     */
    private boolean IsSelfApplicationSelectionEnabled = true;

    @SerializedName("BesaApiUrl")
    private final String _besaApiUrl;

    @SerializedName("BesaApiKey")
    private final String _besaApiKey;

    @SerializedName("ReassessmentFrequencyInMonths")
    private final int _reassessmentFrequencyInMonths;

    private boolean _redesign = false;

    private final Boolean IsInterRaiHcActive;

    @SerializedName("CarePlanTaskExplicitCheckActiveFrom")
    private final Date _carePlanTaskExplicitCheckActiveFrom;

    @SerializedName("IsDurationEditableAndFixableInTimeTracking")
    private final Boolean _isDurationEditableAndFixableInTimeTracking;

    @SerializedName("IsAddressAccessAuthorizationActivated")
    private final boolean _isAddressAccessAuthorizationActivated;

    @SerializedName("AddressGroupsWithReadPermission")
    private final List<AddressGroup> _addressGroupsWithReadPermission;

    @SerializedName("IsCerebralMobileEnabled")
    private final boolean _cerebralMobileEnabled;

    @SerializedName("IsIbbClarificationSummaryActive")
    private final boolean _ibbClarificationSummaryActive;

    @SerializedName("IsCarePlanTaskPeekEnabled")
    private final boolean _isCarePlanTaskPeekEnabled;

    @SerializedName("IsCareServicePlanEnabled")
    private final boolean _isCareServicePlanEnabled;

    @SerializedName("FeatureFlags")
    private final List<FeatureFlag> _featureFlags;

    @SerializedName("IsAwAaEnabled")
    private final boolean _isAwAaEnabled;

    /**
     * The JSON key ends in "2" and does not match the field name; the annotation is what binds the
     * two.
     */
    @SerializedName("NursingHomeResourceGroupFilter2")
    private final List<ResourceGroupWithPermission> _nursingHomeResourceGroupFilter;

    @SerializedName("TimeTrackingResourceGroupFilter")
    private final List<UUID> _timeTrackingResourceGroupFilter;

    @SerializedName("AssessmentFormPermissions")
    private final List<AssessmentFormPermission> _assessmentFormPermissions;

    @SerializedName("IsAscomIRSensorActive")
    private final boolean _isAscomIrSensorActive;

    @SerializedName("PerigonInfoDefaultMessageType")
    private final PerigonInfoMessageType _perigonInfoDefaultMessageType;

    @SerializedName("PerigonInfoDefaultToDoType")
    private final PerigonInfoToDoType _perigonInfoDefaultToDoType;

    @SerializedName("IsMedicationBlisterEnabled")
    private final boolean _medicationBlisterEnabled;

    @SerializedName("IsCompressionBandageWoundService")
    private final boolean _isCompressionBandageWoundService;

    /**
     * Sets the default of every final field, and of some mutable ones. Gson uses this constructor
     * when it is present, so these values remain wherever the JSON lacks a key.
     */
    public Configuration() {
        AssessmentModifiableAfterCreation = 0;
        FilterProductsByCustomer = true;
        LogoutMinutes = 360;
        AllowVerifiedDiagnosisCarePlanTaskConnection = false;
        CareDataAccessRestrictionBefore = 0;
        CareDataAccessRestrictionAfter = 0;
        CustomerToDoNotificationBefore = 0;
        MedicamentFullNameInClientMedicament = true;
        MedicamentFullNameInClientMedicamentAdministration = true;
        notificationBehaviour = NotificationBehaviour.Disabled;
        NotificationPollInterval = 10;
        _workContextSourceOrder = new ArrayList<>();
        WorkReportCreatePosition = WorkReportCreatePositionEnum.CurrentTime;
        Permissions = new String[0];
        Licenses = new String[0];
        IsEmployeeIdConfidential = true;
        WorkReportRounding = WorkReportRoundingEnum.RoundOrderedWithSum;
        ShowDosageConversion = true;
        IsTacsBeneficiaryActive = false;
        IsTacsStatisticCodeActive = false;
        IsTacsRodixActive = false;
        // Reads IsTacsRodixActive, which was assigned on the line above, so this is false. Moving
        // the two lines apart in the wrong order would not compile, because a final field must be
        // assigned before it is read.
        IsGroupReportingActive = IsTacsRodixActive;
        IsModifiedContinuationEnabledForCarePlan = false;
        IsPerigonDocsLicensed = false;
        DocumentWhiteList = "";
        WLanOnly = true;
        ClientMedicamentValidFromValue = ClientMedicamentValidFromValueEnum.Now;
        _isCustomerToDoValidFromActive = false;
        _employeePersonalDataRestriction = EmployeePersonalDataRestrictionOption.RESTRICTED;
        _besaApiUrl = "";
        _besaApiKey = "";
        _reassessmentFrequencyInMonths = 0;
        _redesign = false;
        // Continues the chain: IsInterRaiHcActive takes IsGroupReportingActive, which is itself
        // false.
        IsInterRaiHcActive = IsGroupReportingActive;
        // DATE_MIN makes isCarePlanTaskExplicitCheckActive true for every date on or after it, not
        // false.
        _carePlanTaskExplicitCheckActiveFrom = DateHelper.DATE_MIN;
        _isDurationEditableAndFixableInTimeTracking = true;
        _isAddressAccessAuthorizationActivated = false;
        _addressGroupsWithReadPermission = new ArrayList<>();
        _cerebralMobileEnabled = false;
        _ibbClarificationSummaryActive = false;
        _isCarePlanTaskPeekEnabled = false;
        _isCareServicePlanEnabled = false;
        // Collections.emptyList() is immutable, and so are the other emptyList defaults. Only the
        // getters that copy into a new list hand out something callers can change.
        _featureFlags = Collections.emptyList();
        _isAwAaEnabled = false;
        _nursingHomeResourceGroupFilter = Collections.emptyList();
        _timeTrackingResourceGroupFilter = Collections.emptyList();
        _assessmentFormPermissions = Collections.emptyList();
        _isAscomIrSensorActive = false;
        _perigonInfoDefaultMessageType = PerigonInfoMessageType.INFORMATION;
        _perigonInfoDefaultToDoType = PerigonInfoToDoType.TASK;
        _medicationBlisterEnabled = false;
        _isCompressionBandageWoundService = false;
    }

    /**
     * Each read must match the matching write in writeToParcel, in both position and type.
     * Inserting, removing or reordering a single read shifts every later field and corrupts it.
     */
    public Configuration(Parcel in) {
        IsTacsRodixActive = ParcelableT.readBoolean(in);
        IsTacsBeneficiaryActive = ParcelableT.readBoolean(in);
        IsTacsStatisticCodeActive = ParcelableT.readBoolean(in);
        IsGroupReportingActive = ParcelableT.readBoolean(in);
        AssessmentModifiableAfterCreation = in.readInt();
        FilterProductsByCustomer = ParcelableT.readBoolean(in);
        LogoutMinutes = in.readInt();
        AllowVerifiedDiagnosisCarePlanTaskConnection = ParcelableT.readBoolean(in);
        CareDataAccessRestrictionBefore = in.readInt();
        CareDataAccessRestrictionAfter = in.readInt();
        CustomerToDoNotificationBefore = in.readInt();
        MedicamentFullNameInClientMedicament = ParcelableT.readBoolean(in);
        MedicamentFullNameInClientMedicamentAdministration = ParcelableT.readBoolean(in);
        NotificationPollInterval = in.readInt();
        // Enums travel as ints, written through getValue() and mapped back through fromInt().
        notificationBehaviour = NotificationBehaviour.fromInt(in.readInt());
        Permissions = ParcelableT.readStringArray(in);
        Licenses = ParcelableT.readStringArray(in);
        IsEmployeeIdConfidential = ParcelableT.readBoolean(in);
        WorkReportRounding = WorkReportRoundingEnum.fromInt(in.readInt());
        _workContextSourceOrder = ParcelableT.readArrayListObject(in, WorkContextSource.class);
        ShowTolerance = ParcelableT.readBoolean(in);
        WorkReportCreatePosition = WorkReportCreatePositionEnum.fromInt(in.readInt());
        ShowDosageConversion = ParcelableT.readBoolean(in);
        IsModifiedContinuationEnabledForCarePlan = ParcelableT.readBoolean(in);
        IsPerigonDocsLicensed = ParcelableT.readBoolean(in);
        DocumentWhiteList = ParcelableT.readString(in);
        WLanOnly = ParcelableT.readBoolean(in);
        MaximumDocumentSize = in.readInt();
        ClientMedicamentValidFromValue = ClientMedicamentValidFromValueEnum.fromInt(in.readInt());
        _isCustomerToDoValidFromActive = ParcelableT.readBoolean(in);
        _employeePersonalDataRestriction = EmployeePersonalDataRestrictionOption.fromInt(in.readInt());
        IsSelfApplicationSelectionEnabled = ParcelableT.readBoolean(in);
        _besaApiUrl = ParcelableT.readString(in);
        _besaApiKey = ParcelableT.readString(in);
        _reassessmentFrequencyInMonths = in.readInt();
        _redesign = ParcelableT.readBoolean(in);
        IsInterRaiHcActive = ParcelableT.readBoolean(in);
        _carePlanTaskExplicitCheckActiveFrom = ParcelableT.readDate(in);
        _isDurationEditableAndFixableInTimeTracking = ParcelableT.readBoolean(in);
        _isAddressAccessAuthorizationActivated = ParcelableT.readBoolean(in);
        _addressGroupsWithReadPermission = ParcelableT.readArrayList(in, AddressGroup.CREATOR);
        _cerebralMobileEnabled = ParcelableT.readBoolean(in);
        _ibbClarificationSummaryActive = ParcelableT.readBoolean(in);
        _isCarePlanTaskPeekEnabled = ParcelableT.readBoolean(in);
        _isCareServicePlanEnabled = ParcelableT.readBoolean(in);
        _featureFlags = ParcelableT.readArrayList(in, FeatureFlag.CREATOR);
        _isAwAaEnabled = ParcelableT.readBoolean(in);
        _nursingHomeResourceGroupFilter = ParcelableT.readArrayList(in, ResourceGroupWithPermission.CREATOR);
        // The UUID array is wrapped with Arrays.asList, which gives a fixed-size list backed by
        // that array.
        _timeTrackingResourceGroupFilter = ObjectUtils.tryGet(ParcelableT.readUUIDArray(in), result -> Arrays.asList(result));
        _assessmentFormPermissions = ParcelableT.readArrayListObject(in, AssessmentFormPermission.class);
        _isAscomIrSensorActive = ParcelableT.readBoolean(in);
        _perigonInfoDefaultMessageType = PerigonInfoMessageType.fromInt(in.readInt());
        _perigonInfoDefaultToDoType = PerigonInfoToDoType.fromInt(in.readInt());
        _medicationBlisterEnabled = ParcelableT.readBoolean(in);
        _isCompressionBandageWoundService = ParcelableT.readBoolean(in);
        // Last field read, matching the last write in writeToParcel; new fields belong after it on
        // both sides.
        ShowIvPerformance = ParcelableT.readBoolean(in);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the flag mask is 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes fields in exactly the order the Parcel constructor reads them; any change here
        // needs the same change there.
        ParcelableT.writeBoolean(dest, IsTacsRodixActive);
        ParcelableT.writeBoolean(dest, IsTacsBeneficiaryActive);
        ParcelableT.writeBoolean(dest, IsTacsStatisticCodeActive);
        ParcelableT.writeBoolean(dest, IsGroupReportingActive);
        dest.writeInt(AssessmentModifiableAfterCreation);
        ParcelableT.writeBoolean(dest, FilterProductsByCustomer);
        dest.writeInt(LogoutMinutes);
        ParcelableT.writeBoolean(dest, AllowVerifiedDiagnosisCarePlanTaskConnection);
        dest.writeInt(CareDataAccessRestrictionBefore);
        dest.writeInt(CareDataAccessRestrictionAfter);
        dest.writeInt(CustomerToDoNotificationBefore);
        ParcelableT.writeBoolean(dest, MedicamentFullNameInClientMedicament);
        ParcelableT.writeBoolean(dest, MedicamentFullNameInClientMedicamentAdministration);
        dest.writeInt(NotificationPollInterval);
        // Enum fields are written through getValue(), so a null enum field throws a
        // NullPointerException here.
        dest.writeInt(notificationBehaviour.getValue());
        ParcelableT.writeStringArray(dest, Permissions);
        ParcelableT.writeStringArray(dest, Licenses);
        ParcelableT.writeBoolean(dest, IsEmployeeIdConfidential);
        dest.writeInt(WorkReportRounding.getValue());
        ParcelableT.writeArrayListObject(dest, _workContextSourceOrder);
        ParcelableT.writeBoolean(dest, ShowTolerance);
        dest.writeInt(WorkReportCreatePosition.getValue());
        ParcelableT.writeBoolean(dest, ShowDosageConversion);
        ParcelableT.writeBoolean(dest, IsModifiedContinuationEnabledForCarePlan);
        ParcelableT.writeBoolean(dest, IsPerigonDocsLicensed);
        ParcelableT.writeString(dest, DocumentWhiteList);
        ParcelableT.writeBoolean(dest, WLanOnly);
        dest.writeInt(MaximumDocumentSize);
        dest.writeInt(ClientMedicamentValidFromValue.getValue());
        ParcelableT.writeBoolean(dest, _isCustomerToDoValidFromActive);
        dest.writeInt(_employeePersonalDataRestriction.getValue());
        ParcelableT.writeBoolean(dest, IsSelfApplicationSelectionEnabled);
        ParcelableT.writeString(dest, _besaApiUrl);
        ParcelableT.writeString(dest, _besaApiKey);
        dest.writeInt(_reassessmentFrequencyInMonths);
        ParcelableT.writeBoolean(dest, _redesign);
        ParcelableT.writeBoolean(dest, IsInterRaiHcActive);
        ParcelableT.writeDate(dest, _carePlanTaskExplicitCheckActiveFrom);
        // A null value is written as true, the same default the getter applies, so after a round
        // trip through a Parcel the field holds true instead of null.
        ParcelableT.writeBoolean(dest, ObjectUtils.ifNull(_isDurationEditableAndFixableInTimeTracking, true));
        ParcelableT.writeBoolean(dest, _isAddressAccessAuthorizationActivated);
        ParcelableT.writeArrayList(dest, _addressGroupsWithReadPermission);
        ParcelableT.writeBoolean(dest, _cerebralMobileEnabled);
        ParcelableT.writeBoolean(dest, _ibbClarificationSummaryActive);
        ParcelableT.writeBoolean(dest, _isCarePlanTaskPeekEnabled);
        ParcelableT.writeBoolean(dest, _isCareServicePlanEnabled);
        ParcelableT.writeArrayList(dest, _featureFlags);
        ParcelableT.writeBoolean(dest, _isAwAaEnabled);
        ParcelableT.writeArrayList(dest, _nursingHomeResourceGroupFilter);
        ParcelableT.writeUUIDs(dest, _timeTrackingResourceGroupFilter);
        ParcelableT.writeArrayListObject(dest, _assessmentFormPermissions);
        ParcelableT.writeBoolean(dest, _isAscomIrSensorActive);
        dest.writeInt(_perigonInfoDefaultMessageType.getValue());
        dest.writeInt(_perigonInfoDefaultToDoType.getValue());
        ParcelableT.writeBoolean(dest, _medicationBlisterEnabled);
        ParcelableT.writeBoolean(dest, _isCompressionBandageWoundService);
        ParcelableT.writeBoolean(dest, ShowIvPerformance);
    }

    /**
     * Parcelable requires a static CREATOR to rebuild instances; createFromParcel hands straight
     * over to the Parcel constructor.
     */
    public static final Parcelable.Creator<Configuration> CREATOR = new Parcelable.Creator<Configuration>() {
        public Configuration createFromParcel(Parcel in) {
            return new Configuration(in);
        }

        // Returns an array of the requested size whose elements are all null.
        public Configuration[] newArray(int size) {
            return new Configuration[size];
        }
    };
}
