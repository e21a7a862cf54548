/*
 * Keeps the app's single store of domestic economy assessments on top of RaiAssessmentData,
 * supplying the hooks the base class needs (load sizes, token prefix, catalog, classification,
 * form accessor). An assessment counts as completed once its complete-date attribute holds text.
 * Completeness against the form rules is checked by adding a completion date for the duration of
 * the check. Create, update and delete queue a sync task first, then change the local store,
 * notify listeners and update the customer's RAI information. completeAssessment must add the date
 * before calling updateAssessment, because the update reads completion from that date.
 */
package ch.root.perigonmobile.care.domesticeconomy;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.care.raiassessment.FormDefinitionAccessor;
import ch.root.perigonmobile.care.raiassessment.RaiAssessmentData;
import ch.root.perigonmobile.care.raimetadata.CustomerRaiInformationData;
import ch.root.perigonmobile.care.raimetadata.RaiInformation;
import ch.root.perigonmobile.communication.SyncManager;
import ch.root.perigonmobile.communication.UrlManager;
import ch.root.perigonmobile.data.BaseData;
import ch.root.perigonmobile.data.entity.Assessment;
import ch.root.perigonmobile.data.entity.Attribute;
import ch.root.perigonmobile.data.entity.AttributeValue;
import ch.root.perigonmobile.data.entity.Customer;
import ch.root.perigonmobile.data.entity.FormDefinition;
import ch.root.perigonmobile.data.entity.FormDefinitionElement;
import ch.root.perigonmobile.data.entity.FormDefinitionGroup;
import ch.root.perigonmobile.data.entity.ServiceUser;
import ch.root.perigonmobile.data.entity.TransceiverTask;
import ch.root.perigonmobile.data.entity.VerifiedAttributeValue;
import ch.root.perigonmobile.data.enumeration.AssessmentCatalog;
import ch.root.perigonmobile.data.enumeration.FormDefGroupType;
import ch.root.perigonmobile.data.serialisation.JsonHelper;
import ch.root.perigonmobile.lock.LockData;
import ch.root.perigonmobile.systemdata.FormDefinitionData;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.tools.prel.AssessmentAccessor;
import ch.root.perigonmobile.tools.prel.RuleManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * Singleton store for domestic economy assessments; the base class drives loading, caching and
 * listeners through the protected hooks overridden here, while this class adds the completion,
 * validation and sync behaviour.
 */
public class DomesticEconomyData extends RaiAssessmentData {
    /**
     * Form definition whose rule set and groups drive both the required-field check and rule
     * preparation.
     */
    public static final UUID DOMESTIC_ECONOMY_FORM_DEF_ID = UUID.fromString("012599A4-292C-45C4-B0E9-8A0CF79601B3");
    /**
     * Classification shared by the form accessor, both rule managers and getClassificationId, so
     * all of them resolve tokens against the same attributes.
     */
    static final UUID DOMESTIC_ECONOMY_CLASSIFICATION_ID = UUID.fromString("10ECF350-3E57-45E1-8465-E618602E618C");
    /**
     * Attribute whose verified value holds the completion date; non-empty text on it is what marks
     * an assessment as completed.
     */
    private static final UUID DOMESTIC_ECONOMY_COMPLETE_DATE_ID = UUID.fromString("73DD4C64-63EC-43BD-B8DB-A52BE676F4C7");
    private static final UUID DOMESTIC_ECONOMY_DATA_COMPLETE_ID = UUID.fromString("19FE0871-3599-46C7-80F1-C35D0BB1B329");
    /**
     * This is an attribute value id, not an attribute id; createNewAssessment writes the active
     * case number to it.
     */
    private static final UUID CASE_NUMBER_ATTRIBUTE_VALUE_ID = UUID.fromString("ca2c3ced-20d2-4916-803f-61030f75450f");
    public static final UUID CREATE_DATE_ATTRIBUTE_ID = UUID.fromString("69b1e29f-fe3c-43d9-a5a0-1a4d9b31e41d");
    /**
     * Handed to the base class by getLoadTokenPrefix to build load tokens.
     */
    private static final String LOAD_TOKEN_PREFIX = "domesticEconomyAssessmentLoadTask";

    /**
     * First page of one assessment, further pages of five, returned by the two load-count hooks.
     */
    private final static int TAKE = 1;
    private final static int TAKE_MORE = 5;

    /**
     * Resolves tokens, such as the U17 ones, to attributes of this classification.
     */
    private final FormDefinitionAccessor _domesticEconomyFormDefinitionAccessor;
    /**
     * Long-lived rule manager, filled on demand by initializeRuleManager; canCompleteAssessment
     * builds its own instance instead.
     */
    private final RuleManager _ruleManager;

