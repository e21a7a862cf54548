/*
 * Holds one shared store for one kind of RAI assessment, keyed by CMH_CLASSIFICATION_ID and
 * AssessmentCatalog.CMH, and supplies the pieces its RaiAssessmentData base class asks for through
 * overridden hooks. createNewAssessment builds a new assessment in a set order: the creation date
 * and creator first, then values copied from the last assessment of the active case, then fields
 * taken fresh from case and customer data. Create, update and delete each queue a TransceiverTask
 * on the SyncManager, then change the local cache, notify listeners and inform
 * CustomerRaiInformationData. Completion checks build an AssessmentManager from a validator, a
 * completion checker, a dependency manager and the token sets declared here.
 */
package ch.root.perigonmobile.care.cmh;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.collection.ArrayMap;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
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
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * getInstance and the Parcelable CREATOR both hand out the one object held by InstanceHolder, so
 * code that uses them shares its cached assessments and listeners.
 */
public class CmhData extends RaiAssessmentData {

    /**
     * Handed to the base class through getLoadTokenPrefix, the only place it is read in this
     * class.
     */
    private static final String LOAD_TOKEN_PREFIX = "cmhAssessmentLoadTask";
    /**
     * Returned by getDefaultLoadCount and getDefaultLoadMoreCount: 2 for the first load and 5 for
     * each load after it.
     */
    private static final int DEFAULT_LOAD_COUNT = 2;
    private static final int DEFAULT_LOAD_MORE_COUNT = 5;

    /**
     * Evaluated once, when the class is initialised, so the language part stays at whatever
     * getLanguageForHelp returned then; a later language change does not alter this string.
     */
    static final String HELP_PATH_URL = "https://help.vendor.example/2022/" + RaiAssessmentData.getLanguageForHelp() + "/cmh#cshid=";

    /**
     * O2f value ids, one for each helper from 1 to 5; together with the other O2 value ids below
     * they make up the set returned by getInformalHelpersInitialValues.
     */
    public static final UUID VALUE_O2F1_8 = UUID.fromString("0DB88C4C-AD9B-4A2F-B95A-ED9DBD2971B7");
    public static final UUID VALUE_O2F2_8 = UUID.fromString("5721EFFC-68D7-48E3-9051-7D068614CA7B");
    public static final UUID VALUE_O2F3_8 = UUID.fromString("86B5EEC9-FE42-413B-9610-91BCDBF85C06");
    public static final UUID VALUE_O2F4_8 = UUID.fromString("A81AE327-CF3D-4D56-A99D-1A8E1FEA4337");
    public static final UUID VALUE_O2F5_8 = UUID.fromString("A9DB910B-D6C1-4F97-A443-622AA557691B");

    /**
     * Citizenship choice for B3: createNewAssessment picks VALUE_B3_1 when the customer's
     * citizenship country id equals "CH" and VALUE_B3_2 otherwise.
     */
    public static final UUID VALUE_B3_1 = UUID.fromString("30D6F0A7-BA3C-4EFF-89D6-0825EAFBFE67");
    public static final UUID VALUE_B3_2 = UUID.fromString("1ECA9419-1DF4-4112-ADB5-7E0C9941BB8F");

    /**
     * Tokens name form attributes, as the getAttributeId and getAttribute lookups in this class
     * show; several also appear in the token sets below, so changing a value changes every set
     * that holds it.
     */
    static final String TOKEN_B4 = "B4";
    static final String TOKEN_B3 = "B3";
    static final String TOKEN_OTHER_B3 = "Other_B3";
    static final String TOKEN_OTHER_B4 = "Other_B4";
    private static final String TOKEN_N1A_LBL = "N1a_lbl";
    /**
     * N1a and N1b have their numeric bounds declared further down, and their labels are in
     * INVISIBLE_VIEW_TOKENS.
     */
    static final String TOKEN_N1A = "N1a";
    static final String TOKEN_N1B = "N1b";
    static final String TOKEN_S3 = "S3";
    private static final String TOKEN_H1AA = "H1aa";
    private static final String TOKEN_H1AB = "H1ab";
    private static final String TOKEN_H1BA = "H1ba";
    private static final String TOKEN_H1BB = "H1bb";
    private static final String TOKEN_H1CA = "H1ca";
    private static final String TOKEN_H1CB = "H1cb";
    private static final String TOKEN_H1DA = "H1da";
    private static final String TOKEN_H1DB = "H1db";
    private static final String TOKEN_H1EA = "H1ea";
    private static final String TOKEN_H1EB = "H1eb";
    private static final String TOKEN_H1FA = "H1fa";
    private static final String TOKEN_H1FB = "H1fb";
    private static final String TOKEN_H1GA = "H1ga";
    private static final String TOKEN_H1GB = "H1gb";
    private static final String TOKEN_U1_LBL_CHANGE_PROTOCOL = "U1_lbl_ChangeProtocol";
    static final String TOKEN_U1 = "U1";
    public static final String TOKEN_N1B_LBL = "N1b_lbl";
    static final String TOKEN_U1_DATE = "U1_Date";
    static final String TOKEN_U1_CHANGE_PROTOCOL = "U1_ChangeProtocol";
    /**
     * canCompleteAssessment passes U2 and U2_ClosedByUser to getCanCompleteResult, and
     * isAssessmentCompleted tests U2 alone; neither token is copied into a new assessment.
     */
    static final String TOKEN_U2 = "U2";
    static final String TOKEN_U2_CLOSED_BY_USER = "U2_ClosedByUser";
    private static final String TOKEN_QUITTIEREN_S = "Quittieren_S";
    private static final String TOKEN_QUITTIEREN_T = "Quittieren_T";
    static final String TOKEN_R1A = "R1a";
    static final String TOKEN_R1B = "R1b";
    static final String TOKEN_R2A = "R2a";
    static final String TOKEN_R2B = "R2b";
    static final String TOKEN_B2 = "B2";

    static final UUID VALUE_R1A_1 = UUID.fromString("10F940F2-B2EA-4102-B09A-18E12544F34F");
    static final UUID VALUE_R2A_1 = UUID.fromString("10D37613-02DC-475A-A03D-50C2336C6958");

