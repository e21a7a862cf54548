/*
 * Keeps the client's SDA assessments and acts as the single shared instance of that data. It
 * pre-fills new assessments from customer and RAI information. It decides whether an assessment
 * may be created, completed or deleted. Create, update and delete each follow the same order:
 * queue a server task through SyncManager, change the local store, notify listeners, then update
 * CustomerRaiInformationData. createAssessmentManager combines the SDA validator, completion
 * checker and dependency manager with this class's token sets, so completion checks and
 * SdaDetailAdapter use the same rules.
 */
package ch.root.perigonmobile.care.sda;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.care.cmh.CmhData;
import ch.root.perigonmobile.care.raiassessment.AssessmentManager;
import ch.root.perigonmobile.care.raiassessment.FormDefinitionAccessor;
import ch.root.perigonmobile.care.raiassessment.RaiAssessmentData;
import ch.root.perigonmobile.care.raimetadata.CustomerRaiInformationData;
import ch.root.perigonmobile.care.raimetadata.RaiInformation;
import ch.root.perigonmobile.communication.SyncManager;
import ch.root.perigonmobile.communication.UrlManager;
import ch.root.perigonmobile.customerdata.CustomerData;
import ch.root.perigonmobile.data.BaseData;
import ch.root.perigonmobile.data.entity.Assessment;
import ch.root.perigonmobile.data.entity.Attribute;
import ch.root.perigonmobile.data.entity.Customer;
import ch.root.perigonmobile.data.entity.ServiceUser;
import ch.root.perigonmobile.data.entity.TransceiverTask;
import ch.root.perigonmobile.data.enumeration.AddressType;
import ch.root.perigonmobile.data.enumeration.AssessmentCatalog;
import ch.root.perigonmobile.data.enumeration.CivilStatus;
import ch.root.perigonmobile.data.serialisation.JsonHelper;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.StringT;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class SdaData extends RaiAssessmentData {

    /**
     * Returned by getDefaultLoadCount; the base class uses it for the first load, and
     * DEFAULT_LOAD_MORE_COUNT for each later "load more".
     */
    private static final int DEFAULT_LOAD_COUNT = 2;
    private static final int DEFAULT_LOAD_MORE_COUNT = 5;
    private static final String LOAD_TOKEN_PREFIX = "sdaAssessmentLoadTask";

    /**
     * Built once when the class is initialised, so the language part stays as it was at that
     * moment even if the app language changes later.
     */
    static final String HELP_PATH_URL = "https://help.vendor.example/2019/" + getLanguageForHelp() + "/sda#cshid=";

    static final String TOKEN_AA1 = "AA1";
    static final String TOKEN_AA2 = "AA2";
    static final String TOKEN_AA3 = "AA3";
    static final String TOKEN_AA3A = "AA3a";
    static final String TOKEN_AA3A_LBL = "AA3a_lbl";

    static final String TOKEN_BB1A = "BB1a";
    static final String TOKEN_BB1B = "BB1b";
    static final String TOKEN_BB2 = "BB2";
    static final String TOKEN_BB3 = "BB3";
    static final String TOKEN_BB4 = "BB4";
    static final String TOKEN_BB5A = "BB5a";
    static final String TOKEN_BB5B = "BB5b";
    static final String TOKEN_BB6 = "BB6";
    static final String TOKEN_BB7A = "BB7a";
    private static final String TOKEN_BB7B = "BB7b";
    static final String TOKEN_BB7C = "BB7c";
    static final String TOKEN_BB12 = "BB12";
    static final String TOKEN_BB13 = "BB13";
    static final String TOKEN_OTHER_BB12 = "Other_BB12";
    static final String TOKEN_OTHER_BB13 = "Other_BB13";
    static final String TOKEN_BB17A = "BB17a";
    static final String TOKEN_BB17A_CHANGE_PROTOCOL = "BB17a_ChangeProtocol";
    static final String TOKEN_BB17A_LBL_CHANGE_PROTOCOL = "BB17a_lbl_ChangeProtocol";
    static final String TOKEN_BB17A_DATE = "BB17a_Date";
    static final String TOKEN_BB17B = "BB17b";
    static final String TOKEN_BB17B_CLOSED_BY_USER = "BB17b_ClosedByUser";

    /**
     * Passed to the assessment manager so that these tokens are left out of validation.
     */
    static final Set<String> EXCLUDED_TOKENS_FOR_VALIDATION = new HashSet<>(Arrays.asList(
            TOKEN_BB7B,
            TOKEN_BB17B,
            TOKEN_BB17B_CLOSED_BY_USER));

    /**
     * Read-only fields that the completion check still requires to be filled; most are pre-filled
     * by createNewAssessment.
     */
    private static final Set<String> TOKENS_OF_READ_ONLY_FIELDS_TO_CHECK_FOR_COMPLETE = new HashSet<>(Arrays.asList(
            TOKEN_BB1A,
            TOKEN_BB1B,
            TOKEN_BB2,
            TOKEN_BB3,
            TOKEN_BB4,
            TOKEN_BB5A,
            TOKEN_BB5B,
            TOKEN_BB6,
            TOKEN_BB7A,
            TOKEN_BB7C));

    /**
     * Passed to CustomerRaiInformationData after each create and update so it can refresh its
     * values from these tokens.
     */
    public static final Set<String> EXPRESSION_VALUE_TOKENS = new HashSet<>(Arrays.asList(
            TOKEN_AA1, TOKEN_AA2,
            TOKEN_BB1A, TOKEN_BB1B, TOKEN_BB2, TOKEN_BB3, TOKEN_BB4, TOKEN_BB5A, TOKEN_BB5B, TOKEN_BB6, TOKEN_BB7A, TOKEN_BB7B, TOKEN_BB7C, TOKEN_BB12, TOKEN_OTHER_BB12, TOKEN_BB17A, TOKEN_BB17A_DATE));

    private static final UUID VALUE_AA1_1 = UUID.fromString("CD30A857-A69A-4BF4-8B26-71FAF1280358");
    static final UUID VALUE_AA1_2 = UUID.fromString("1667F636-7285-4C32-964C-3F0C791E24AC");
    static final UUID VALUE_AA3_8 = UUID.fromString("5265EC5E-0F51-4AA8-B71A-304C04AD4A0E");

    /**
     * These value ids reuse the CMH constants, so an SDA answer and the matching CMH answer have
     * the same attribute value id.
     */
    private static final UUID VALUE_BB2_1 = CmhData.VALUE_A2_1;
    private static final UUID VALUE_BB2_2 = CmhData.VALUE_A2_2;
    private static final UUID VALUE_BB2_3 = CmhData.VALUE_A2_3;

    private static final UUID VALUE_BB4_1 = CmhData.VALUE_A4_1;
    private static final UUID VALUE_BB4_2 = CmhData.VALUE_A4_2;
    private static final UUID VALUE_BB4_3 = CmhData.VALUE_A4_3;
    private static final UUID VALUE_BB4_4 = CmhData.VALUE_A4_4;
    private static final UUID VALUE_BB12_1 = CmhData.VALUE_B3_1;
    static final UUID VALUE_BB12_2 = CmhData.VALUE_B3_2;
    static final UUID VALUE_BB13_21 = CmhData.VALUE_B4_21;

    private static final UUID CHANGE_PROTOCOL_FORM_DEF_GROUP_ID = UUID.fromString("d12e2fac-7374-4610-8273-94018b8cd2f6");
    private static final UUID GENERAL_FORM_DEF_GROUP_ID = UUID.fromString("14817d6e-2d07-4702-a4cc-72ce0a980ed1");

    public static final UUID SDA_FORM_DEF_ID = UUID.fromString("59185f6b-6b72-4c82-972b-2323f2bcc160");
    static final UUID SDA_CLASSIFICATION_ID = UUID.fromString("80fb0590-f178-4eaa-9ff1-cb0a0fa9b4b1");

    /**
     * Resolves SDA tokens to attributes and attribute ids through the SDA classification; shared
     * by getDataCompleteAttribute and getRequiredAttributeIds.
     */
    private final FormDefinitionAccessor _sdaFormDefinitionAccessor = new FormDefinitionAccessor(SDA_CLASSIFICATION_ID);
    
    /**
     * Returns the data instance.
     *
     * @return The data instance
     */
    public static SdaData getInstance() {
        return SdaData.InstanceHolder.instance;
    }

    /**
     * Unparcelling does not create a new object: it reads the parcel into the shared singleton and
     * returns it, so every restore overwrites the one shared state.
     */
    public static final Parcelable.Creator<SdaData> CREATOR = new Parcelable.Creator<SdaData>() {
        @Override
        public SdaData createFromParcel(Parcel source) {
            SdaData.getInstance().readFromParcel(source);
            return SdaData.getInstance();
        }

        @Override
        public SdaData[] newArray(int size) {
            return new SdaData[size];
        }
    };

    /**
     * Returns false for a null assessment; otherwise the base check looks for TOKEN_BB17B among a
     * copy of the verified values.
     */
    @Override
    protected boolean isAssessmentCompleted(Assessment assessment) {
        boolean isAssessmentCompleted = false;
        if (assessment != null) {
            isAssessmentCompleted = isAssessmentCompleted(
                    new ArrayList<>(assessment.getVerifiedAttributeValues()),
                    TOKEN_BB17B);
        }

        return isAssessmentCompleted;
    }

    /**
     * Collects user-facing messages instead of returning a boolean, so an empty list means the
     * assessment may be created. A missing service user adds no message; only a user without an
     * employee id does. A missing client id adds one message and skips the RAI lookup; otherwise a
     * missing RAI record or a non-empty active case number each add a message.
     */
    @Override
    protected List<String> canCreateAssessment(Customer customer) {
        PerigonMobileApplication application = PerigonMobileApplication.getInstance();

        List<String> preconditionViolationMessages = new ArrayList<>();

        ServiceUser serviceUser = application.getServiceUser();
        if ((serviceUser != null) && (serviceUser.getEmployeeId() == null)) {
            preconditionViolationMessages.add(application.getString(R.string.InfoNoRaiEmployee));
        }

        if ((customer == null) || (customer.getClientId() == null)) {
            preconditionViolationMessages.add(application.getString(R.string.InfoNoRaiClient));
        } else {
            RaiInformation raiInformation = CustomerRaiInformationData.getInstance().getRaiInformation(customer.getClientId());
            if (raiInformation == null) {
                preconditionViolationMessages.add(application.getString(R.string.ErrorNoCustomerRaiInformation));
            } else if (!StringT.isNullOrEmpty(raiInformation.getActiveCaseNumber())) {
                preconditionViolationMessages.add(application.getString(R.string.LabelCustomerHasActiveCase));
            }
        }

        return preconditionViolationMessages;
    }

    /**
     * Builds an assessment that is not yet stored or sent. One timestamp, now, is reused for every
     * pre-filled value so they all share the same creation time. The customer's name, gender,
     * birth date, civil status, SSN, place, citizenship and insurers are copied in from
     * CustomerInfo.
     */
    Assessment createNewAssessment(UUID clientId) {
        Assessment assessment = Assessment.createSdaAssessment(clientId);

        Date now = new Date();

        // Create the verified attribute values for new assessments

        // Scoring item BB.17.a
        assessment.addVerifiedAttributeValue(createVerifiedAttributeValue(TOKEN_BB17A_DATE, DateHelper.getISODateFormatString(now), now));
        assessment.addVerifiedAttributeValue(createVerifiedAttributeValueForCreator(TOKEN_BB17A, now));

        // Scoring item AA.1
        assessment.addVerifiedAttributeValue(createVerifiedAttributeValue(VALUE_AA1_1, now));

        // Scoring item AA.2
        assessment.addVerifiedAttributeValue(createVerifiedAttributeValue(TOKEN_AA2, DateHelper.getISODateFormatString(now), now));

        RaiInformation raiInformation = CustomerRaiInformationData.getInstance().getRaiInformation(clientId);

        // Scoring item BB.5.b
        assessment.addVerifiedAttributeValue(createVerifiedAttributeValue(TOKEN_BB5B, raiInformation != null ? raiInformation.getNewCaseNumber() : "", now));

        // Fill fields from the customer's information
        CustomerInfo customerInfo = getCustomerInfo(CustomerData.getInstance().getCustomerOnBaseOfClientId(clientId));

        assessment.addVerifiedAttributeValue(createVerifiedAttributeValue(TOKEN_BB1A, customerInfo.getLastName(), now));
        assessment.addVerifiedAttributeValue(createVerifiedAttributeValue(TOKEN_BB1B, customerInfo.getFirstName(), now));
        assessment.addVerifiedAttributeValue(createVerifiedAttributeValue(getGenderAttributeValueId(customerInfo.getAddressType()), now));
        assessment.addVerifiedAttributeValue(createVerifiedAttributeValue(TOKEN_BB3, customerInfo.getBirthDate(), now));
        assessment.addVerifiedAttributeValue(createVerifiedAttributeValue(getCivilStatusAttributeValueId(customerInfo.getCivilStatus()), now));
        assessment.addVerifiedAttributeValue(createVerifiedAttributeValue(TOKEN_BB5A, customerInfo.getSsn(), now));
        assessment.addVerifiedAttributeValue(createVerifiedAttributeValue(TOKEN_BB6, customerInfo.getPostalCodeCity(), now));

        UUID citizenshipValueId;
        // Only "CH" selects VALUE_BB12_1. Any other id, including null, selects VALUE_BB12_2; for
        // "DE", for example, the country name is also written into TOKEN_OTHER_BB12.
        if ("CH".equals(customerInfo.getCitizenshipCountryId())) {
            citizenshipValueId = VALUE_BB12_1;
        } else {
            citizenshipValueId = VALUE_BB12_2;
        }

        assessment.addVerifiedAttributeValue(createVerifiedAttributeValue(citizenshipValueId, now));
        // Writes TOKEN_OTHER_BB12 in both cases, with an empty string for "CH", so the dependent
        // field always exists.
        assessment.addVerifiedAttributeValue(
                createVerifiedAttributeValue(
                        TOKEN_OTHER_BB12,
                        (citizenshipValueId.equals(VALUE_BB12_2) ? customerInfo.getCitizenshipCountryName() : ""),
                        now));
        assessment.addVerifiedAttributeValue(createVerifiedAttributeValue(TOKEN_BB7A, customerInfo.getHealthInsuranceAddressName(), now));
        assessment.addVerifiedAttributeValue(createVerifiedAttributeValue(TOKEN_BB7B, customerInfo.getAdditionalHealthInsurerName(), now));
        assessment.addVerifiedAttributeValue(createVerifiedAttributeValue(TOKEN_BB7C, customerInfo.getAdditionalIvUvMvInsurerName(), now));

        return assessment;
    }

    /**
     * Male and Female map to their own values and any other type maps to VALUE_BB2_3; a null type
     * throws NullPointerException at the switch.
     */
    private static UUID getGenderAttributeValueId(AddressType addressType) {
        switch (addressType) {
            case Male:
                return VALUE_BB2_1;
            case Female:
                return VALUE_BB2_2;
            default:
                return VALUE_BB2_3;
        }
    }

    /**
     * Married, registered partnership and separated share one value, and divorced and dissolved
     * partnership share another. Single or any unlisted status falls to VALUE_BB4_1, and a null
     * status throws NullPointerException.
     */
    private static UUID getCivilStatusAttributeValueId(CivilStatus civilStatus) {
        UUID valueId;
        switch (civilStatus) {
            case MARRIED:
            case REGISTERED_PARTNERSHIP:
            case SEPARATED:
                valueId = VALUE_BB4_2;
                break;
            case WIDOWED:
                valueId = VALUE_BB4_3;
                break;
            case DIVORCED:
            case DISSOLVED_PARTNERSHIP:
                valueId = VALUE_BB4_4;
                break;
            default:
                valueId = VALUE_BB4_1;
                break;
        }

        return valueId;
    }

    @Override
    protected void createAssessment(Assessment assessment, UUID preallocatedId) throws Exception {
        // Must run before serialising, because the JSON is captured when the task is built and
        // later changes are not sent.
        refreshDataComplete(assessment);

        // Queued with the assessment id and the preallocated id; the true flag is passed as given
        // to TransceiverTask.
        SyncManager.getInstance().addTask(new TransceiverTask(
                UrlManager.getSdaCreateUrl(assessment.getClientId()),
                JsonHelper.getGsonInstance().toJson(assessment, Assessment.class),
                TransceiverTask.HttpAction.POST,
                assessment.getAssessmentId(),
                true,
                preallocatedId));

        // The local copy is stored right after queuing, so it is visible before the server
        // confirms.
        putAssessment(assessment);

        notifyListeners(
                BaseData.DataMessage.ObjectAdded,
                assessment,
                String.valueOf(assessment.getAssessmentId()));

        CustomerRaiInformationData.getInstance().afterCreateAssessment(assessment, getClassificationId(), EXPRESSION_VALUE_TOKENS);
    }

    @Override
    protected void updateAssessment(Assessment assessment, UUID preallocatedId) throws Exception {
        // Same order as createAssessment, with a PUT to the modify URL and a DataModified
        // notification instead of ObjectAdded.
        refreshDataComplete(assessment);

        SyncManager.getInstance().addTask(new TransceiverTask(
                    UrlManager.getSdaModifyUrl(assessment.getClientId(), assessment.getAssessmentId()),
                    JsonHelper.getGsonInstance().toJson(assessment, Assessment.class),
                    TransceiverTask.HttpAction.PUT,
                    assessment.getAssessmentId(),
                    true,
                    preallocatedId));

        putAssessment(assessment);

        notifyListeners(
                BaseData.DataMessage.DataModified,
                assessment,
                String.valueOf(assessment.getAssessmentId()));

        CustomerRaiInformationData.getInstance().afterUpdateAssessment(assessment, getClassificationId(), EXPRESSION_VALUE_TOKENS);
    }

    @Override
    protected boolean canCompleteAssessment(Assessment assessment) {
        if ((assessment == null) || isAssessmentCompleted(assessment)) {
            return false;
        }

        CanCompleteResult baseResult = getCanCompleteResult(assessment, TOKEN_BB17B, TOKEN_BB17B_CLOSED_BY_USER);
        if (baseResult.getLockDateVerifiedAttributeValueId() == null || baseResult.getLockedByUserNameVerifiedAttributeValueId() == null) {
            return false;
        }

        try {
            // Check if the assessment meets completion criteria
            AssessmentManager assessmentManager = createAssessmentManager(assessment.getClientId(), true);
            assessmentManager.initialize(assessment.getVerifiedAttributeValues());
            return assessmentManager.canComplete();
        } finally {
            // Remove the status attributes we temporarily added for completion check
            assessment.removeVerifiedAttributeValue(baseResult.getLockDateVerifiedAttributeValueId());
            assessment.removeVerifiedAttributeValue(baseResult.getLockedByUserNameVerifiedAttributeValueId());
        }
    }

    /**
     * isForCompleteCheck is true for canCompleteAssessment and false for the detail adapter's
     * editing view.
     */
    static AssessmentManager createAssessmentManager(UUID clientId, boolean isForCompleteCheck) {
        return new AssessmentManager(
                new SdaValidator(clientId),
                new SdaCompletionChecker(),
                new SdaDependencyManager(),
                SDA_CLASSIFICATION_ID,
                isForCompleteCheck,
                getFormDefinitionGroups(SDA_FORM_DEF_ID),
                TOKENS_OF_READ_ONLY_FIELDS_TO_CHECK_FOR_COMPLETE,
                EXCLUDED_TOKENS_FOR_VALIDATION);
    }

    @Override
    protected void deleteAssessment(UUID clientId, UUID assessmentId, UUID preallocatedId) throws Exception {
        if (isAssessmentCompleted(clientId, assessmentId)) {
            return;
        }

        SyncManager.getInstance().addTask(new TransceiverTask(
                UrlManager.getSdaModifyUrl(clientId, assessmentId),
                TransceiverTask.HttpAction.DELETE,
                assessmentId,
                true,
                preallocatedId));

        removeAssessment(clientId, assessmentId);

        // Only the id is sent, since the object has already been removed from the local store.
        notifyListeners(BaseData.DataMessage.DataModified, String.valueOf(assessmentId));
        CustomerRaiInformationData.getInstance().afterDeleteAssessment(clientId, getAssessmentCatalog());
    }

    @Override
    protected Attribute getDataCompleteAttribute() {
        // Looked up by its name in the SDA form definition; refreshDataComplete relies on it
        // through the base class.
        return _sdaFormDefinitionAccessor.getAttribute("DataComplete");
    }

    @Override
    protected Set<UUID> getFormDefGroupsWhichShouldNotBeShown() {
        return getFormDefGroupIdsOfGroupsWhichShouldNotBeShown();
    }

    @Override
    protected AssessmentCatalog getAssessmentCatalog() {
        return AssessmentCatalog.SDA;
    }

    @Override
    protected String getLoadTokenPrefix() {
        return LOAD_TOKEN_PREFIX;
    }

    @Override
    protected UUID getClassificationId() {
        return SDA_CLASSIFICATION_ID;
    }

    @Override
    protected int getDefaultLoadCount() {
        return DEFAULT_LOAD_COUNT;
    }

    @Override
    protected int getDefaultLoadMoreCount() {
        return DEFAULT_LOAD_MORE_COUNT;
    }

    @Override
    protected FormDefinitionAccessor getFormDefinitionAccessor() {
        return _sdaFormDefinitionAccessor;
    }

    @Override
    protected int getErrorCompleteRaiAssessmentText() {
        return R.string.ErrorCompleteSda;
    }

    @Override
    protected int getErrorDescriptionLockRaiAssessmentText(boolean isActiveCaseOpenedBySda) {
        return 0;
    }

    @Override
    protected int getErrorHelpLockRaiAssessmentText(boolean isActiveCaseOpenedBySda) {
        return 0;
    }

    public static UUID getSdaClassificationId() {
        return SDA_CLASSIFICATION_ID;
    }

    /**
     * Holder idiom: the singleton is built on the first getInstance call, and the JVM's class
     * initialisation makes that thread-safe.
     */
    private static class InstanceHolder {
        private final static SdaData instance = new SdaData();
    }

    /**
     * Returns a new set on each call, so callers may change it without affecting others.
     */
    protected static Set<UUID> getFormDefGroupIdsOfGroupsWhichShouldNotBeShown() {
        return new HashSet<>(Arrays.asList(CHANGE_PROTOCOL_FORM_DEF_GROUP_ID, GENERAL_FORM_DEF_GROUP_ID));
    }

    /**
     * Resolves AA1, AA2 and AA3 to attribute ids in that order. Tokens that the form definition
     * does not know are skipped, so the list may hold fewer than three ids or none.
     */
    List<UUID> getRequiredAttributeIds() {
        List<String> requiredTokens = new ArrayList<>();
        requiredTokens.add(TOKEN_AA1);
        requiredTokens.add(TOKEN_AA2);
        requiredTokens.add(TOKEN_AA3);
        List<UUID> requiredAttributeIds = new ArrayList<>();
        for (String token : requiredTokens) {
            UUID itemId = _sdaFormDefinitionAccessor.getAttributeId(token);
            if (itemId != null) {
                requiredAttributeIds.add(itemId);
            }
        }
        return requiredAttributeIds;
    }
}