    /**
     * Both helpers are bound to the domestic economy classification; the rule manager holds no
     * rules until initializeRuleManager runs.
     */
    public DomesticEconomyData() {
        _domesticEconomyFormDefinitionAccessor = new FormDefinitionAccessor(DOMESTIC_ECONOMY_CLASSIFICATION_ID);
        _ruleManager = new RuleManager(new AssessmentAccessor(DOMESTIC_ECONOMY_CLASSIFICATION_ID));
    }

    /**
     * Returns the lazily created singleton from InstanceHolder; the parcel creator below also
     * returns this same object.
     */
    public static DomesticEconomyData getInstance() {
        return DomesticEconomyData.InstanceHolder.instance;
    }

    @Override
    protected int getDefaultLoadCount() {
        return TAKE;
    }

    @Override
    protected int getDefaultLoadMoreCount() {
        return TAKE_MORE;
    }

    @Override
    protected String getLoadTokenPrefix() {
        return LOAD_TOKEN_PREFIX;
    }

    @Override
    protected AssessmentCatalog getAssessmentCatalog() {
        return AssessmentCatalog.DOMESTIC_ECONOMY;
    }

    @Override
    protected UUID getClassificationId() {
        return DOMESTIC_ECONOMY_CLASSIFICATION_ID;
    }

    @Override
    protected FormDefinitionAccessor getFormDefinitionAccessor() {
        return _domesticEconomyFormDefinitionAccessor;
    }

    /**
     * Finds the highest group index used by any verified value belonging to the group's
     * attributes. Only Multiply groups are scanned, so other groups, a null list or a null group
     * give 0. Example: matching values at indexes 0, 2 and 1 give 2, so callers check indexes 0 to
     * 2.
     */
    private int getMaxGroupIndex(List<VerifiedAttributeValue> verifiedAttributeValues, FormDefinitionGroup formDefGroup) {
        int maxGroupIndex = 0;

        if (verifiedAttributeValues != null && formDefGroup != null && formDefGroup.getType().equals(FormDefGroupType.Multiply))
        {
            // Collects the value ids of every attribute in the group so that values of other
            // groups are ignored; element names are parsed as UUIDs, so a name that is not one
            // makes UUID.fromString throw.
            List<UUID> groupAttributeValueIds = new ArrayList<>();

            for (FormDefinitionElement formDefAttribute : formDefGroup.getAttributeElements()) {
                Attribute attr = FormDefinitionData.getInstance().getAttribute(UUID.fromString(formDefAttribute.getElementName()));

                if (attr != null) {
                    for (AttributeValue attrValue : attr.getAttributeValues()) {
                        groupAttributeValueIds.add(attrValue.getAttributeValueId());
                    }
                }
            }

            // Because the maximum starts at 0, a group with no matching values still yields index
            // 0, meaning one instance is checked.
            for (VerifiedAttributeValue verifiedAttributeValue : verifiedAttributeValues) {
                if (verifiedAttributeValue.getGroupIndex() > maxGroupIndex && groupAttributeValueIds.contains(verifiedAttributeValue.getAttributeValueId())) {
                    maxGroupIndex = verifiedAttributeValue.getGroupIndex();
                }
            }
        }

        return maxGroupIndex;
    }

    /**
     * Completed means the first verified value found for the complete-date attribute has non-empty
     * text; later values of that attribute are not examined, and a missing value or a null
     * assessment gives false.
     */
    @Override
    protected boolean isAssessmentCompleted(Assessment assessment) {
        if (assessment != null) {
            for (VerifiedAttributeValue verifiedAttributeValue : assessment.getVerifiedAttributeValues()) {
                Attribute attr = FormDefinitionData.getInstance().getAttributeOfAttributeValue(verifiedAttributeValue.getAttributeValueId());

                if (attr != null && attr.getAttributeId().equals(DOMESTIC_ECONOMY_COMPLETE_DATE_ID)) {
                    return !StringT.isNullOrEmpty(verifiedAttributeValue.getTextValue());
                }
            }
        }

        return false;
    }

    /**
     * Tokens of the U17 attributes that setU17Values fills in by itself: the 1a set at creation,
     * the 1b set on updates.
     */
    private final static String TOKEN_U17_1A_DATE = "U17_1a_Date";
    private final static String TOKEN_U17_1A_NAME = "U17_1a_Name";
    private final static String TOKEN_U17_1B_NAME = "U17_1b_Name";
    private final static String TOKEN_U17_1A_FUNCTION = "U17_1a_Function";
    private final static String TOKEN_U17_1B_FUNCTION = "U17_1b_Function";