    /**
     * getGenderAttributeValueId maps Male to VALUE_A2_1, Female to VALUE_A2_2 and every other
     * AddressType to VALUE_A2_3.
     */
    public static final UUID VALUE_A2_1 = UUID.fromString("94519A87-308E-476D-94A9-E2EC952174F5");  //male
    public static final UUID VALUE_A2_2 = UUID.fromString("48B83274-765A-4E60-B9BA-9FF29B928ABF");  //female
    public static final UUID VALUE_A2_3 = UUID.fromString("059AB84A-E945-4DF8-9DC3-652EDEFAF7B7");
    /**
     * The civil status mapping in this class returns only VALUE_A4_1 to VALUE_A4_4 from this
     * group.
     */
    public static final UUID VALUE_A4_1 = UUID.fromString("4BE46B79-01EB-4715-BAFB-08BE562A8D8A");
    public static final UUID VALUE_A4_2 = UUID.fromString("2302B4A4-B8CE-4D66-8555-E8D9C7343E51");  //married
    public static final UUID VALUE_A4_3 = UUID.fromString("DECF0B23-914D-459D-89A4-C979B5FF64D9");  //widowed
    public static final UUID VALUE_A4_4 = UUID.fromString("47EC6C02-BA1E-43D0-AF4D-305B8B718A19");  //divorced
    static final UUID VALUE_A4_5 = UUID.fromString("34FB66DA-BBDF-4073-961C-F0878152DA3A");
    static final UUID VALUE_A4_6 = UUID.fromString("2D3FFA30-1F0E-4501-912E-BEBBC1858B3E");
    static final UUID VALUE_A4_7 = UUID.fromString("D44E50D7-7948-4C63-B969-1510597A8DFA");

    public static final UUID VALUE_A8_2 = UUID.fromString("9D9DC40B-18B4-49E5-A90F-A70E44CFF76A");
    public static final UUID VALUE_A8_3 = UUID.fromString("C857C5BC-2D85-40B5-8345-F462D87633ED");
    public static final UUID VALUE_A8_4 = UUID.fromString("54893C54-5A3C-4D72-A73D-69475B5A87E2");
    public static final UUID VALUE_A8_6 =  UUID.fromString("B9E588AA-FB90-41B4-A018-2B46F9EE816B");

    public static final UUID VALUE_O1_1 = UUID.fromString("C780F83B-874F-4860-9253-B6E06CFD8EF2");

    /**
     * O2 value ids for the five helpers across groups a to g; the group a ids end in _9 and the
     * others in _8, and all 35 are returned by getInformalHelpersInitialValues.
     */
    public static final UUID VALUE_O2A1_9 = UUID.fromString("B822AE3A-7105-45F4-BF43-79C84F2DBB19");
    public static final UUID VALUE_O2A2_9 = UUID.fromString("FA5D4E23-65B7-45F3-811A-35960A2CE100");
    public static final UUID VALUE_O2A3_9 = UUID.fromString("C1F52CC3-212C-41F7-9E9D-FA0EF5FFD60C");
    public static final UUID VALUE_O2A4_9 = UUID.fromString("9F2FD44D-9FAD-4ED1-8B2F-B7D99C13D149");
    public static final UUID VALUE_O2A5_9 = UUID.fromString("4DF1690C-6A5C-40F9-B70E-8B566EE6FA85");
    public static final UUID VALUE_O2B1_8 = UUID.fromString("D2867610-83C0-4C53-B490-8C0912A2D265");
    public static final UUID VALUE_O2B2_8 = UUID.fromString("15538A40-1982-413E-B828-576E89810029");
    public static final UUID VALUE_O2B3_8 = UUID.fromString("BB942B3C-70F6-44E8-B6A5-6C249CC4C8E0");
    public static final UUID VALUE_O2B4_8 = UUID.fromString("8DFAA117-25AB-40DA-8BF2-B3C2FC7A95B7");
    public static final UUID VALUE_O2B5_8 = UUID.fromString("DBF9FA67-CA20-4AD3-AF7C-CD51F767271B");
    static final UUID VALUE_O2C1_8 = UUID.fromString("9687B655-B740-45F2-8DEB-60B035150BA1");
    static final UUID VALUE_O2C2_8 = UUID.fromString("680C07C7-6321-4348-9068-67B36DB0324C");
    static final UUID VALUE_O2C3_8 = UUID.fromString("46CCAAD7-C963-474D-AECA-5E3CEC8F2D0A");
    static final UUID VALUE_O2C4_8 = UUID.fromString("510BDC65-D0C0-43A8-8E99-7AAEE31C4F4E");
    static final UUID VALUE_O2C5_8 = UUID.fromString("A40990A2-6772-49B0-A5E8-0E772C0AC30D");
    static final UUID VALUE_O2D1_8 = UUID.fromString("383DEDE2-28E5-4918-A4F2-0A91EA45835F");
    static final UUID VALUE_O2D2_8 = UUID.fromString("42E518E2-0436-4CC3-BF7B-A3ED2F0098C2");
    static final UUID VALUE_O2D3_8 = UUID.fromString("81D3DEB3-A3FB-4777-AF95-A2BA12ED6E6E");
    static final UUID VALUE_O2D4_8 = UUID.fromString("4D66379A-3488-4104-BE7F-5F1DFD426EC7");
    static final UUID VALUE_O2D5_8 = UUID.fromString("687336B9-6C46-4D1C-A0B3-8D63057BBA02");
    static final UUID VALUE_O2E1_8 = UUID.fromString("50FEF655-BD00-409D-BFA6-9796869A06F2");
    static final UUID VALUE_O2E2_8 = UUID.fromString("FC5674CC-CEE6-4164-90CC-0C31D3E97328");
    static final UUID VALUE_O2E3_8 = UUID.fromString("2B7E57B2-F195-43F0-9427-190C4FBB39ED");
    static final UUID VALUE_O2E4_8 = UUID.fromString("73B01893-F1A8-4460-B6B6-9FD17C87E868");
    static final UUID VALUE_O2E5_8 = UUID.fromString("A5C9CA54-31A5-434D-A1CB-3652C9456193");

