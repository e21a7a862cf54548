/*
 * Answers configuration and feature questions for the rest of the app. Most methods forward to the
 * global Configuration from PerigonMobileApplication. Others derive their answers from the app
 * instance passed in, using its service user, customer data and authentication result. Emergency
 * checks compare ids with the default customer's project id and with the service user's default
 * service and material ids, and travel-time checks use the service user's transit product id.
 * Several values are fixed constants rather than configured ones.
 */
package ch.root.perigonmobile.util;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.data.entity.AddressGroup;
import ch.root.perigonmobile.data.entity.AssessmentFormPermission;
import ch.root.perigonmobile.data.entity.Configuration;
import ch.root.perigonmobile.data.entity.Customer;
import ch.root.perigonmobile.data.entity.ResourceGroupWithPermission;
import ch.root.perigonmobile.data.entity.ServiceUser;
import ch.root.perigonmobile.data.enumeration.EmployeePersonalDataRestrictionOption;
import ch.root.perigonmobile.data.enumeration.WorkReportRoundingEnum;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.vo.ValueFilter;

import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

public class ConfigurationProvider {
    private final PerigonMobileApplication _app;

    public ConfigurationProvider(PerigonMobileApplication app) {
        _app = app;
    }

    private static Configuration getConfiguration() {
        return PerigonMobileApplication.getConfiguration();
    }

    /**
     * Returns an empty string when no service user is set, which isTravelTimeProductIdConfigured
     * then reports as not configured.
     */
    public String getTravelTimeProductId() {
        return null == _app.getServiceUser() ? "" : _app.getServiceUser().getTransitProductId();
    }

    public Customer getEmergencyCustomer() {
        return _app.getCustomerData().getDefaultCustomer();
    }

    /**
     * One day in milliseconds: 24 * 3600 * 1000 = 86,400,000, computed in int arithmetic, which
     * stays below Integer.MAX_VALUE before widening to long.
     */
    long getDefaultDataTimeout() {
        return 24*3600*1000;
    }

    /**
     * Requires getAuthenticationResult to return an object; the result is null only when that
     * object carries no server time.
     */
    public Long getLoginServerTimestamp() {
        Date dateTime = _app.getAuthenticationResult().getServerDateTime();
        return null == dateTime ? null : dateTime.getTime();
    }

    public boolean isCompressionBandageWoundService()
    {
        return getConfiguration().isCompressionBandageWoundService();
    }

    public String getVersionName()
    {
        return PerigonMobileApplication.getVersionName(_app);
    }

    /**
     * Project id 0 marks the internal project; isExternalProjectId treats every other id as
     * external.
     */
    public int getInternalProjectId()
    {
        return 0;
    }

    public int getMaxReportGroupDuration() {
        // 24h = 1440 Minuten
        return 1440;
    }

    public WorkReportRoundingEnum getWorkReportRounding() {
        return getConfiguration().getWorkReportRounding();
    }

    public boolean isTravelTimeProductIdConfigured() {
        return !StringT.isNullOrWhiteSpace(getTravelTimeProductId());
    }

    /**
     * An unset travel-time id never matches, so a blank artId cannot match a blank configuration.
     */
    public boolean isTravelTimeProductId(String artId) {
        return StringT.isNullOrWhiteSpace(getTravelTimeProductId())
                ? false
                : getTravelTimeProductId().equals(artId);
    }

    /**
     * Without an emergency project id the answer is false, even for a null prjId, instead of
     * Objects.equals matching null to null.
     */
    public boolean isEmergencyProjectId(Integer prjId) {
        Integer emergencyPrjId = getEmergencyProjectId();
        return null == emergencyPrjId ? false : Objects.equals(prjId, emergencyPrjId);
    }

    public boolean isInterRaiHcActive() {
        return getConfiguration().isInterRaiHcActive();
    }

    public boolean isTacsEnabled() { return getConfiguration().isTacsRodixActive(); }

    public boolean isAscomIrSensorActive() {
        return getConfiguration().isAscomIrSensorActive();
    }