    /**
     * Adds a value for each given U17 attribute the assessment has not measured yet: today's ISO
     * date for the date token, and the current service user's job description or reversed name for
     * the function and name tokens. Attributes already measured are left as they are, so repeated
     * saves do not overwrite them.
     */
    private void setU17Values(Assessment assessment, String... tokens) {
        if (tokens == null) {
            return;
        }

        // A set, so a token passed twice is handled once.
        Set<Attribute> attributes = new HashSet<>();

        for (String token : tokens) {
            attributes.add(_domesticEconomyFormDefinitionAccessor.getAttribute(token));
        }

        // Maps each attribute to whether the assessment already holds a value for it; only the
        // false entries are filled.
        HashMap<Attribute, Boolean> map = assessment.measured(attributes);
        // Evaluated once, before any value is added, so values added in the loop cannot change it.
        boolean isCompleted = isAssessmentCompleted(assessment);

        for (Attribute attr : map.keySet()) {
            if (!map.get(attr) && attr.getFirstAttributeValue() != null) {
                // The new value starts with empty text and is added only when one of the token
                // branches below sets its text; for any other token it is discarded.
                VerifiedAttributeValue verifiedAttributeValue = new VerifiedAttributeValue(UUID.randomUUID(), attr.getFirstAttributeValue().getAttributeValueId(), "", null, DateHelper.getNow(), 0);

                if (TOKEN_U17_1A_DATE.equals(attr.getToken())) {
                    verifiedAttributeValue.setTextValue(DateHelper.getISODateFormatString(DateHelper.getNow()));
                    assessment.addVerifiedAttributeValue(verifiedAttributeValue);
                }

                // Because && binds tighter than ||, the 1a function token is filled whenever it is
                // unmeasured, while the 1b function token is filled only when the assessment is
                // already completed; the name check below works the same way.
                if (TOKEN_U17_1A_FUNCTION.equals(attr.getToken()) || TOKEN_U17_1B_FUNCTION.equals(attr.getToken()) && isCompleted) {
                    verifiedAttributeValue.setTextValue(PerigonMobileApplication.getInstance().getServiceUser().getJobDescription());
                    assessment.addVerifiedAttributeValue(verifiedAttributeValue);
                }

                if (TOKEN_U17_1A_NAME.equals(attr.getToken()) || TOKEN_U17_1B_NAME.equals(attr.getToken()) && isCompleted) {
                    verifiedAttributeValue.setTextValue(PerigonMobileApplication.getInstance().getServiceUser().getReversedName());
                    assessment.addVerifiedAttributeValue(verifiedAttributeValue);
                }
            }
        }
    }

    /**
     * Adds a verified value with today's ISO date to the complete-date attribute and returns its
     * new id, so a caller can remove it again. Returns null and adds nothing for a null or already
     * completed assessment, or when the attribute or its first value is missing from the form
     * data.
     */
    UUID addCompleteDate(Assessment assessment) {
        Date now = DateHelper.getNow();

        if (assessment == null || isAssessmentCompleted(assessment)) {
            return null;
        }

        Attribute completeAttribute = FormDefinitionData.getInstance().getAttribute(DOMESTIC_ECONOMY_COMPLETE_DATE_ID);

        if (completeAttribute != null && completeAttribute.getFirstAttributeValue() != null) {
            UUID verifiedId = UUID.randomUUID();
            assessment.addVerifiedAttributeValue(new VerifiedAttributeValue(verifiedId,
                    completeAttribute.getFirstAttributeValue().getAttributeValueId(), DateHelper.getISODateFormatString(now), null, now, 0));
            return verifiedId;
        }

        return null;
    }