    public static final UUID VALUE_O2G1_8 = UUID.fromString("BC369215-6875-4D6D-89EB-3D5AD02E05F1");
    public static final UUID VALUE_O2G2_8 = UUID.fromString("94472853-C28B-4E2F-AF3F-4F22EC1E2B05");
    public static final UUID VALUE_O2G3_8 = UUID.fromString("82B5C41C-D6DF-40DC-8678-96D1C233747D");
    public static final UUID VALUE_O2G4_8 = UUID.fromString("8078CDF3-C8E3-42E7-AB16-2C291F8FE9A5");
    public static final UUID VALUE_O2G5_8 = UUID.fromString("FCB2A291-2960-485F-AC2E-7BF0671B1506");

    public static final UUID VALUE_B4_21= UUID.fromString("69E28C9D-59CA-4248-A5E1-A90C321AA99C");

    /**
     * O1 and O2 are the parent tokens of the helper fields listed below.
     */
    static final String TOKEN_O1 = "O1";
    /**
     * Two sets of seven H1 tokens each, split by the last letter: tokens ending in a go into the
     * effective set and tokens ending in b into the presumed set.
     */
    static final Set<String> H1_EFFECTIVE_PERFORMANCE_TOKENS = new HashSet<>(Arrays.asList(TOKEN_H1AA, TOKEN_H1BA, TOKEN_H1CA, TOKEN_H1DA, TOKEN_H1EA, TOKEN_H1FA, TOKEN_H1GA));
    static final Set<String> H1_PRESUMED_PERFORMANCE_TOKENS = new HashSet<>(Arrays.asList(TOKEN_H1AB, TOKEN_H1BB, TOKEN_H1CB, TOKEN_H1DB, TOKEN_H1EB, TOKEN_H1FB, TOKEN_H1GB));
    static final String TOKEN_O2 = "O2";
    static final String TOKEN_O2A1 = "O2a1";
    static final String TOKEN_O2A1_LBL_HILFSPERSON = "O2a1_lbl_Hilfsperson";
    static final String TOKEN_O2A2 = "O2a2";
    static final String TOKEN_O2A2_LBL_HILFSPERSON = "O2a2_lbl_Hilfsperson";
    static final String TOKEN_O2A3 = "O2a3";
    static final String TOKEN_O2A3_LBL_HILFSPERSON = "O2a3_lbl_Hilfsperson";
    static final String TOKEN_O2A4 = "O2a4";
    static final String TOKEN_O2A4_LBL_HILFSPERSON = "O2a4_lbl_Hilfsperson";
    static final String TOKEN_O2A5 = "O2a5";
    static final String TOKEN_O2A5_LBL_HILFSPERSON = "O2a5_lbl_Hilfsperson";
    static final String TOKEN_O2B1 = "O2b1";
    static final String TOKEN_O2B2 = "O2b2";
    static final String TOKEN_O2B3 = "O2b3";
    static final String TOKEN_O2B4 = "O2b4";
    static final String TOKEN_O2B5 = "O2b5";
    static final String TOKEN_O2C1 = "O2c1";
    static final String TOKEN_O2C1_LBL = "O2c1_lbl";
    static final String TOKEN_O2C2 = "O2c2";
    static final String TOKEN_O2C2_LBL = "O2c2_lbl";
    static final String TOKEN_O2C3 = "O2c3";
    static final String TOKEN_O2C3_LBL = "O2c3_lbl";
    static final String TOKEN_O2C4 = "O2c4";
    static final String TOKEN_O2C4_LBL = "O2c4_lbl";
    static final String TOKEN_O2C5 = "O2c5";
    static final String TOKEN_O2C5_LBL = "O2c5_lbl";
    static final String TOKEN_O2D1 = "O2d1";
    static final String TOKEN_O2D2 = "O2d2";
    static final String TOKEN_O2D3 = "O2d3";
    static final String TOKEN_O2D4 = "O2d4";
    static final String TOKEN_O2D5 = "O2d5";
    static final String TOKEN_O2E1 = "O2e1";
    static final String TOKEN_O2E2 = "O2e2";
    static final String TOKEN_O2E3 = "O2e3";
    static final String TOKEN_O2E4 = "O2e4";
    static final String TOKEN_O2E5 = "O2e5";
    static final String TOKEN_O2F1 = "O2f1";
    static final String TOKEN_O2F2 = "O2f2";
    static final String TOKEN_O2F3 = "O2f3";
    static final String TOKEN_O2F4 = "O2f4";
    static final String TOKEN_O2F5 = "O2f5";
    static final String TOKEN_O2G1 = "O2g1";
    static final String TOKEN_O2G2 = "O2g2";
    static final String TOKEN_O2G3 = "O2g3";
    static final String TOKEN_O2G4 = "O2g4";
    static final String TOKEN_O2G5 = "O2g5";
    /**
     * Holds the same tokens as the five per-helper sets below taken together, 45 distinct strings;
     * a token added to one helper's set is not picked up here by itself.
     */
    static final Set<String> TOKENS_INFORMAL_HELPERS = new HashSet<>(Arrays.asList(
            TOKEN_O2A1, TOKEN_O2A1_LBL_HILFSPERSON,
            TOKEN_O2A2, TOKEN_O2A2_LBL_HILFSPERSON,
            TOKEN_O2A3, TOKEN_O2A3_LBL_HILFSPERSON,
            TOKEN_O2A4, TOKEN_O2A4_LBL_HILFSPERSON,
            TOKEN_O2A5, TOKEN_O2A5_LBL_HILFSPERSON,
            TOKEN_O2B1,
            TOKEN_O2B2,
            TOKEN_O2B3,
            TOKEN_O2B4,
            TOKEN_O2B5,
            TOKEN_O2C1, TOKEN_O2C1_LBL,
            TOKEN_O2C2, TOKEN_O2C2_LBL,
            TOKEN_O2C3, TOKEN_O2C3_LBL,
            TOKEN_O2C4, TOKEN_O2C4_LBL,
            TOKEN_O2C5, TOKEN_O2C5_LBL,
            TOKEN_O2D1,
            TOKEN_O2D2,
            TOKEN_O2D3,
            TOKEN_O2D4,
            TOKEN_O2D5,
            TOKEN_O2E1,
            TOKEN_O2E2,
            TOKEN_O2E3,
            TOKEN_O2E4,
            TOKEN_O2E5,
            TOKEN_O2F1,
            TOKEN_O2F2,
            TOKEN_O2F3,
            TOKEN_O2F4,
            TOKEN_O2F5,
            TOKEN_O2G1,
            TOKEN_O2G2,
            TOKEN_O2G2,
            TOKEN_O2G3,
            TOKEN_O2G4,
            TOKEN_O2G5));