    public Integer getEmergencyProjectId() {
        Customer emergencyCustomer = getEmergencyCustomer();
        return ObjectUtils.tryGet(emergencyCustomer, Customer::getPrjId);
    }

    /**
     * Matches either of the service user's two defaults, the service id or the material id,
     * whereas isEmergencyMaterial checks only the material id. A null or empty artId, or no
     * service user, gives false.
     */
    public boolean isEmergencyProductId(String artId) {
        if (null == artId || artId.length() <= 0) return false;
        ServiceUser serviceUser = _app.getServiceUser();
        return
        serviceUser != null
                &&
                (artId.equals(serviceUser.getDefaultServiceId())
                        || artId.equals(serviceUser.getDefaultMaterialId()));
    }

    public boolean isEmergencyMaterial(String artId) {
        return null != artId
                && artId.length() > 0
                && null != _app.getServiceUser()
                && artId.equals(_app.getServiceUser().getDefaultMaterialId());
    }

    /**
     * Objects.equals boxes both ints here, so this is plain inequality with 0: e.g. 5 is external
     * and 0 is not.
     */
    public boolean isExternalProjectId(int prjId) {
        return !Objects.equals(prjId, getInternalProjectId());
    }

    /**
     * True unless isCerebralMobileEnabled is on and the app lacks the nursing-home special
     * permission.
     */
    public boolean isRealTimeTrackingEnabled() {
        return !isCerebralMobileEnabled() || _app.hasNursingHomeSpecialPermission();
    }

    /**
     * Fixed to false; no configuration value enables it.
     */
    public boolean isRealTimeTracking2Enabled() {
        return false;
    }

    public EmployeePersonalDataRestrictionOption getEmployeePersonalDataRestriction() {
        return getConfiguration().getEmployeePersonalDataRestriction();
    }

    public boolean isHelplessnessInfoSupported() {
        return getConfiguration().isHelplessnessInfoSupported();
    }

    public boolean isSelfApplicationEnabled(){
        return getConfiguration().isSelfApplicationSelectionEnabled();
    }

    public boolean isMedicamentFullNameInMedication(){
        return getConfiguration().isMedicamentFullNameInClientMedicament();
    }

    public boolean isDurationEditableAndFixableInTimeTracking() {
        return getConfiguration().isDurationEditableAndFixableInTimeTracking();
    }

    public boolean isCarePlanTaskExplicitCheckActive(Date workReportDate) {
        return getConfiguration().isCarePlanTaskExplicitCheckActive(workReportDate);
    }

    public boolean isAddressAccessAuthorizationActivated(){
        return getConfiguration().isAddressAccessAuthorizationActivated();
    }

    public List<AddressGroup> getAddressGroupsWithReadPermission() {
        return getConfiguration().getAddressGroupsWithReadPermission();
    }

    public boolean isCerebralMobileEnabled() { return getConfiguration().isCerebralMobileEnabled(); }

    public boolean isIbbClarificationSummaryActive() {return getConfiguration().isIbbClarificationSummaryActive(); }

    public boolean isCustomerToDoValidFromActive(){return getConfiguration().isCustomerToDoValidFromActive();}

    public boolean isCarePlanTaskPeekEnabled() {
        return getConfiguration().isCarePlanTaskPeekEnabled();
    }

    public boolean isCareServicePlanEnabled() {return getConfiguration().isCareServicePlanEnabled();}

    public boolean isAwAaEnabled() {return getConfiguration().isAwAaEnabled();}

    public ValueFilter<ResourceGroupWithPermission> getNursingHomeResourceGroupFilter() {return getConfiguration().getNursingHomeResourceGroupFilter();}

    public ValueFilter<UUID> getTimeTrackingResourceGroupFilter() {return getConfiguration().getTimeTrackingResourceGroupFilter();}

    public List<AssessmentFormPermission> getAssessmentFormPermissions() {return getConfiguration().getAssessmentFormPermissions();}

}