    /**
     * Checks that every required field is filled: it adds a trial completion date, evaluates the
     * form's rules with that date present, and removes the date again in the finally block, so the
     * assessment ends unchanged whichever way the method returns. An already completed assessment
     * passes, and so does one whose form definition is not loaded.
     */
    @Override
    protected boolean canCompleteAssessment(Assessment assessment) {
        if (assessment == null) {
            return false;
        }

        if (isAssessmentCompleted(assessment)) {
            return true;
        }

        // Rules may depend on the completion date, which is why it is added before evaluation; a
        // null id means it could not be added, and completion is refused.
        UUID verifiedAttributeValueId = addCompleteDate(assessment);

        if (verifiedAttributeValueId == null) {
            return false;
        }

        try {
            FormDefinition domesticEconomyFormDefinition = FormDefinitionData.getInstance().getFormDefinition(DomesticEconomyData.DOMESTIC_ECONOMY_FORM_DEF_ID);

            if (domesticEconomyFormDefinition == null) {
                return true;
            }

            // A fresh rule manager is prepared for each check, independent of _ruleManager.
            RuleManager ruleManager = new RuleManager(new AssessmentAccessor(DOMESTIC_ECONOMY_CLASSIFICATION_ID));
            ruleManager.PrepareRules(domesticEconomyFormDefinition.getPrelSet());

            if (domesticEconomyFormDefinition.getGroups() != null) {
                for (FormDefinitionGroup formDefGroup : domesticEconomyFormDefinition.getGroups()) {
                    // Sets how many instances of a Multiply group are checked; for other groups it
                    // is 0, giving a single pass.
                    int maxGroupIndex = getMaxGroupIndex(assessment.getVerifiedAttributeValues(), formDefGroup);

                    for (FormDefinitionElement formDefAttribute : formDefGroup.getAttributeElements()) {
                        Attribute attr = FormDefinitionData.getInstance().getAttribute(UUID.fromString(formDefAttribute.getElementName()));

                        if (attr == null) {
                            continue;
                        }

                        // Each instance index is checked. For Multiply groups the index is
                        // appended to the token, so a token T with maxGroupIndex 1 is checked as
                        // T[0] and T[1]; other groups check plain T once.
                        for (int i = 0; i < maxGroupIndex + 1; i++) {
                            if (ruleManager.isRequired(attr.getToken() + (formDefGroup.getType().equals(FormDefGroupType.Multiply) ? "[" + i + "]" : ""), assessment, false)) {

                                // A required field counts as filled when any verified value
                                // matches one of the attribute's value ids at the same group
                                // index; the first required field without such a value makes the
                                // method return false.
                                boolean containsAttributeValueId = false;

                                for (VerifiedAttributeValue verifiedAttributeValue : assessment.getVerifiedAttributeValues()) {
                                    for (AttributeValue attrValue : attr.getAttributeValues()) {
                                        if (verifiedAttributeValue.getAttributeValueId().equals(attrValue.getAttributeValueId()) && verifiedAttributeValue.getGroupIndex() == i) {
                                            containsAttributeValueId = true;
                                            break;
                                        }
                                    }
                                }

                                if (!containsAttributeValueId) {
                                    return false;
                                }
                            }
                        }
                    }
                }
            }

            return true;
        } finally {
            // Runs on every return path, including the early true for a missing form definition,
            // so the trial date never stays in the assessment.
            assessment.removeVerifiedAttributeValue(verifiedAttributeValueId);
        }
    }

    /**
     * Returns user-facing messages explaining why no assessment can be created; an empty list
     * means creation is allowed. A missing client or missing RAI information returns at once,
     * skipping the later checks; a missing employee id is reported only when a service user
     * exists.
     */
    @Override
    protected List<String> canCreateAssessment(Customer customer) {
        List<String> errors = new ArrayList<>();
        ServiceUser user = PerigonMobileApplication.getInstance().getServiceUser();

        if (user != null && user.getEmployeeId() == null) {
            errors.add(PerigonMobileApplication.getInstance().getString(R.string.InfoNoRaiEmployee));
        }

        if (customer == null || customer.getClientId() == null) {
            errors.add(PerigonMobileApplication.getInstance().getString(R.string.InfoNoRaiClient));
            return errors;
        }

        RaiInformation raiInfo = CustomerRaiInformationData.getInstance().getRaiInformation(customer.getClientId());

        if (raiInfo == null) {
            errors.add(PerigonMobileApplication.getInstance().getString(R.string.ErrorNoCustomerRaiInformation));
            return errors;
        }

        if (raiInfo.hasActiveDomesticEconomy()) {
            errors.add(PerigonMobileApplication.getInstance().getString(R.string.LabelCustomerHasActivesDomesticEconomy));
        }

        return errors;
    }

    /**
     * Fills data-complete and the 1a signature values before serialising, so the POST body queued
     * for sync carries them. The assessment is then stored locally, listeners are told it was
     * added, and the customer's RAI information is updated.
     */
    @Override
    protected void createAssessment(Assessment domesticEconomy, UUID lockId) throws Exception {
        refreshDataComplete(domesticEconomy);

        setU17Values(domesticEconomy, TOKEN_U17_1A_DATE, TOKEN_U17_1A_FUNCTION, TOKEN_U17_1A_NAME);

        SyncManager.getInstance().addTask(new TransceiverTask(UrlManager.getDomesticEconomyUrl(domesticEconomy.getClientId()), JsonHelper.getGsonInstance().toJson(domesticEconomy, Assessment.class),
                TransceiverTask.HttpAction.POST, domesticEconomy.getAssessmentId(), true, lockId));
        putAssessment(domesticEconomy);
        notifyListeners(BaseData.DataMessage.ObjectAdded, domesticEconomy, String.valueOf(domesticEconomy.getAssessmentId()));
        CustomerRaiInformationData.getInstance().afterCreateAssessment(domesticEconomy, getClassificationId(), Collections.emptySet());
    }