    /**
     * createNewAssessment fills all ten of these tokens, A2 and A4 through a chosen value id
     * rather than by token; A7b, which is also filled there, is left out of this set and appears
     * in EXCLUDED_TOKENS_FOR_VALIDATION instead.
     */
    private static final Set<String> TOKENS_OF_READ_ONLY_FIELDS_TO_CHECK_FOR_COMPLETE = new HashSet<>(Arrays.asList("A1a", "A1b",
                                                                                                                    "A2", "A3",
                                                                                                                    "A4", "A5a",
                                                                                                                    "A5b", "A6",
                                                                                                                    "A7a", "A7c"));

    // Token sets of the informal helpers, keyed by the zero-based helper index
    static final Map<Integer, Set<String>> INFORMAL_HELPER_TOKENS;

    /**
     * Each per-helper set has nine tokens: that helper's fields for groups a to g plus the labels
     * of a and c; INFORMAL_HELPER_TOKENS maps index 0 to the first of these sets and index 4 to
     * the last.
     */
    private static final Set<String> TOKENS_OF_ONE_INFORMAL_HELPER = new HashSet<>(Arrays.asList(
            TOKEN_O2A1, TOKEN_O2A1_LBL_HILFSPERSON,
            TOKEN_O2B1,
            TOKEN_O2C1, TOKEN_O2C1_LBL,
            TOKEN_O2D1,
            TOKEN_O2E1,
            TOKEN_O2F1,
            TOKEN_O2G1));
    private static final Set<String> TOKENS_OF_TWO_INFORMAL_HELPER = new HashSet<>(Arrays.asList(
            TOKEN_O2A2, TOKEN_O2A2_LBL_HILFSPERSON,
            TOKEN_O2B2,
            TOKEN_O2C2, TOKEN_O2C2_LBL,
            TOKEN_O2D2,
            TOKEN_O2E2,
            TOKEN_O2F2,
            TOKEN_O2G2));
    private static final Set<String> TOKENS_OF_THREE_INFORMAL_HELPER = new HashSet<>(Arrays.asList(
            TOKEN_O2A3, TOKEN_O2A3_LBL_HILFSPERSON,
            TOKEN_O2B3,
            TOKEN_O2C3, TOKEN_O2C3_LBL,
            TOKEN_O2D3,
            TOKEN_O2E3,
            TOKEN_O2F3,
            TOKEN_O2G3));
    private static final Set<String> TOKENS_OF_FOUR_INFORMAL_HELPER = new HashSet<>(Arrays.asList(
            TOKEN_O2A4, TOKEN_O2A4_LBL_HILFSPERSON,
            TOKEN_O2B4,
            TOKEN_O2C4, TOKEN_O2C4_LBL,
            TOKEN_O2D4,
            TOKEN_O2E4,
            TOKEN_O2F4,
            TOKEN_O2G4));
    private static final Set<String> TOKENS_OF_FIVE_INFORMAL_HELPER = new HashSet<>(Arrays.asList(
            TOKEN_O2A5, TOKEN_O2A5_LBL_HILFSPERSON,
            TOKEN_O2B5,
            TOKEN_O2C5, TOKEN_O2C5_LBL,
            TOKEN_O2D5,
            TOKEN_O2E5,
            TOKEN_O2F5,
            TOKEN_O2G5));

    static {
        // This block sits below the five per-helper sets, and static initialisation runs in
        // textual order, so those sets already exist when they are stored. The keys are 0 to 4, so
        // looking up 5 or any other key returns null.
        INFORMAL_HELPER_TOKENS = new ArrayMap<>();
        INFORMAL_HELPER_TOKENS.put(0, TOKENS_OF_ONE_INFORMAL_HELPER);
        INFORMAL_HELPER_TOKENS.put(1, TOKENS_OF_TWO_INFORMAL_HELPER);
        INFORMAL_HELPER_TOKENS.put(2, TOKENS_OF_THREE_INFORMAL_HELPER);
        INFORMAL_HELPER_TOKENS.put(3, TOKENS_OF_FOUR_INFORMAL_HELPER);
        INFORMAL_HELPER_TOKENS.put(4, TOKENS_OF_FIVE_INFORMAL_HELPER);
    }

    static final String TOKEN_A10 = "A10";

    /**
     * Passed to every AssessmentManager built here; it holds the two U2 tokens used by the
     * completion check, plus A7b, the one customer field missing from the read-only completeness
     * set.
     */
    static final Set<String> EXCLUDED_TOKENS_FOR_VALIDATION = new HashSet<>(Arrays.asList("A7b", TOKEN_A10, TOKEN_U2, TOKEN_U2_CLOSED_BY_USER));

    /**
     * Bounds for N1a and N1b, visible to the rest of the package; read as minimum, low warning,
     * high warning and maximum, they rise 80, 100, 190, 250 for N1a and 20, 40, 100, 300 for N1b.
     */
    static final int MINVALUE_N1A = 80;
    static final int LOW_WARNING_VALUE_N1A = 100;
    static final int MAXVALUE_N1A = 250;
    static final int HIGH_WARNING_VALUE_N1A = 190;
    static final int MINVALUE_N1B = 20;
    static final int LOW_WARNING_VALUE_N1B = 40;
    static final int MAXVALUE_N1B = 300;
    static final int HIGH_WARNING_VALUE_N1B = 100;