    /**
     * Completed assessments are left untouched without any error; otherwise a DELETE is queued,
     * the local copy removed, listeners notified and the customer's RAI information updated.
     */
    @Override
    protected void deleteAssessment(UUID clientId, UUID assessmentId, UUID lockId) throws Exception {
        if (!isAssessmentCompleted(clientId, assessmentId)) {
            SyncManager.getInstance().addTask(new TransceiverTask(UrlManager.getDomesticEconomyModifyUrl(clientId, assessmentId),
                    TransceiverTask.HttpAction.DELETE, assessmentId, true, lockId));
            removeAssessment(clientId, assessmentId);
            notifyListeners(BaseData.DataMessage.DataModified, String.valueOf(assessmentId));
            CustomerRaiInformationData.getInstance().afterDeleteAssessment(clientId, getAssessmentCatalog());
        }
    }

    /**
     * Builds an unsaved assessment for the client and, when RAI information exists for it, seeds
     * the case number value with the active case number; nothing is queued or stored here.
     */
    Assessment createNewAssessment(UUID clientId) {
        Assessment assessment = Assessment.createDomesticEconomyAssessment(clientId);
        Date date = new Date();

        RaiInformation raiInformation = CustomerRaiInformationData.getInstance().getRaiInformation(clientId);

        if (raiInformation != null) {
            String caseNumber = raiInformation.getActiveCaseNumber();
            assessment.addVerifiedAttributeValue(new VerifiedAttributeValue(UUID.randomUUID(), CASE_NUMBER_ATTRIBUTE_VALUE_ID, caseNumber, null, date, 0));
        }

        return assessment;
    }

    @Override
    protected Attribute getDataCompleteAttribute() {
        return FormDefinitionData.getInstance().getAttribute(DOMESTIC_ECONOMY_DATA_COMPLETE_ID);
    }

    /**
     * No form definition group is hidden for this assessment type.
     */
    @Override
    protected Set<UUID> getFormDefGroupsWhichShouldNotBeShown() {
        return Collections.emptySet();
    }

    /**
     * Prepares _ruleManager from the form definition's rule set only once: it returns at once when
     * rules are present, and leaves the manager empty when the form definition is not loaded yet,
     * so a later call can retry.
     */
    void initializeRuleManager() {
        if (_ruleManager.containsRules()) {
            return;
        }

        FormDefinition domesticEconomyFormDefinition = FormDefinitionData.getInstance().getFormDefinition(DomesticEconomyData.DOMESTIC_ECONOMY_FORM_DEF_ID);

        if (domesticEconomyFormDefinition != null) {
            _ruleManager.PrepareRules(domesticEconomyFormDefinition.getPrelSet());
        }
    }

    /**
     * Refreshes data-complete, fills the 1b signature values (only for a completed assessment, see
     * setU17Values), queues a PUT of the serialised assessment, stores it and notifies listeners.
     * The completion check runs after storing, so customer RAI information is updated on every
     * save of a completed assessment, not just the first.
     */
    @Override
    protected void updateAssessment(Assessment assessment, UUID lockId) throws Exception {
        refreshDataComplete(assessment);

        setU17Values(assessment, TOKEN_U17_1B_FUNCTION, TOKEN_U17_1B_NAME);

        SyncManager.getInstance().addTask(new TransceiverTask(UrlManager.getDomesticEconomyModifyUrl(assessment.getClientId(), assessment.getAssessmentId()),
                JsonHelper.getGsonInstance().toJson(assessment, Assessment.class), TransceiverTask.HttpAction.PUT, assessment.getAssessmentId(), true, lockId));
        putAssessment(assessment);
        notifyListeners(BaseData.DataMessage.DataModified, assessment, String.valueOf(assessment.getAssessmentId()));

        if (isAssessmentCompleted(assessment)) {
            CustomerRaiInformationData.getInstance().afterCompleteAssessment(assessment.getClientId(), getAssessmentCatalog(), null);
        }
    }

    /**
     * The order matters: the date is added first so that updateAssessment sees the assessment as
     * completed, fills the 1b values and reports the completion. An already completed assessment
     * gets no second date. The lock id is looked up for this client under the DomesticEconomy key.
     */
    void completeAssessment(Assessment assessment) throws Exception {
        DomesticEconomyData.getInstance().addCompleteDate(assessment);
        UUID lockId = LockData.getInstance().getLockId("DomesticEconomy", assessment.getClientId());
        DomesticEconomyData.getInstance().updateAssessment(assessment, lockId);
    }

    @Override
    protected int getErrorCompleteRaiAssessmentText() {
        return 0;
    }

    @Override
    protected int getErrorDescriptionLockRaiAssessmentText(boolean isActiveCaseOpenedBySda) {
        return 0;
    }

    @Override
    protected int getErrorHelpLockRaiAssessmentText(boolean isActiveCaseOpenedBySda) {
        return 0;
    }

    /**
     * Holder-class idiom: the instance is created when getInstance first touches this class, and
     * JVM class initialisation makes that creation happen once, even across threads.
     */
    private static class InstanceHolder {
        private static final DomesticEconomyData instance = new DomesticEconomyData();
    }

    /**
     * Restores parcelled state into the existing singleton instead of creating a new object, so
     * unparcelling overwrites the live data that getInstance returns.
     */
    public static final Parcelable.Creator<DomesticEconomyData> CREATOR = new Parcelable.Creator<DomesticEconomyData>() {

        @Override
        public DomesticEconomyData createFromParcel(Parcel source) {
            DomesticEconomyData domesticEconomyData = DomesticEconomyData.getInstance();
            domesticEconomyData.readFromParcel(source);
            return domesticEconomyData;
        }

        // Only sizes a new array; its slots stay null.
        @Override
        public DomesticEconomyData[] newArray(int size) {
            return new DomesticEconomyData[size];
        }
    };

    // ***************************************************************
    // TOKENS
    // ***************************************************************

    static final String TOKEN_U1_3 = "U1_3";
    static final String TOKEN_U1_3_DOOR = "lbl_door_u1";

    /**
     * Package-visible token strings and group ids for other classes in this package; none of them
     * is read by the methods above.
     */
    static final String TOKEN_U2_1_LABEL = "lbl_U2_1";
    static final String TOKEN_U2_1_LABEL_COUNT = "lbl_U2_1_Anzahl";
    static final String TOKEN_U2_1_LABEL_DESCRIPTION = "lbl_U2_1_Bem";
    static final String TOKEN_U2_1_LABEL_EMPTY = "lbl_U2_1_leer";
    static final String TOKEN_U2_1A_COUNT = "U2_1a_Anzahl";
    static final String TOKEN_U2_1A_DESCRIPTION = "U2_1a_Bemerkung";
    static final String TOKEN_U2_1B_COUNT = "U2_1b_Anzahl";
    static final String TOKEN_U2_1B_DESCRIPTION = "U2_1b_Bemerkung";
    static final String TOKEN_U2_1C_COUNT = "U2_1c_Anzahl";
    static final String TOKEN_U2_1C_DESCRIPTION = "U2_1c_Bemerkung";
    static final String TOKEN_U2_1D_COUNT = "U2_1d_Anzahl";
    static final String TOKEN_U2_1D_DESCRIPTION = "U2_1d_Bemerkung";
    static final String TOKEN_U2_1E_COUNT = "U2_1e_Anzahl";
    static final String TOKEN_U2_1E_DESCRIPTION = "U2_1e_Bemerkung";

    static final String TOKEN_U2_2_LABEL = "lbl_U2_2";
    static final String TOKEN_U2_2A = "U2_2a";
    static final String TOKEN_U2_2B = "U2_2b";
    static final String TOKEN_U2_2C = "U2_2c";
    static final String TOKEN_U2_2D = "U2_2d";

    static final String TOKEN_U2_3_LABEL = "lbl_U2_3";
    static final String TOKEN_U2_3_SUPPLY = "U2_3_Versorgung";
    static final String TOKEN_U2_3_SPECIES = "U2_3_Art";

    static final String TOKEN_U3_2 = "U3_2";
    static final String TOKEN_U3_2_DOOR_LABEL = "lbl_door_u3";
    static final String TOKEN_U3_2_DOOR_LABEL_EMPTY = "lbl_door_u3_leer";
    static final String TOKEN_U3_1_LABEL = "lbl_U3_1";
    static final String TOKEN_U3_1A = "U3_1a";
    static final String TOKEN_U3_1B = "U3_1b";
    static final String TOKEN_U3_1C = "U3_1c";
    static final String TOKEN_U3_1D = "U3_1d";
    static final String TOKEN_U3_1E = "U3_1e";