    /**
     * getFormDefGroupIdsOfGroupsWhichShouldNotBeShown returns both group ids.
     */
    private static final UUID CHANGE_PROTOCOL_FORM_DEF_GROUP_ID = UUID.fromString("54a35cab-57ad-4a17-a6d2-2c2e64794b8d");
    private static final UUID GENERAL_FORM_DEF_GROUP_ID = UUID.fromString("5c4deeb3-9a9e-4332-91af-f8447eeaf5fd");

    /**
     * createAssessmentManager uses the form definition id to load the form definition groups; the
     * classification id below feeds the accessor, getClassificationId and every manager.
     */
    public static final UUID CMH_FORM_DEF_ID = UUID.fromString("CD060DA4-A503-48E8-B10E-588D9CB1BB3D");
    static final UUID CMH_CLASSIFICATION_ID = UUID.fromString("96ACBEF9-AE57-4FD4-9CEB-EF2D612C74B5");

    // Restores the parcelled state into the singleton instead of creating a new object
    public static final Parcelable.Creator<CmhData> CREATOR = new Parcelable.Creator<CmhData>() {
        @Override
        public CmhData createFromParcel(Parcel source) {
            // Overwrites the singleton's state from the parcel and returns that same object, so
            // unparcelling twice still gives one instance, holding the state of the last parcel
            // read.
            CmhData.getInstance().readFromParcel(source);
            return CmhData.getInstance();
        }

        @Override
        public CmhData[] newArray(int size) {
            // Elements start out null, as in any new Java object array.
            return new CmhData[size];
        }
    };

    /**
     * Created once per instance from the classification id; getDataCompleteAttribute and
     * getRequiredAttributeIds look up attributes through it by token.
     */
    private final FormDefinitionAccessor _cmhFormDefinitionAccessor = new FormDefinitionAccessor(CMH_CLASSIFICATION_ID);

    /**
     * These three hooks give the base class this catalog, the classification id and the accessor.
     */
    @Override
    protected AssessmentCatalog getAssessmentCatalog() {
        return AssessmentCatalog.CMH;
    }

    @Override
    protected UUID getClassificationId() {
        return CMH_CLASSIFICATION_ID;
    }

    @Override
    protected FormDefinitionAccessor getFormDefinitionAccessor() {
        return _cmhFormDefinitionAccessor;
    }

    /**
     * Static access to the same id that getClassificationId returns, without calling getInstance.
     */
    public static UUID getCmhClassificationId() {
        return CMH_CLASSIFICATION_ID;
    }

    /**
     * Builds a new set on each call, so a caller that changes the result does not affect later
     * calls; the instance hook getFormDefGroupsWhichShouldNotBeShown delegates here.
     */
    protected static Set<UUID> getFormDefGroupIdsOfGroupsWhichShouldNotBeShown() {
        return new HashSet<>(Arrays.asList(CHANGE_PROTOCOL_FORM_DEF_GROUP_ID, GENERAL_FORM_DEF_GROUP_ID));
    }

    /**
     * Married, separated and registered partnership map to VALUE_A4_2, divorced and dissolved
     * partnership to VALUE_A4_4, widowed to VALUE_A4_3, and any other status to VALUE_A4_1; a null
     * status makes the switch throw NullPointerException.
     */
    private static UUID getCivilStatusAttributeValueId(CivilStatus civilStatus) {
        switch (civilStatus) {
            case MARRIED:
                return VALUE_A4_2;
            case SEPARATED:
                return VALUE_A4_2;
            case DIVORCED:
                return VALUE_A4_4;
            case WIDOWED:
                return VALUE_A4_3;
            case REGISTERED_PARTNERSHIP:
                return VALUE_A4_2;
            case DISSOLVED_PARTNERSHIP:
                return VALUE_A4_4;
            default:
                return VALUE_A4_1;
        }
    }

    /**
     * As with any enum switch, a null AddressType throws NullPointerException here instead of
     * reaching the default case.
     */
    private static UUID getGenderAttributeValueId(AddressType addressType) {
        switch (addressType) {
            case Male:
                return VALUE_A2_1;
            case Female:
                return VALUE_A2_2;
            default:
                return VALUE_A2_3;
        }
    }

    /**
     * Returns a new set of 35 O2 value ids, seven groups a to g times five helpers, so each caller
     * gets its own set to change.
     */
    static Set<UUID> getInformalHelpersInitialValues() {
        Set<UUID> values = new HashSet<>();

        values.add(VALUE_O2A1_9);
        values.add(VALUE_O2A2_9);
        values.add(VALUE_O2A3_9);
        values.add(VALUE_O2A4_9);
        values.add(VALUE_O2A5_9);
        values.add(VALUE_O2B1_8);
        values.add(VALUE_O2B2_8);
        values.add(VALUE_O2B3_8);
        values.add(VALUE_O2B4_8);
        values.add(VALUE_O2B5_8);
        values.add(VALUE_O2C1_8);
        values.add(VALUE_O2C2_8);
        values.add(VALUE_O2C3_8);
        values.add(VALUE_O2C4_8);
        values.add(VALUE_O2C5_8);
        values.add(VALUE_O2D1_8);
        values.add(VALUE_O2D2_8);
        values.add(VALUE_O2D3_8);
        values.add(VALUE_O2D4_8);
        values.add(VALUE_O2D5_8);
        values.add(VALUE_O2E1_8);
        values.add(VALUE_O2E2_8);
        values.add(VALUE_O2E3_8);
        values.add(VALUE_O2E4_8);
        values.add(VALUE_O2E5_8);
        values.add(VALUE_O2F1_8);
        values.add(VALUE_O2F2_8);
        values.add(VALUE_O2F3_8);
        values.add(VALUE_O2F4_8);
        values.add(VALUE_O2F5_8);
        values.add(VALUE_O2G1_8);
        values.add(VALUE_O2G2_8);
        values.add(VALUE_O2G3_8);
        values.add(VALUE_O2G4_8);
        values.add(VALUE_O2G5_8);

        return values;
    }