    static final String TOKEN_U4_1A = "U4_1a";
    static final String TOKEN_U4_1 = "U4_1";
    /**
     * Sections U4 to U8 also carry a group UUID next to their tokens; like the tokens, it is not
     * used in this class.
     */
    static final UUID U4_GROUP_ID = UUID.fromString("7CAAF2DA-8D43-4983-8554-BB094ECC3159");
    static final String TOKEN_U4_1A_DOOR_LABEL = "lbl_door_u4";
    static final String TOKEN_U4_1A_DOOR_LABEL_EMPTY = "lbl_door_u4_1_leer";

    static final UUID U5_GROUP_ID = UUID.fromString("F7538328-1D52-4F96-90BD-30153E205E70");
    static final String TOKEN_U5_1 = "U5_1";
    static final String TOKEN_U5_1A = "U5_1a";
    static final String TOKEN_U5_1A_DOOR_LABEL = "lbl_door_u5_1";
    static final String TOKEN_U5_1A_DOOR_LABEL_EMPTY = "lbl_door_u5_1_leer";
    static final String TOKEN_U5_2 = "U5_2";
    static final String TOKEN_U5_2_DOOR_LABEL = "lbl_door_u5_2";
    static final String TOKEN_U5_2_DOOR_LABEL_EMPTY = "lbl_door_u5_2_leer";
    static final String TOKEN_U5_3_LABEL = "lbl_U5_3";
    static final String TOKEN_U5_3A = "U5_3a";
    static final String TOKEN_U5_3B = "U5_3b";
    static final String TOKEN_U5_3C = "U5_3c";
    static final String TOKEN_U5_3D = "U5_3d";
    static final String TOKEN_U5_3E = "U5_3e";
    static final String TOKEN_U5_3F = "U5_3f";
    static final String TOKEN_U5_3G = "U5_3g";
    static final String TOKEN_U5_3H = "U5_3h";
    static final String TOKEN_U5_3I = "U5_3i";

    static final UUID U6_GROUP_ID = UUID.fromString("E9899780-9AC7-4B15-978E-97C9025565E1");
    static final String TOKEN_U6_1 = "U6_1";
    static final String TOKEN_U6_1A = "U6_1a";
    static final String TOKEN_U6_1A_DOOR_LABEL = "lbl_door_u6_1";
    static final String TOKEN_U6_1A_DOOR_LABEL_EMPTY = "lbl_door_u6_1_leer";
    static final String TOKEN_U6_2 = "U6_2";
    static final String TOKEN_U6_2_DOOR_LABEL = "lbl_door_u6_2";
    static final String TOKEN_U6_2_DOOR_LABEL_EMPTY = "lbl_door_u6_2_leer";
    static final String TOKEN_U6_3_LABEL = "lbl_U6_3";
    static final String TOKEN_U6_3A = "U6_3a";
    static final String TOKEN_U6_3B = "U6_3b";
    static final String TOKEN_U6_3C = "U6_3c";
    static final String TOKEN_U6_3D = "U6_3d";
    static final String TOKEN_U6_3E = "U6_3e";
    static final String TOKEN_U6_3F = "U6_3f";

    static final UUID U7_GROUP_ID = UUID.fromString("2AFF8E8B-0A16-4DAF-A440-25019C30FA8E");
    static final String TOKEN_U7_1 = "U7_1";
    static final String TOKEN_U7_1A = "U7_1a";
    static final String TOKEN_U7_1A_DOOR_LABEL = "lbl_door_u7_1";
    static final String TOKEN_U7_1A_DOOR_LABEL_EMPTY = "lbl_door_u7_1_leer";

    static final UUID U8_GROUP_ID = UUID.fromString("76CC0D9C-CAAA-45BB-B661-D30E11E0C911");
    static final String TOKEN_U8_1 = "U8_1";
    static final String TOKEN_U8_1A = "U8_1a";
    static final String TOKEN_U8_1A_DOOR_LABEL = "lbl_door_u8_1";
    static final String TOKEN_U8_1A_DOOR_LABEL_EMPTY = "lbl_door_u8_1_leer";

    static final String TOKEN_U9_1 = "U9_1";
    static final String TOKEN_U9_1_DOOR_LABEL = "lbl_door_u9_1";
    static final String TOKEN_U9_1_DOOR_LABEL_EMPTY = "lbl_door_u9_1_leer";
    static final String TOKEN_U9_2_LABEL = "lbl_u9_2";
    static final String TOKEN_U9_2A = "U9_2a";
    static final String TOKEN_U9_2B = "U9_2b";
    static final String TOKEN_U9_2C = "U9_2c";
    static final String TOKEN_U9_2D = "U9_2d";
    static final String TOKEN_U9_2E = "U9_2e";
    static final String TOKEN_U9_2F = "U9_2f";
    static final String TOKEN_U9_3_LABEL = "lbl_u9_3";
    static final String TOKEN_U9_3A = "U9_3a";
    static final String TOKEN_U9_3B = "U9_3b";
    static final String TOKEN_U9_3C = "U9_3C";
    static final String TOKEN_U9_3D = "U9_3d";
    static final String TOKEN_U9_3E = "U9_3e";
    static final String TOKEN_U9_4_LABEL = "lbl_u9_4";
    static final String TOKEN_U9_4A = "U9_4a";
    static final String TOKEN_U9_4B = "U9_4b";
    static final String TOKEN_U9_4C = "U9_4c";
    static final String TOKEN_U9_4D = "U9_4d";
    static final String TOKEN_U9_4E = "U9_4e";
    static final String TOKEN_U9_5_LABEL = "lbl_u9_5_aufbewahrungsort";
    static final String TOKEN_U9_5 = "U9_5";

    static final String TOKEN_U10_1 = "U10_1";
    static final String TOKEN_U10_1_DOOR_LABEL = "lbl_door_u10_1";
    static final String TOKEN_U10_1_DOOR_LABEL_EMPTY = "lbl_door_u10_1_leer";
    static final String TOKEN_U10_2_LABEL = "lbl_u10_2_waschraum";
    static final String TOKEN_U10_2A = "U10_2a";
    static final String TOKEN_U10_2B = "U10_2b";
    static final String TOKEN_U10_2C = "U10_2c";
    static final String TOKEN_U10_7 = "U10_7";
    static final String TOKEN_U10_7_DOOR_LABEL = "lbl_door_u10_7";
    static final String TOKEN_U10_7_DOOR_LABEL_EMPTY = "lbl_door_u10_7_leer";

    static final String TOKEN_U11_1 = "U11_1";
    static final String TOKEN_U11_1_DOOR_LABEL = "lbl_door_u11_1";
    static final String TOKEN_U11_1_DOOR_LABEL_EMPTY = "lbl_door_u11_1_leer";
    static final String TOKEN_U11_4_LABEL = "lbl_u11_4_organisation";
    static final String TOKEN_U11_4A = "U11_4a";
    static final String TOKEN_U11_4B = "U11_4b";
    static final String TOKEN_U11_4C = "U11_4c";


    static final String TOKEN_U12_1 = "U12_1";
    static final String TOKEN_U12_1_DOOR_LABEL = "lbl_door_u12_1";
    static final String TOKEN_U12_1_DOOR_LABEL_EMPTY = "lbl_door_u12_1_leer";
    static final String TOKEN_U12_2_LABEL = "lbl_U12_2";
    static final String TOKEN_U12_2A = "U12_2a";
    static final String TOKEN_U12_2B = "U12_2b";
    static final String TOKEN_U12_2C = "U12_2c";
    static final String TOKEN_U12_2D = "U12_2d";

    static final String TOKEN_U13_1_LABEL = "U13_1";
    static final String TOKEN_U13_1A = "U13_1a";
    static final String TOKEN_U13_1B = "U13_1b";
    static final String TOKEN_U13_1C = "U13_1c";
    static final String TOKEN_U13_1D = "U13_1d";
    static final String TOKEN_U13_1E = "U13_1e";
    static final String TOKEN_U13_1F = "U13_1f";

    static final String TOKEN_U14_3_LABEL = "lbl_u14_3_elektroinstallatione";
    static final String TOKEN_U14_3A = "U14_3a";
    static final String TOKEN_U14_3B = "U14_3b";

    static final String TOKEN_U15_1_LABEL = "lbl_u15_1_bereiche";
    static final String TOKEN_U15_1 = "U15_1";
    static final String TOKEN_U15_1A = "U15_1a";
    static final String TOKEN_U15_1B = "U15_1b";
    static final String TOKEN_U15_1C = "U15_1c";
    static final String TOKEN_U15_1D = "U15_1d";
    static final String TOKEN_U15_1E = "U15_1e";
    static final String TOKEN_U15_1F = "U15_1f";
    static final String TOKEN_U15_1G = "U15_1g";
    static final String TOKEN_U15_1H = "U15_1h";
    static final String TOKEN_U15_1I = "U15_1i";
    static final String TOKEN_U15_1J = "U15_1j";
}