    /**
     * The holder class is initialised on the first call only, and JVM class initialisation creates
     * the instance once even when several threads call at the same time.
     */
    public static CmhData getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        private static final CmhData instance = new CmhData();
    }

    /**
     * A null assessment counts as not completed; otherwise the verified values are copied into a
     * new list and handed, with TOKEN_U2, to the list-based overload.
     */
    @Override
    protected boolean isAssessmentCompleted(Assessment assessment) {
        if (assessment != null) {
            return isAssessmentCompleted(new ArrayList<>(assessment.getVerifiedAttributeValues()), TOKEN_U2);
        }

        return false;
    }

    @Override
    protected boolean canCompleteAssessment(Assessment assessment) {
        // Returns false for a null or already completed assessment, and when getCanCompleteResult
        // reports no id for either the lock date value or the locked-by-user value. A manager is
        // built with validateForComplete set to true, and fed the assessment's verified values,
        // only when both ids are present.
        if (assessment != null && !isAssessmentCompleted(assessment)) {
            CanCompleteResult canCompleteResult = getCanCompleteResult(assessment, TOKEN_U2, TOKEN_U2_CLOSED_BY_USER);
            if (canCompleteResult.getLockDateVerifiedAttributeValueId() != null

                    && canCompleteResult.getLockedByUserNameVerifiedAttributeValueId() != null) {
                try {
                    final AssessmentManager manager = createAssessmentManager(assessment.getClientId(), true);
                    manager.initialize(assessment.getVerifiedAttributeValues());
                    return manager.canComplete();
                } finally {
                    // The finally block removes both values by the ids from the result whether
                    // canComplete returns or something in the try throws, so the assessment is
                    // left without them after the check.
                    assessment.removeVerifiedAttributeValue(canCompleteResult.getLockDateVerifiedAttributeValueId());
                    assessment.removeVerifiedAttributeValue(canCompleteResult.getLockedByUserNameVerifiedAttributeValueId());
                }
            }
        }

        return false;
    }

    /**
     * Builds a new manager on each call: a CmhValidator bound to the client, a new completion
     * checker and dependency manager, the groups of the form definition, and the read-only and
     * excluded token sets; validateForComplete is passed through unchanged.
     */
    static AssessmentManager createAssessmentManager(UUID clientId, boolean validateForComplete) {
        return new AssessmentManager( new CmhValidator(clientId),
                                      new CmhCompletionChecker(),
                                      new CmhDependencyManager(),
                                      CMH_CLASSIFICATION_ID,
                                      validateForComplete,
                                      getFormDefinitionGroups(CMH_FORM_DEF_ID),
                                      TOKENS_OF_READ_ONLY_FIELDS_TO_CHECK_FOR_COMPLETE,
                                      EXCLUDED_TOKENS_FOR_VALIDATION);
    }

    /**
     * Collects every reason that blocks creating an assessment, and an empty list means none were
     * found. Reasons add up: a service user without an employee id, for a customer whose
     * RaiInformation reports an active Hc, gives two reasons.
     */
    @Override
    public List<String> canCreateAssessment(Customer customer) {
        final PerigonMobileApplication application = PerigonMobileApplication.getInstance();

        List<String> reasons = new ArrayList<>();

        // A null service user adds no reason here; only a service user who is present but has no
        // employee id adds one.
        ServiceUser serviceUser = application.getServiceUser();
        if (serviceUser != null && serviceUser.getEmployeeId() == null) {
            reasons.add(application.getString(R.string.InfoNoRaiEmployee));
        }

        // A null customer or client id gives only the no-client reason; missing RaiInformation
        // gives only its own reason and skips the case number and active assessment checks.
        if (customer != null && customer.getClientId() != null) {
            RaiInformation raiInformation = CustomerRaiInformationData.getInstance().getRaiInformation(customer.getClientId());
            if (raiInformation != null) {
                if (StringT.isNullOrEmpty(raiInformation.getActiveCaseNumber())) {
                    reasons.add(application.getString(R.string.LabelCustomerHasNoActiveCase));
                }

                if (raiInformation.hasActiveCmh()) { reasons.add(application.getString(R.string.ErrorActiveCmh)); }
                if (raiInformation.hasActiveHc()) { reasons.add(application.getString(R.string.ErrorActiveHc)); }
            } else {
                reasons.add(application.getString(R.string.ErrorNoCustomerRaiInformation));
            }
        } else {
            reasons.add(application.getString(R.string.InfoNoRaiClient));
        }

        return reasons;
    }

    /**
     * refreshDataComplete runs first because toJson is evaluated when the task is built, and
     * changes made after that do not reach the POST body. The task is queued with the lock id
     * before the local cache and listeners see the new object, and CustomerRaiInformationData is
     * told last.
     */
    @Override
    protected void createAssessment(Assessment assessment, UUID lockId) throws Exception {
        refreshDataComplete(assessment);
        // The URL is built from the client id, and the task also carries the assessment id and the
        // lock id.
        SyncManager.getInstance().addTask(new TransceiverTask(UrlManager.getCmhCreateUrl(assessment.getClientId()),
                                                              JsonHelper.getGsonInstance().toJson(assessment, Assessment.class),
                                                              TransceiverTask.HttpAction.POST,
                                                              assessment.getAssessmentId(),
                                                              true,
                                                              lockId));

        putAssessment(assessment);
        notifyListeners(BaseData.DataMessage.ObjectAdded, assessment, String.valueOf(assessment.getAssessmentId()));

        CustomerRaiInformationData.getInstance().afterCreateAssessment(assessment, getClassificationId(), EXPRESSION_VALUE_TOKENS);
    }

    /**
     * Does nothing, and raises no error, when the assessment is already completed. Otherwise it
     * queues a DELETE without a body, removes the local copy, notifies listeners with the id only,
     * and informs CustomerRaiInformationData by catalog.
     */
    @Override
    protected void deleteAssessment(UUID clientId, UUID assessmentId, UUID lockId) throws Exception {
        if (!isAssessmentCompleted(clientId, assessmentId)) {
            SyncManager.getInstance().addTask(new TransceiverTask(UrlManager.getCmhModifyUrl(clientId, assessmentId),
                                                                  TransceiverTask.HttpAction.DELETE,
                                                                  assessmentId,
                                                                  true,
                                                                  lockId));

            removeAssessment(clientId, assessmentId);
            notifyListeners(BaseData.DataMessage.DataModified, String.valueOf(assessmentId));

            CustomerRaiInformationData.getInstance().afterDeleteAssessment(clientId, getAssessmentCatalog());
        }
    }

    /**
     * The DataComplete token is also in TOKENS_TO_EXCLUDE_FROM_DATA_COPY, so the copy step in
     * createNewAssessment is told not to carry this flag over.
     */
    @Override
    protected Attribute getDataCompleteAttribute() {
        return _cmhFormDefinitionAccessor.getAttribute("DataComplete");
    }

    @Override
    protected Set<UUID> getFormDefGroupsWhichShouldNotBeShown() {
        return getFormDefGroupIdsOfGroupsWhichShouldNotBeShown();
    }

    /**
     * Follows the same order as createAssessment, with a PUT to the modify URL and a DataModified
     * message instead of ObjectAdded; refreshDataComplete again runs before the body is
     * serialised.
     */
    @Override
    protected void updateAssessment(Assessment assessment, UUID lockId) throws Exception {
        refreshDataComplete(assessment);
        SyncManager.getInstance().addTask(new TransceiverTask(UrlManager.getCmhModifyUrl(assessment.getClientId(), assessment.getAssessmentId()),
                                                              JsonHelper.getGsonInstance().toJson(assessment, Assessment.class),
                                                              TransceiverTask.HttpAction.PUT,
                                                              assessment.getAssessmentId(),
                                                              true,
                                                              lockId));

        putAssessment(assessment);
        notifyListeners(BaseData.DataMessage.DataModified, assessment, String.valueOf(assessment.getAssessmentId()));

        CustomerRaiInformationData.getInstance().afterUpdateAssessment(assessment, getClassificationId(), EXPRESSION_VALUE_TOKENS);
    }

    /**
     * Returns an assessment that is neither queued nor cached. Every token set after the copy
     * step, and U1 and U1_Date before it, is in TOKENS_TO_EXCLUDE_FROM_DATA_COPY, so the copy is
     * told to skip the fields this method fills itself.
     */
    Assessment createNewAssessment(UUID clientId) {
        final Assessment newAssessment = Assessment.createCmhAssessment(clientId);

        // One timestamp is shared by every value created below, so all of them carry the same
        // date.
        Date dateNow = new Date();

        newAssessment.addVerifiedAttributeValue(createVerifiedAttributeValue(TOKEN_U1_DATE,
                                                                             DateHelper.getISODateFormatString(dateNow),
                                                                             dateNow));

        newAssessment.addVerifiedAttributeValue(createVerifiedAttributeValueForCreator(TOKEN_U1, dateNow));

        RaiInformation raiInformation = CustomerRaiInformationData.getInstance().getRaiInformation(clientId);
        String activeCaseNumber = "";
        String caseOpeningDate = "";

        // Without RaiInformation both strings stay empty. With RaiInformation but no case opening
        // date, B2 gets today's date as an ISO date string.
        if (raiInformation != null) {
            activeCaseNumber = raiInformation.getActiveCaseNumber();
            caseOpeningDate = (raiInformation.getCaseOpeningDate() != null ? DateHelper.getISODateFormatString(raiInformation.getCaseOpeningDate()) : DateHelper.getISODateFormatString(dateNow));
        }

        // Looks up the last assessment of this client within the active case number; when there is
        // none, nothing is copied.
        UUID lastAssessmentId = getLastAssessmentIdInCase(clientId, activeCaseNumber);
        if (lastAssessmentId != null) { copyValuesOfLastAssessment(lastAssessmentId, newAssessment, dateNow, TOKENS_TO_EXCLUDE_FROM_DATA_COPY); }

        newAssessment.addVerifiedAttributeValue(createVerifiedAttributeValue( "A5b", activeCaseNumber, dateNow));
        newAssessment.addVerifiedAttributeValue(createVerifiedAttributeValue(TOKEN_B2,
                                                caseOpeningDate,
                                                dateNow));

        final CustomerInfo customerInfo = getCustomerInfo(CustomerData.getInstance().getCustomerOnBaseOfClientId(clientId));

        newAssessment.addVerifiedAttributeValue(createVerifiedAttributeValue("A1a", customerInfo.getLastName(), dateNow));
        newAssessment.addVerifiedAttributeValue(createVerifiedAttributeValue("A1b", customerInfo.getFirstName(), dateNow));
        // A2 and A4 are stored as chosen value ids rather than text, using the two mapping helpers
        // above.
        newAssessment.addVerifiedAttributeValue(createVerifiedAttributeValue(getGenderAttributeValueId(customerInfo.getAddressType()), dateNow));
        newAssessment.addVerifiedAttributeValue(createVerifiedAttributeValue("A3", customerInfo.getBirthDate(), dateNow));
        newAssessment.addVerifiedAttributeValue(createVerifiedAttributeValue(getCivilStatusAttributeValueId(customerInfo.getCivilStatus()), dateNow));
        newAssessment.addVerifiedAttributeValue(createVerifiedAttributeValue("A5a", customerInfo.getSsn(), dateNow));
        newAssessment.addVerifiedAttributeValue(createVerifiedAttributeValue("A6", customerInfo.getPostalCodeCity(), dateNow));

        // For example, a citizenship id of "CH" gives VALUE_B3_1 and an empty Other_B3. An id of
        // "DE", or a null id, since "CH".equals(null) is false, gives VALUE_B3_2, and Other_B3
        // then holds the country name.
        UUID citizenship = "CH".equals(customerInfo.getCitizenshipCountryId()) ? VALUE_B3_1 : VALUE_B3_2;

        newAssessment.addVerifiedAttributeValue(createVerifiedAttributeValue(citizenship, dateNow));
        newAssessment.addVerifiedAttributeValue(createVerifiedAttributeValue(TOKEN_OTHER_B3,
                                                 citizenship.equals(VALUE_B3_2) ? customerInfo.getCitizenshipCountryName() : "",
                                                 dateNow));

        newAssessment.addVerifiedAttributeValue(createVerifiedAttributeValue("A7a", customerInfo.getHealthInsuranceAddressName(), dateNow));
        newAssessment.addVerifiedAttributeValue(createVerifiedAttributeValue("A7b", customerInfo.getAdditionalHealthInsurerName(), dateNow));
        newAssessment.addVerifiedAttributeValue(createVerifiedAttributeValue("A7c", customerInfo.getAdditionalIvUvMvInsurerName(), dateNow));

        return newAssessment;
    }

    /**
     * Twenty confirmation tokens, Quittieren_A to Quittieren_T; the static block below merges them
     * into TOKENS_TO_EXCLUDE_FROM_DATA_COPY.
     */
    static final Set<String> CONFIRM_COPY_TOKENS = new HashSet<>(Arrays.asList("Quittieren_A",
                                                                               "Quittieren_B",
                                                                               "Quittieren_C",
                                                                               "Quittieren_D",
                                                                               "Quittieren_E",
                                                                               "Quittieren_F",
                                                                               "Quittieren_G",
                                                                               "Quittieren_H",
                                                                               "Quittieren_I",
                                                                               "Quittieren_J",
                                                                               "Quittieren_K",
                                                                               "Quittieren_L",
                                                                               "Quittieren_M",
                                                                               "Quittieren_N",
                                                                               "Quittieren_O",
                                                                               "Quittieren_P",
                                                                               "Quittieren_Q",
                                                                               "Quittieren_R",
                                                                               TOKEN_QUITTIEREN_S,
                                                                               TOKEN_QUITTIEREN_T));

    /**
     * Passed to copyValuesOfLastAssessment by createNewAssessment. It holds the fields that method
     * sets itself, the DataComplete flag, the U1 and U2 tokens, and A8 and A9.
     */
    private static final Set<String> TOKENS_TO_EXCLUDE_FROM_DATA_COPY = new HashSet<>(Arrays.asList("A1a",
                                                                                                    "A1b",
                                                                                                    "A2",
                                                                                                    "A3",
                                                                                                    "A4",
                                                                                                    "A5a",
                                                                                                    "A5b",
                                                                                                    "A6",
                                                                                                    "A7a",
                                                                                                    "A7b",
                                                                                                    "A7c",
                                                                                                    "A8",
                                                                                                    "A9",
                                                                                                    TOKEN_B2,
                                                                                                    TOKEN_B3,
                                                                                                    "DataComplete",
                                                                                                    TOKEN_OTHER_B3,
                                                                                                    TOKEN_U1,
                                                                                                    TOKEN_U1_CHANGE_PROTOCOL,
                                                                                                    TOKEN_U1_DATE,
                                                                                                    TOKEN_U2,
                                                                                                    TOKEN_U2_CLOSED_BY_USER));

    static {
        // CONFIRM_COPY_TOKENS is declared above this block and static initialisation runs in
        // textual order, so the merge sees all twenty tokens; addAll works because the target is a
        // mutable HashSet.
        TOKENS_TO_EXCLUDE_FROM_DATA_COPY.addAll(CONFIRM_COPY_TOKENS);
    }

    /**
     * Handed to CustomerRaiInformationData after each create and update; it lists the tokens
     * createNewAssessment fills from customer and case data, together with U1 and U1_Date.
     */
    public static final Set<String> EXPRESSION_VALUE_TOKENS = new HashSet<>(Arrays.asList("A1a",
                                                                                          "A1b",
                                                                                          "A2",
                                                                                          "A3",
                                                                                          "A4",
                                                                                          "A5a",
                                                                                          "A5b",
                                                                                          "A6",
                                                                                          "A7a",
                                                                                          "A7b",
                                                                                          "A7c",
                                                                                          TOKEN_B2,
                                                                                          TOKEN_B3,
                                                                                          TOKEN_OTHER_B3,
                                                                                          TOKEN_U1,
                                                                                          TOKEN_U1_DATE));

    /**
     * Groups the change protocol label and the N1a and N1b labels for other classes in the
     * package.
     */
    static final Set<String> INVISIBLE_VIEW_TOKENS = new HashSet<>(Arrays.asList(TOKEN_U1_LBL_CHANGE_PROTOCOL,
                                                                                   TOKEN_N1A_LBL,
                                                                                   TOKEN_N1B_LBL));

    /**
     * Resolves A8, A9 and B2 to attribute ids through the accessor, in that order; a token the
     * form definition lacks is skipped, so the list can hold fewer than three ids and is empty
     * when none resolve.
     */
    List<UUID> getRequiredAttributeIds() {
        List<String> tokens = new ArrayList<>();
        tokens.add("A8");
        tokens.add("A9");
        tokens.add(TOKEN_B2);

        ArrayList<UUID> attributeIds = new ArrayList<>();
        for (String currentToken : tokens) {
            final UUID attributeId = _cmhFormDefinitionAccessor.getAttributeId(currentToken);
            if (attributeId != null) {
                attributeIds.add(attributeId);
            }
        }

        return attributeIds;
    }

    @Override
    protected int getErrorCompleteRaiAssessmentText() {
        return R.string.ErrorCompleteCmh;
    }

    /**
     * Picks one of two string resources depending on whether the active case was opened by Sda;
     * getErrorHelpLockRaiAssessmentText below makes the same choice for the help text.
     */
    @Override
    protected int getErrorDescriptionLockRaiAssessmentText(boolean isActiveCaseOpenedBySda) {
        if (isActiveCaseOpenedBySda) {
            return R.string.ErrorDescriptionLockCmhWithSda;
        } else {
            return R.string.ErrorDescriptionLockCmhWithApplication;
        }
    }

    @Override
    protected int getErrorHelpLockRaiAssessmentText(boolean isActiveCaseOpenedBySda) {
        if (isActiveCaseOpenedBySda) {
            return R.string.ErrorHelpLockCmhWithSda;
        } else {
            return R.string.ErrorHelpLockCmhWithApplication;
        }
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
    protected String getLoadTokenPrefix() {
        return LOAD_TOKEN_PREFIX;
    }
}
