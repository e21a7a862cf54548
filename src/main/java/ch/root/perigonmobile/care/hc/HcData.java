/*
 * Manages HC assessments through the shared instance returned by getInstance, on top of
 * RaiAssessmentData: it decides whether an assessment may be created, prefills a new one from
 * customer and RAI case data, and queues create, update and delete requests with the SyncManager
 * while keeping the local store, listeners and CustomerRaiInformationData in step. Completion is
 * judged by an AssessmentManager built from HC validator, completion checker and dependency
 * manager plus token sets declared here. The token constants name form attributes, and the sets
 * group them for validation, data copy, visibility and informal-helper handling. Base-class hooks
 * are answered with HC's classification id, catalog, load counts and message resources.
 */
package ch.root.perigonmobile.care.hc;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.collection.ArrayMap;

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
import ch.root.perigonmobile.systemdata.FormDefinitionData;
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

public class HcData extends RaiAssessmentData {

    /**
     * Form definition whose groups createAssessmentManager passes to every AssessmentManager it
     * builds.
     */
    public static final UUID HC_FORM_DEF_ID = UUID.fromString("2169B802-1F04-44A2-8B2C-E07F30762A27");

    /**
     * Evaluated once when the class initializes, so the language segment from getLanguageForHelp()
     * stays fixed for the life of the process even if the language changes later.
     */
    static final String HELP_PATH_URL = "https://help.vendor.example/2022/" + getLanguageForHelp() + "/hc#cshid=";

    /**
     * Returned by getDefaultLoadCount and getDefaultLoadMoreCount: 2 for the first load, 5 for
     * each further load.
     */
    private static final int DEFAULT_LOAD_COUNT = 2;
    private static final int DEFAULT_LOAD_MORE_COUNT = 5;

    /**
     * For K1a and K1b the constants are ordered minimum < low warning < high warning < maximum,
     * e.g. K1a 40 < 100 < 190 < 250 and K1b 5 < 40 < 100 < 300; M1 has only warning bounds, 0 and
     * 15, and no minimum or maximum here.
     */
    static final int HIGH_WARNING_VALUE_K1A = 190;
    static final int HIGH_WARNING_VALUE_K1B = 100;
    static final int HIGH_WARNING_VALUE_M1 = 15;
    static final int LOW_WARNING_VALUE_K1A = 100;
    static final int LOW_WARNING_VALUE_K1B = 40;
    static final int LOW_WARNING_VALUE_M1 = 0;
    static final int MAXVALUE_K1A = 250;
    static final int MAXVALUE_K1B = 300;
    static final int MINVALUE_K1A = 40;
    static final int MINVALUE_K1B = 5;

    /**
     * Classification used for the form definition accessor, the AssessmentManager, attribute id
     * lookups in getRequiredAttributeIds and the getClassificationId hook.
     */
    static final UUID HC_CLASSIFICATION_ID = UUID.fromString("21D44E91-0440-4F45-8D5B-E2AB9BFC4CE5");
    /**
     * Boxed Double default for the N2eb token.
     */
    static final Double TOKEN_N2EB_DEFAULT_VALUE = 0.0d;

    /**
     * Returned from getLoadTokenPrefix to the base class.
     */
    private static final String LOAD_TOKEN_PREFIX = "hcAssessmentLoadTask";
    /**
     * The G1 tokens are private; within this class they are used only to build the two G1 sets,
     * the "a" endings for the effective set and the "b" endings for the presumed set.
     */
    private static final String TOKEN_G1AA = "G1aa";
    private static final String TOKEN_G1AB = "G1ab";
    private static final String TOKEN_G1BA = "G1ba";
    private static final String TOKEN_G1BB = "G1bb";
    private static final String TOKEN_G1CA = "G1ca";
    private static final String TOKEN_G1CB = "G1cb";
    private static final String TOKEN_G1DA = "G1da";
    private static final String TOKEN_G1DB = "G1db";
    private static final String TOKEN_G1EA = "G1ea";
    private static final String TOKEN_G1EB = "G1eb";
    private static final String TOKEN_G1FA = "G1fa";
    private static final String TOKEN_G1FB = "G1fb";
    private static final String TOKEN_G1GA = "G1ga";
    private static final String TOKEN_G1GB = "G1gb";
    private static final String TOKEN_G1HA = "G1ha";
    private static final String TOKEN_G1HB = "G1hb";
    /**
     * N2eb, N2ec, N2fb, N2fc, N2gb and N2gc are also listed in EXCLUDED_TOKENS_FOR_VALIDATION,
     * while the "a" tokens of each group are not.
     */
    static final String TOKEN_N2EA = "N2ea";
    static final String TOKEN_N2EB = "N2eb";
    static final String TOKEN_N2EC = "N2ec";
    static final String TOKEN_N2FA = "N2fa";
    static final String TOKEN_N2FB = "N2fb";
    static final String TOKEN_N2FC = "N2fc";
    static final String TOKEN_N2GA = "N2ga";
    static final String TOKEN_N2GB = "N2gb";
    static final String TOKEN_N2GC = "N2gc";
    static final String TOKEN_I2A = "I2a";
    static final String TOKEN_I2B = "I2b";
    static final String TOKEN_I2C = "I2c";
    static final String TOKEN_I2D = "I2d";
    static final String TOKEN_I2E = "I2e";
    static final String TOKEN_I2F = "I2f";
    static final String TOKEN_I2G = "I2g";
    static final String TOKEN_I2H = "I2h";
    static final String TOKEN_I2I = "I2i";
    static final String TOKEN_I2J = "I2j";
    static final String TOKEN_I2K = "I2k";
    static final String TOKEN_I2L = "I2l";
    static final String TOKEN_I2M = "I2m";
    static final String TOKEN_I2N = "I2n";
    static final String TOKEN_I2O = "I2o";
    static final String TOKEN_I2P = "I2p";
    static final String TOKEN_I2Q = "I2q";
    static final String TOKEN_I2R = "I2r";
    static final String TOKEN_I2S = "I2s";
    static final String TOKEN_I2T = "I2t";
    static final String TOKEN_I2U = "I2u";
    /**
     * Each I3 diagnose token is both excluded from validation and a member of
     * TOKENS_OTHER_DIAGNOSES.
     */
    static final String TOKEN_I3_DIAGNOSE1 = "I3_Diagnose1";
    static final String TOKEN_I3_DIAGNOSE2 = "I3_Diagnose2";
    static final String TOKEN_I3_DIAGNOSE3 = "I3_Diagnose3";
    static final String TOKEN_I3_DIAGNOSE4 = "I3_Diagnose4";
    static final String TOKEN_I3_DIAGNOSE5 = "I3_Diagnose5";
    static final String TOKEN_I1 = "I1";
    static final String TOKEN_I31 = "I31";
    static final String TOKEN_I32 = "I32";
    static final String TOKEN_I33 = "I33";
    static final String TOKEN_I34 = "I34";
    static final String TOKEN_I35 = "I35";
    static final String TOKEN_K1A = "K1a";
    static final String TOKEN_K1B = "K1b";
    static final String TOKEN_M1 = "M1";
    static final String TOKEN_B1 = "B1";
    static final String TOKEN_B2 = "B2";
    static final String TOKEN_B3 = "B3";
    static final String TOKEN_OTHER_B2 = "Other_B2";
    static final String TOKEN_OTHER_B3 = "Other_B3";
    static final String TOKEN_S1 = "S1";
    static final String TOKEN_S1_DATE = "S1_Date";
    static final String TOKEN_S1_CHANGE_PROTOCOL = "S1_ChangeProtocol";
    static final String TOKEN_S2 = "S2";
    static final String TOKEN_S2_CLOSED_BY_USER = "S2_ClosedByUser";
    static final String TOKEN_C1 = "C1";
    static final String TOKEN_C2A = "C2a";
    static final String TOKEN_C2B = "C2b";
    static final String TOKEN_C2C = "C2c";
    static final String TOKEN_C3A = "C3a";
    static final String TOKEN_C3B = "C3b";
    static final String TOKEN_C3C = "C3c";
    static final String TOKEN_C4 = "C4";
    static final String TOKEN_C5 = "C5";
    static final String TOKEN_D1 = "D1";
    static final String TOKEN_D2 = "D2";
    static final String TOKEN_D3 = "D3";
    static final String TOKEN_D4 = "D4";
    static final String TOKEN_E1A = "E1a";
    static final String TOKEN_E1B = "E1b";
    static final String TOKEN_E1C = "E1c";
    static final String TOKEN_E1D = "E1d";
    static final String TOKEN_E1E = "E1e";
    static final String TOKEN_E1F = "E1f";
    static final String TOKEN_E1G = "E1g";
    static final String TOKEN_E1H = "E1h";
    static final String TOKEN_E1I = "E1i";
    static final String TOKEN_E1J = "E1j";
    static final String TOKEN_E1K = "E1k";
    static final String TOKEN_E2A = "E2a";
    static final String TOKEN_E2B = "E2b";
    static final String TOKEN_E2C = "E2c";
    static final String TOKEN_E3A = "E3a";
    static final String TOKEN_E3B = "E3b";
    static final String TOKEN_E3C = "E3c";
    static final String TOKEN_E3D = "E3d";
    static final String TOKEN_E3E = "E3e";
    static final String TOKEN_E3F = "E3f";
    static final String TOKEN_F1A = "F1a";
    static final String TOKEN_F1B = "F1b";
    static final String TOKEN_F1C = "F1c";
    static final String TOKEN_F1D = "F1d";
    static final String TOKEN_F1E = "F1e";
    static final String TOKEN_F1F = "F1f";
    static final String TOKEN_F2 = "F2";
    static final String TOKEN_F3 = "F3";
    static final String TOKEN_F4 = "F4";
    static final String TOKEN_F5 = "F5";
    static final String TOKEN_P1 = "P1";
    static final String TOKEN_P2 = "P2";
    static final String TOKEN_P2A1 = "P2a1";
    static final String TOKEN_P2A1_LBL_HILFSFPERSON = "P2a1_lbl_Hilfsperson";
    static final String TOKEN_P2A2 = "P2a2";
    static final String TOKEN_P2A2_LBL_HILFSPERSON = "P2a2_lbl_Hilfsperson";
    static final String TOKEN_P2A3 = "P2a3";
    static final String TOKEN_P2A3_LBL_HILFSPERSON = "P2a3_lbl_Hilfsperson";
    static final String TOKEN_P2A4 = "P2a4";
    static final String TOKEN_P2A4_LBL_HILFSPERSON = "P2a4_lbl_Hilfsperson";
    static final String TOKEN_P2A5 = "P2a5";
    static final String TOKEN_P2A5_LBL_HILFSPERSON = "P2a5_lbl_Hilfsperson";
    static final String TOKEN_P2B1 = "P2b1";
    static final String TOKEN_P2B2 = "P2b2";
    static final String TOKEN_P2B3 = "P2b3";
    static final String TOKEN_P2B4 = "P2b4";
    static final String TOKEN_P2B5 = "P2b5";
    static final String TOKEN_P2C1 = "P2c1";
    static final String TOKEN_P2C2 = "P2c2";
    static final String TOKEN_P2C3 = "P2c3";
    static final String TOKEN_P2C4 = "P2c4";
    static final String TOKEN_P2C5 = "P2c5";
    static final String TOKEN_P2D1 = "P2d1";
    static final String TOKEN_P2D2 = "P2d2";
    static final String TOKEN_P2D3 = "P2d3";
    static final String TOKEN_P2D4 = "P2d4";
    static final String TOKEN_P2D5 = "P2d5";
    static final String TOKEN_R1 = "R1";
    /**
     * These label tokens are private and feed only INVISIBLE_VIEW_TOKENS.
     */
    private static final String TOKEN_I31_LBL = "I31_lbl";
    private static final String TOKEN_I32_LBL = "I32_lbl";
    private static final String TOKEN_I33_LBL = "I33_lbl";
    private static final String TOKEN_I34_LBL = "I34_lbl";
    private static final String TOKEN_I35_LBL = "I35_lbl";
    private static final String TOKEN_K1A_LBL = "K1a_lbl";
    private static final String TOKEN_K1B_LBL = "N1b_lbl";
    private static final String TOKEN_S1_LBL_CHANGE_PROTOCOL = "S1_lbl_ChangeProtocol";

    /**
     * HC reuses CmhData value ids, sometimes under a different letter: HC B2 takes CMH B3, HC
     * B3_21 takes CMH B4_21, the P values take CMH O values, P2c takes O2F and P2d takes O2G.
     */
    private static final UUID VALUE_A2_1 = CmhData.VALUE_A2_1;
    private static final UUID VALUE_A2_2 = CmhData.VALUE_A2_2;
    private static final UUID VALUE_A2_3 = CmhData.VALUE_A2_3;
    private static final UUID VALUE_A4_1 = CmhData.VALUE_A4_1;
    private static final UUID VALUE_A4_2 = CmhData.VALUE_A4_2;
    private static final UUID VALUE_A4_3 = CmhData.VALUE_A4_3;
    private static final UUID VALUE_A4_4 = CmhData.VALUE_A4_4;
    static final UUID VALUE_A8_2 = CmhData.VALUE_A8_2;
    static final UUID VALUE_A8_3 = CmhData.VALUE_A8_3;
    static final UUID VALUE_A8_4 = CmhData.VALUE_A8_4;
    static final UUID VALUE_A8_6 = CmhData.VALUE_A8_6;
    private static final UUID VALUE_B2_1 = CmhData.VALUE_B3_1;
    static final UUID VALUE_B2_2 = CmhData.VALUE_B3_2;
    static final UUID VALUE_B3_21 = CmhData.VALUE_B4_21;
    /**
     * Value ids defined by HC itself rather than borrowed from CmhData.
     */
    static final UUID VALUE_C1_5 = UUID.fromString("F70C094A-C5BC-4987-B5C3-DECF065908B7");
    static final UUID VALUE_I1_0 = UUID.fromString("DA6D5C53-AFDB-4639-980E-81F3300D1A2E");
    static final UUID VALUE_I1_1 = UUID.fromString("0D2CD91E-C424-4EF8-9D5C-92B7D7E136B9");
    static final UUID VALUE_I2A_0 = UUID.fromString("BC7677F8-CD4A-4B20-AF88-6966EA938D45");
    static final UUID VALUE_I2B_0 = UUID.fromString("3B87F737-372D-4A37-B8B6-EDEDAB57B539");
    static final UUID VALUE_I2C_0 = UUID.fromString("24CDDC34-CA7D-45A5-8092-6C72DF0D0C92");
    static final UUID VALUE_I2D_0 = UUID.fromString("EAC7B6AA-4EBB-4295-8F51-DB0A82267F8B");
    static final UUID VALUE_I2E_0 = UUID.fromString("5DA2E26A-E6BB-4918-A37C-8812073AB4BF");
    static final UUID VALUE_I2F_0 = UUID.fromString("F52AE054-FFAE-49D5-B0C1-92E2D13E65BD");
    static final UUID VALUE_I2G_0 = UUID.fromString("7FB51A6E-DD83-4674-8B50-004B0025618E");
    static final UUID VALUE_I2H_0 = UUID.fromString("53F4C695-0199-4E7B-8B2B-968486045596");
    static final UUID VALUE_I2I_0 = UUID.fromString("4DF4E826-8C64-43B1-849D-AC672B754BCE");
    static final UUID VALUE_I2J_0 = UUID.fromString("AF17217E-6B53-4F12-ACA6-A503CAE3CA49");
    static final UUID VALUE_I2K_0 = UUID.fromString("59BCE7EE-2ADB-4461-98D0-C7D04B14E694");
    static final UUID VALUE_I2L_0 = UUID.fromString("2173D083-F3F6-4038-8C9A-D1C995469AB9");
    static final UUID VALUE_I2M_0 = UUID.fromString("A6EA8877-E1B8-4E68-AC4A-5D65796FD1C8");
    static final UUID VALUE_I2N_0 = UUID.fromString("1177F1C3-581C-415F-A11C-339D245B9A04");
    static final UUID VALUE_I2O_0 = UUID.fromString("436B8A20-8B11-4A7C-B991-47FA98E65DA9");
    static final UUID VALUE_I2P_0 = UUID.fromString("2284B036-7823-451E-BC04-0B8E8DE10E16");
    static final UUID VALUE_I2Q_0 = UUID.fromString("00291FD0-CA2F-4DEE-88FC-8213B7E508E2");
    static final UUID VALUE_I2R_0 = UUID.fromString("5471A767-10B9-4625-A0D2-EAEF79FF2B8D");
    static final UUID VALUE_I2S_0 = UUID.fromString("DA9BAF26-01B4-4E97-A69A-938B2375F308");
    static final UUID VALUE_I2T_0 = UUID.fromString("7264D526-0D04-48C1-AD00-6FAED05EF543");
    static final UUID VALUE_I2U_0 = UUID.fromString("4808BA6A-AC20-4B97-955A-87607D4C1614");
    static final UUID VALUE_N2EA_1 = UUID.fromString("EB1CB7D1-AD51-4920-86D6-95A2B5A3D153");
    static final UUID VALUE_N2FA_1 = UUID.fromString("5E1F9F87-85F3-436A-B709-6F23A82CAF19");
    static final UUID VALUE_N2GA_1 = UUID.fromString("9FBECD49-88C6-4B52-BD5F-45E8D326DD78");
    static final UUID VALUE_P1_1 = CmhData.VALUE_O1_1;
    static final UUID VALUE_P2A1_9 = CmhData.VALUE_O2A1_9;
    static final UUID VALUE_P2A2_9 = CmhData.VALUE_O2A2_9;
    static final UUID VALUE_P2A3_9 = CmhData.VALUE_O2A3_9;
    static final UUID VALUE_P2A4_9 = CmhData.VALUE_O2A4_9;
    static final UUID VALUE_P2A5_9 = CmhData.VALUE_O2A5_9;
    static final UUID VALUE_P2B1_8 = CmhData.VALUE_O2B1_8;
    static final UUID VALUE_P2B2_8 = CmhData.VALUE_O2B2_8;
    static final UUID VALUE_P2B3_8 = CmhData.VALUE_O2B3_8;
    static final UUID VALUE_P2B4_8 = CmhData.VALUE_O2B4_8;
    static final UUID VAlUE_P2B5_8 = CmhData.VALUE_O2B5_8;
    static final UUID VALUE_P2C1_8 = CmhData.VALUE_O2F1_8;
    static final UUID VALUE_P2C2_8 = CmhData.VALUE_O2F2_8;
    static final UUID VALUE_P2C3_8 = CmhData.VALUE_O2F3_8;
    static final UUID VALUE_P2C4_8 = CmhData.VALUE_O2F4_8;
    static final UUID VALUE_P2C5_8 = CmhData.VALUE_O2F5_8;
    static final UUID VALUE_P2D1_8 = CmhData.VALUE_O2G1_8;
    static final UUID VALUE_P2D2_8 = CmhData.VALUE_O2G2_8;
    static final UUID VALUE_P2D3_8 = CmhData.VALUE_O2G3_8;
    static final UUID VALUE_P2D4_8 = CmhData.VALUE_O2G4_8;
    static final UUID VALUE_P2D5_8 = CmhData.VALUE_O2G5_8;
    /**
     * Both group ids are returned by getFormDefGroupIdsOfGroupsWhichShouldNotBeShown.
     */
    private static final UUID CHANGE_PROTOCOL_FORM_DEF_GROUP_ID = UUID.fromString("12f7ff86-3024-43e9-8814-aa7b2429a8fb");
    private static final UUID GENERAL_FORM_DEF_GROUP_ID = UUID.fromString("edc2cfa2-bc9b-4d31-a89e-e1d7f4610f8e");
    /**
     * Eight tokens each; the two sets share no member, since one holds the "a" and the other the
     * "b" ending of G1a through G1h.
     */
    static final Set<String> G1_EFFECTIVE_PERFORMANCE_TOKENS = new HashSet<>(Arrays.asList(TOKEN_G1AA, TOKEN_G1BA,
        TOKEN_G1CA, TOKEN_G1DA, TOKEN_G1EA, TOKEN_G1FA, TOKEN_G1GA, TOKEN_G1HA));

    static final Set<String> G1_PRESUMED_PERFORMANCE_TOKENS = new HashSet<>(Arrays.asList(TOKEN_G1AB, TOKEN_G1BB,
        TOKEN_G1CB, TOKEN_G1DB, TOKEN_G1EB, TOKEN_G1FB, TOKEN_G1GB, TOKEN_G1HB));

    /**
     * Passed as the exclusion set to every AssessmentManager from createAssessmentManager; A7b is
     * written by createNewAssessment but is excluded here and is also absent from the read-only
     * completion set.
     */
    static final Set<String> EXCLUDED_TOKENS_FOR_VALIDATION = new HashSet<>(Arrays.asList("A7b", TOKEN_I3_DIAGNOSE1, TOKEN_I3_DIAGNOSE2,
        TOKEN_I3_DIAGNOSE3, TOKEN_I3_DIAGNOSE4, TOKEN_I3_DIAGNOSE5, TOKEN_N2EB, TOKEN_N2EC, TOKEN_N2FB, TOKEN_N2FC, TOKEN_N2GB, TOKEN_N2GC,
        TOKEN_S2, TOKEN_S2_CLOSED_BY_USER));

    /**
     * Passed to CustomerRaiInformationData after each create and update so it can work with these
     * tokens of the saved assessment.
     */
    public static final Set<String> EXPRESSION_VALUE_TOKENS = new HashSet<>(Arrays.asList("A1a", "A1b",
        "A2", "A3", "A4", "A5a", "A5b", "A6", "A7a", "A7b", "A7c",
        TOKEN_B1, TOKEN_B2, TOKEN_OTHER_B2, TOKEN_S1, TOKEN_S1_DATE));

    static final Set<String> INVISIBLE_VIEW_TOKENS = new HashSet<>(Arrays.asList(TOKEN_S1_LBL_CHANGE_PROTOCOL, TOKEN_I31_LBL, TOKEN_I32_LBL,
        TOKEN_I33_LBL, TOKEN_I34_LBL, TOKEN_I35_LBL, TOKEN_K1A_LBL, TOKEN_K1B_LBL));

    /**
     * Eighteen tokens, Quittieren_A through Quittieren_R; the same tokens are also kept out of the
     * data copy into a new assessment.
     */
    static final Set<String> CONFIRM_COPY_TOKENS = new HashSet<>(Arrays.asList("Quittieren_A", "Quittieren_B",
        "Quittieren_C", "Quittieren_D", "Quittieren_E", "Quittieren_F", "Quittieren_G", "Quittieren_H",
        "Quittieren_I", "Quittieren_J", "Quittieren_K", "Quittieren_L", "Quittieren_M", "Quittieren_N",
        "Quittieren_O", "Quittieren_P", "Quittieren_Q", "Quittieren_R"));

    /**
     * C2a through F5 grouped under C1, covering the C, D, E and F tokens.
     */
    static final Set<String> TOKENS_IN_DEPENDENCY_OF_C1 = new HashSet<>(Arrays.asList(TOKEN_C2A, TOKEN_C2B, TOKEN_C2C, TOKEN_C3A, TOKEN_C3B,
        TOKEN_C3C, TOKEN_C4, TOKEN_C5, TOKEN_D1, TOKEN_D2, TOKEN_D3, TOKEN_D4,
        TOKEN_E1A, TOKEN_E1B, TOKEN_E1C, TOKEN_E1D, TOKEN_E1E, TOKEN_E1F, TOKEN_E1G,
        TOKEN_E1H, TOKEN_E1I, TOKEN_E1J, TOKEN_E1K, TOKEN_E2A, TOKEN_E2B, TOKEN_E2C, TOKEN_E3A,
        TOKEN_E3B, TOKEN_E3C, TOKEN_E3D, TOKEN_E3E, TOKEN_E3F, TOKEN_F1A, TOKEN_F1B, TOKEN_F1C, TOKEN_F1D,
        TOKEN_F1E, TOKEN_F1F, TOKEN_F2, TOKEN_F3, TOKEN_F4, TOKEN_F5));

    /**
     * All 21 I2 tokens, I2a to I2u, each of which has a matching VALUE_I2x_0 id above.
     */
    static final Set<String> TOKENS_DIAGNOSES = new HashSet<>(Arrays.asList(TOKEN_I2A, TOKEN_I2B, TOKEN_I2C, TOKEN_I2D, TOKEN_I2E, TOKEN_I2F,
        TOKEN_I2G, TOKEN_I2H, TOKEN_I2I, TOKEN_I2J, TOKEN_I2K, TOKEN_I2L, TOKEN_I2M, TOKEN_I2N, TOKEN_I2O,
        TOKEN_I2P, TOKEN_I2Q, TOKEN_I2R, TOKEN_I2S, TOKEN_I2T, TOKEN_I2U));

    static final Set<String> TOKENS_OTHER_DIAGNOSES = new HashSet<>(Arrays.asList(TOKEN_I3_DIAGNOSE1, TOKEN_I3_DIAGNOSE2, TOKEN_I3_DIAGNOSE3,
        TOKEN_I3_DIAGNOSE4, TOKEN_I3_DIAGNOSE5));

    /**
     * P2a1 to P2d5 with the P2a labels; TOKEN_P2D2 appears twice in the list, which the HashSet
     * keeps once.
     */
    static final Set<String> TOKENS_INFORMAL_HELPERS = new HashSet<>(Arrays.asList(TOKEN_P2A1,
        TOKEN_P2A1_LBL_HILFSFPERSON, TOKEN_P2A2, TOKEN_P2A2_LBL_HILFSPERSON, TOKEN_P2A3, TOKEN_P2A3_LBL_HILFSPERSON,
        TOKEN_P2A4, TOKEN_P2A4_LBL_HILFSPERSON, TOKEN_P2A5, TOKEN_P2A5_LBL_HILFSPERSON, TOKEN_P2B1, TOKEN_P2B2,
        TOKEN_P2B3, TOKEN_P2B4, TOKEN_P2B5, TOKEN_P2C1, TOKEN_P2C2, TOKEN_P2C3, TOKEN_P2C4, TOKEN_P2C5, TOKEN_P2D1,
        TOKEN_P2D2, TOKEN_P2D2, TOKEN_P2D3, TOKEN_P2D4, TOKEN_P2D5));
    /**
     * Keys 0 to 4 map a zero-based helper index to that helper's five tokens, e.g. key 2 gives
     * P2a3, P2a3_lbl_Hilfsperson, P2b3, P2c3 and P2d3; filled by the static block below.
     */
    static final Map<Integer, Set<String>> INFORMAL_HELPER_TOKENS = new ArrayMap<>();
    private static final Set<String> TOKENS_OF_ONE_INFORMAL_HELPER = new HashSet<>(Arrays.asList(TOKEN_P2A1,
        TOKEN_P2A1_LBL_HILFSFPERSON, TOKEN_P2B1, TOKEN_P2C1, TOKEN_P2D1));
    private static final Set<String> TOKENS_OF_TWO_INFORMAL_HELPER = new HashSet<>(Arrays.asList(TOKEN_P2A2,
        TOKEN_P2A2_LBL_HILFSPERSON, TOKEN_P2B2, TOKEN_P2C2, TOKEN_P2D2));
    private static final Set<String> TOKENS_OF_THREE_INFORMAL_HELPER = new HashSet<>(Arrays.asList(TOKEN_P2A3,
        TOKEN_P2A3_LBL_HILFSPERSON, TOKEN_P2B3, TOKEN_P2C3, TOKEN_P2D3));
    private static final Set<String> TOKENS_OF_FOUR_INFORMAL_HELPER = new HashSet<>(Arrays.asList(TOKEN_P2A4,
        TOKEN_P2A4_LBL_HILFSPERSON, TOKEN_P2B4, TOKEN_P2C4, TOKEN_P2D4));
    private static final Set<String> TOKENS_OF_FIVE_INFORMAL_HELPER = new HashSet<>(Arrays.asList(TOKEN_P2A5,
        TOKEN_P2A5_LBL_HILFSPERSON, TOKEN_P2B5, TOKEN_P2C5, TOKEN_P2D5));
    /**
     * The A tokens of EXPRESSION_VALUE_TOKENS without A7b; passed to the AssessmentManager as
     * read-only fields for the completion check.
     */
    private static final Set<String> TOKENS_OF_READ_ONLY_FIELDS_TO_CHECK_FOR_COMPLETE = new HashSet<>(Arrays.asList(
        "A1a", "A1b", "A2", "A3", "A4", "A5a", "A5b", "A6", "A7a", "A7c"));

    /**
     * Unparcelling never yields a new object: the parcel is read into the shared instance and that
     * instance is returned.
     */
    public static final Parcelable.Creator<HcData> CREATOR = new Parcelable.Creator<HcData>() {
        @Override
        public HcData createFromParcel(Parcel parcel) {
            // Overwrites the shared instance's state with the parcel contents, so any holder of
            // getInstance sees the restored data.
            getInstance().readFromParcel(parcel);
            return getInstance();
        }

        @Override
        public HcData[] newArray(int i) {
            // Array of nulls as required by the Parcelable contract.
            return new HcData[i];
        }
    };
    /**
     * Tokens not copied from the case's previous assessment: the personal, case and citizenship
     * values that createNewAssessment writes fresh, plus A8, A9, the Quittieren tokens,
     * DataComplete and the S1 and S2 tokens, so a new assessment starts with its own status, dates
     * and confirmations.
     */
    private static final Set<String> TOKENS_TO_EXCLUDE_FROM_DATA_COPY = new HashSet<>(Arrays.asList("A1a", "A1b",
        "A2", "A3", "A4", "A5a", "A5b", "A6", "A7a", "A7b", "A7c", "A8", "A9",
        TOKEN_B1, TOKEN_B2, TOKEN_OTHER_B2, "Quittieren_A", "Quittieren_B", "Quittieren_C",
        "Quittieren_D", "Quittieren_E", "Quittieren_F", "Quittieren_G", "Quittieren_H", "Quittieren_I",
        "Quittieren_J", "Quittieren_K", "Quittieren_L", "Quittieren_M", "Quittieren_N", "Quittieren_O",
        "Quittieren_P", "Quittieren_Q", "Quittieren_R", "DataComplete", TOKEN_S1, TOKEN_S1_CHANGE_PROTOCOL,
        TOKEN_S1_DATE, TOKEN_S2, TOKEN_S2_CLOSED_BY_USER));

    /**
     * Per-instance accessor bound to the HC classification, returned by getFormDefinitionAccessor
     * and used to find the DataComplete attribute.
     */
    private final FormDefinitionAccessor _hcFormDefinitionAccessor = new FormDefinitionAccessor(HC_CLASSIFICATION_ID);

    static {
        // The static block runs in textual order after the five helper sets are initialized, so it
        // must stay below them or it would put null values into the map.
        INFORMAL_HELPER_TOKENS.put(0, TOKENS_OF_ONE_INFORMAL_HELPER);
        INFORMAL_HELPER_TOKENS.put(1, TOKENS_OF_TWO_INFORMAL_HELPER);
        INFORMAL_HELPER_TOKENS.put(2, TOKENS_OF_THREE_INFORMAL_HELPER);
        INFORMAL_HELPER_TOKENS.put(3, TOKENS_OF_FOUR_INFORMAL_HELPER);
        INFORMAL_HELPER_TOKENS.put(4, TOKENS_OF_FIVE_INFORMAL_HELPER);
    }

    /**
     * The instance is created once, when InstanceHolder is first touched by this call.
     */
    public static HcData getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * A null assessment counts as not completed; otherwise completion is read from the S2 token
     * within a copied list of its verified values.
     */
    @Override
    protected boolean isAssessmentCompleted(Assessment assessment) {
        if (assessment != null) {
            return isAssessmentCompleted(new ArrayList<>(assessment.getVerifiedAttributeValues()), TOKEN_S2);
        } else {
            return false;
        }
    }

    /**
     * Collects user-facing messages for every reason creation is blocked; an empty list means no
     * check failed. A missing client id or missing RAI information stops further checks early.
     */
    @Override
    protected List<String> canCreateAssessment(Customer customer) {
        List<String> result = new ArrayList<>();

        ServiceUser serviceUser = PerigonMobileApplication.getInstance().getServiceUser();
        // Only a known service user without an employee id adds a message; a null service user
        // adds none.
        if (serviceUser != null && serviceUser.getEmployeeId() == null) {
            result.add(PerigonMobileApplication.getInstance().getString(R.string.InfoNoRaiEmployee));
        }

        // Without a client id no RAI information can be looked up, so the result returns here,
        // e.g. with the employee message too if that check also failed.
        if (customer == null || customer.getClientId() == null) {
            result.add(PerigonMobileApplication.getInstance().getString(R.string.InfoNoRaiClient));
            return result;
        }

        RaiInformation raiInformation = CustomerRaiInformationData.getInstance()
                .getRaiInformation(customer.getClientId());

        if (raiInformation == null) {
            result.add(PerigonMobileApplication.getInstance().getString(R.string.ErrorNoCustomerRaiInformation));
            return result;
        }

        // An active case number, an active CMH and an active HC are checked independently, so all
        // three messages can appear together.
        if (StringT.isNullOrEmpty(raiInformation.getActiveCaseNumber())) {
            result.add(PerigonMobileApplication.getInstance().getString(R.string.LabelCustomerHasNoActiveCase));
        }

        if (raiInformation.hasActiveCmh()) {
            result.add(PerigonMobileApplication.getInstance().getString(R.string.ErrorActiveCmh));
        }

        if (raiInformation.hasActiveHc()) {
            result.add(PerigonMobileApplication.getInstance().getString(R.string.ErrorActiveHc));
        }

        return result;
    }

    /**
     * Queues a POST of the assessment's JSON, stores it locally, announces it as added and then
     * updates the customer's RAI information.
     */
    @Override
    protected void createAssessment(Assessment assessment, UUID lockId) throws Exception {
        // Runs before serialization so whatever it changes on the assessment is part of the posted
        // body.
        refreshDataComplete(assessment);

        SyncManager.getInstance().addTask(new TransceiverTask(UrlManager.getHcCreateUrl(assessment.getClientId()),
                JsonHelper.getGsonInstance().toJson(assessment, Assessment.class),
                TransceiverTask.HttpAction.POST, assessment.getAssessmentId(), true, lockId));

        // Stored locally right after queuing, so listeners notified next already find the
        // assessment.
        putAssessment(assessment);

        notifyListeners(BaseData.DataMessage.ObjectAdded, assessment, String.valueOf(assessment.getAssessmentId()));

        // Runs last, after the assessment is stored and listeners have been told.
        CustomerRaiInformationData.getInstance().afterCreateAssessment(assessment, getClassificationId(), EXPRESSION_VALUE_TOKENS);
    }

    /**
     * Same sequence as createAssessment but with a PUT to the modify URL, a DataModified
     * notification and the after-update hook.
     */
    @Override
    protected void updateAssessment(Assessment assessment, UUID lockId) throws Exception {
        refreshDataComplete(assessment);

        SyncManager.getInstance().addTask(new TransceiverTask(UrlManager.getHcModifyUrl(assessment.getClientId(),
                assessment.getAssessmentId()), JsonHelper.getGsonInstance().toJson(assessment, Assessment.class),
                TransceiverTask.HttpAction.PUT, assessment.getAssessmentId(), true, lockId));

        putAssessment(assessment);

        notifyListeners(BaseData.DataMessage.DataModified, assessment, String.valueOf(assessment.getAssessmentId()));

        CustomerRaiInformationData.getInstance().afterUpdateAssessment(assessment, getClassificationId(), EXPRESSION_VALUE_TOKENS);
    }

    /**
     * Builds an unsaved HC assessment for the customer: values are first copied from the last
     * assessment in the active case, then case, creation and personal values are added from
     * current data, all stamped with the same instant.
     */
    Assessment createNewAssessment(UUID customerId) {
        Assessment assessment = Assessment.createHcAssessment(customerId);

        Date now = new Date();
        // Without RAI information both the case number and the opening date stay empty strings;
        // with it, a missing opening date falls back to today.
        String activeCaseNumber = "";
        String caseOpeningDate = "";
        RaiInformation raiInformation = CustomerRaiInformationData.getInstance().getRaiInformation(customerId);
        if (raiInformation != null) {
            activeCaseNumber = raiInformation.getActiveCaseNumber();
            caseOpeningDate = raiInformation.getCaseOpeningDate() != null ? DateHelper.getISODateFormatString(raiInformation.getCaseOpeningDate()) : DateHelper.getISODateFormatString(now);
        }
        // With an empty case number the lookup still runs; copying happens only when a previous
        // assessment id is found.
        UUID lastAssessmentId = getLastAssessmentIdInCase(customerId, activeCaseNumber);
        if (lastAssessmentId != null) {
            copyValuesOfLastAssessment(lastAssessmentId, assessment, now, TOKENS_TO_EXCLUDE_FROM_DATA_COPY);
        }

        // S1_Date gets today's ISO date and S1 is filled for the creator, both with the shared
        // timestamp.
        assessment.addVerifiedAttributeValue(createVerifiedAttributeValue(TOKEN_S1_DATE, DateHelper.getISODateFormatString(now), now));
        assessment.addVerifiedAttributeValue(createVerifiedAttributeValueForCreator(TOKEN_S1, now));

        // Personal data comes from the customer found by client id and fills A1a to A7c, with
        // gender and civil status stored as value ids rather than text.
        CustomerInfo customerInfo = getCustomerInfo(CustomerData.getInstance().getCustomerOnBaseOfClientId(customerId));
        assessment.addVerifiedAttributeValue(createVerifiedAttributeValue("A5b", activeCaseNumber, now));

        // B1
        assessment.addVerifiedAttributeValue(createVerifiedAttributeValue(TOKEN_B1, caseOpeningDate, now));

        // A1a/A1b
        assessment.addVerifiedAttributeValue(createVerifiedAttributeValue("A1a", customerInfo.getLastName(), now));
        assessment.addVerifiedAttributeValue(createVerifiedAttributeValue("A1b", customerInfo.getFirstName(), now));

        UUID genderAttributeValue = getGenderAttributeValueId(customerInfo.getAddressType());
        assessment.addVerifiedAttributeValue(createVerifiedAttributeValue(genderAttributeValue, now));

        assessment.addVerifiedAttributeValue(createVerifiedAttributeValue("A3", customerInfo.getBirthDate(), now));

        UUID civilStatusAttributeValue = getCivilStatusAttributeValueId(customerInfo.getCivilStatus());
        assessment.addVerifiedAttributeValue(createVerifiedAttributeValue(civilStatusAttributeValue, now));
        assessment.addVerifiedAttributeValue(createVerifiedAttributeValue("A5a", customerInfo.getSsn(), now));
        assessment.addVerifiedAttributeValue(createVerifiedAttributeValue("A6", customerInfo.getPostalCodeCity(), now));

        // A citizenship country id equal to "CH" selects VALUE_B2_1; any other id, including null,
        // selects VALUE_B2_2.
        UUID countryAttributeValue = "CH".equals(customerInfo.getCitizenshipCountryId()) ?
                VALUE_B2_1 : VALUE_B2_2;
        assessment.addVerifiedAttributeValue(createVerifiedAttributeValue(countryAttributeValue, now));
        // Other_B2 carries the citizenship country name only when VALUE_B2_2 was chosen; otherwise
        // it is written as an empty string.
        String otherCountryText = countryAttributeValue.equals(VALUE_B2_2) ? customerInfo.getCitizenshipCountryName() : "";
        assessment.addVerifiedAttributeValue(createVerifiedAttributeValue(TOKEN_OTHER_B2, otherCountryText, now));

        assessment.addVerifiedAttributeValue(createVerifiedAttributeValue("A7a", customerInfo.getHealthInsuranceAddressName(), now));
        assessment.addVerifiedAttributeValue(createVerifiedAttributeValue("A7b", customerInfo.getAdditionalHealthInsurerName(), now));
        assessment.addVerifiedAttributeValue(createVerifiedAttributeValue("A7c", customerInfo.getAdditionalIvUvMvInsurerName(), now));

        return assessment;
    }

    /**
     * Male maps to VALUE_A2_1, Female to VALUE_A2_2, and any other address type falls through to
     * VALUE_A2_3.
     */
    private static UUID getGenderAttributeValueId(AddressType genderType) {
        switch (genderType) {
            case Male:
                return VALUE_A2_1;
            case Female:
                return VALUE_A2_2;
        }
        return VALUE_A2_3;
    }

    /**
     * Married, registered partnership and separated share VALUE_A4_2; widowed gives VALUE_A4_3;
     * divorced and dissolved partnership share VALUE_A4_4; every other status falls to VALUE_A4_1.
     */
    private static UUID getCivilStatusAttributeValueId(CivilStatus civilStatus) {
        UUID civilStatusAttributeValue;
        switch (civilStatus) {
            case MARRIED:
            case REGISTERED_PARTNERSHIP:
            case SEPARATED:
                civilStatusAttributeValue = VALUE_A4_2;
                break;
            case WIDOWED:
                civilStatusAttributeValue = VALUE_A4_3;
                break;
            case DIVORCED:
            case DISSOLVED_PARTNERSHIP:
                civilStatusAttributeValue = VALUE_A4_4;
                break;
            default:
                civilStatusAttributeValue = VALUE_A4_1;
        }
        return civilStatusAttributeValue;
    }

    /**
     * Returns true only for a non-null, not yet completed assessment whose lock-date and locked-by
     * ids are both present and whose AssessmentManager reports it can complete.
     */
    @Override
    protected boolean canCompleteAssessment(Assessment assessment) {
        if (assessment != null && !isAssessmentCompleted(assessment)) {
            CanCompleteResult canCompleteResult = getCanCompleteResult(assessment, TOKEN_S2, TOKEN_S2_CLOSED_BY_USER);
            // If either id is missing the manager is never built and the result is false.
            if (canCompleteResult.getLockDateVerifiedAttributeValueId() != null
                    && canCompleteResult.getLockedByUserNameVerifiedAttributeValueId() != null) {
                // The finally removes the two values by id whether canComplete returns or throws,
                // so the check leaves them off the assessment.
                try {
                    AssessmentManager assessmentManager = createAssessmentManager(assessment.getClientId(),
                            true);
                    assessmentManager.initialize(assessment.getVerifiedAttributeValues());
                    return assessmentManager.canComplete();
                } finally {
                    assessment.removeVerifiedAttributeValue(canCompleteResult.getLockDateVerifiedAttributeValueId());
                    assessment.removeVerifiedAttributeValue(canCompleteResult.getLockedByUserNameVerifiedAttributeValueId());
                }
            }
        }
        return false;
    }

    /**
     * Builds a new manager on each call with HC validator for the client, HC completion checker
     * and dependency manager, the form definition groups copied into a new list, and the read-only
     * and exclusion token sets.
     */
    static AssessmentManager createAssessmentManager(UUID clientId, boolean validateForComplete) {
        return new AssessmentManager(new HcValidator(clientId), new HcCompletionChecker(),
            new HcDependencyManager(), HC_CLASSIFICATION_ID, validateForComplete,
            new ArrayList<>(getFormDefinitionGroups(HC_FORM_DEF_ID)), TOKENS_OF_READ_ONLY_FIELDS_TO_CHECK_FOR_COMPLETE,
            EXCLUDED_TOKENS_FOR_VALIDATION
        );
    }

    /**
     * Queues a DELETE, removes the assessment locally, notifies listeners and updates the
     * customer's RAI information.
     */
    @Override
    protected void deleteAssessment(UUID customerId, UUID assessmentId, UUID lockId) throws Exception {
        // A completed assessment is left untouched: nothing is queued, removed or announced.
        if (isAssessmentCompleted(customerId, assessmentId)) {
            return;
        }

        SyncManager.getInstance().addTask(new TransceiverTask(UrlManager.getHcModifyUrl(customerId, assessmentId),
                TransceiverTask.HttpAction.DELETE, assessmentId, true, lockId));

        removeAssessment(customerId, assessmentId);

        // Only the assessment id is sent, and as DataModified rather than a removal message.
        notifyListeners(BaseData.DataMessage.DataModified, String.valueOf(assessmentId));

        CustomerRaiInformationData.getInstance().afterDeleteAssessment(customerId, getAssessmentCatalog());
    }

    /**
     * Looks up the DataComplete token through the HC form definition accessor.
     */
    @Override
    protected Attribute getDataCompleteAttribute() {
        return _hcFormDefinitionAccessor.getAttribute("DataComplete");
    }

    @Override
    protected Set<UUID> getFormDefGroupsWhichShouldNotBeShown() {
        return getFormDefGroupIdsOfGroupsWhichShouldNotBeShown();
    }

    @Override
    protected AssessmentCatalog getAssessmentCatalog() {
        return AssessmentCatalog.HC;
    }

    @Override
    protected UUID getClassificationId() {
        return HC_CLASSIFICATION_ID;
    }

    @Override
    protected FormDefinitionAccessor getFormDefinitionAccessor() {
        return _hcFormDefinitionAccessor;
    }

    public static UUID getHcClassificationId() {
        return HC_CLASSIFICATION_ID;
    }

    /**
     * Returns a new two-element set on every call, so callers may change it without affecting
     * others.
     */
    protected static Set<UUID> getFormDefGroupIdsOfGroupsWhichShouldNotBeShown() {
        return new HashSet<>(Arrays.asList(CHANGE_PROTOCOL_FORM_DEF_GROUP_ID, GENERAL_FORM_DEF_GROUP_ID));
    }

    /**
     * Resolves the A8, A9 and B1 tokens to HC attribute ids; tokens without an id are skipped, so
     * the list holds between zero and three ids.
     */
    List<UUID> getRequiredAttributeIds() {
        List<String> tokens = new ArrayList<>();
        tokens.add("A8");
        tokens.add("A9");
        tokens.add(TOKEN_B1);

        ArrayList<UUID> attributeIds = new ArrayList<>();
        FormDefinitionData formDefinitionData = FormDefinitionData.getInstance();
        for (String token : tokens) {
            UUID attributeId = formDefinitionData.getAttributeIdForClassificationAndToken(HcData.HC_CLASSIFICATION_ID, token);
            if (attributeId != null) {
                attributeIds.add(attributeId);
            }
        }
        return attributeIds;
    }

    /**
     * Returns a new set of 20 value ids: the "_9" values of P2a1 to P2a5 and the "_8" values of
     * P2b, P2c and P2d for helpers 1 to 5.
     */
    static Set<UUID> getInformalHelpersInitialValues() {
        Set<UUID> result = new HashSet<>();
        result.add(VALUE_P2A1_9);
        result.add(VALUE_P2A2_9);
        result.add(VALUE_P2A3_9);
        result.add(VALUE_P2A4_9);
        result.add(VALUE_P2A5_9);

        result.add(VALUE_P2B1_8);
        result.add(VALUE_P2B2_8);
        result.add(VALUE_P2B3_8);
        result.add(VALUE_P2B4_8);
        result.add(VAlUE_P2B5_8);

        result.add(VALUE_P2C1_8);
        result.add(VALUE_P2C2_8);
        result.add(VALUE_P2C3_8);
        result.add(VALUE_P2C4_8);
        result.add(VALUE_P2C5_8);

        result.add(VALUE_P2D1_8);
        result.add(VALUE_P2D2_8);
        result.add(VALUE_P2D3_8);
        result.add(VALUE_P2D4_8);
        result.add(VALUE_P2D5_8);
        return result;
    }

    @Override
    protected int getDefaultLoadCount() {
        return DEFAULT_LOAD_COUNT;
    }

    @Override
    protected int getDefaultLoadMoreCount() {
        return DEFAULT_LOAD_MORE_COUNT;
    }

    /**
     * Returns string resource ids, not text.
     */
    @Override
    protected int getErrorCompleteRaiAssessmentText() {
        return R.string.ErrorCompleteHc;
    }

    /**
     * The flag picks between the SDA and the application variant of the lock message; the help
     * text below uses the same choice.
     */
    @Override
    protected int getErrorDescriptionLockRaiAssessmentText(boolean isActiveCaseOpenedBySda) {
        if (isActiveCaseOpenedBySda) {
            return R.string.ErrorDescriptionLockHcWithSda;
        } else {
            return R.string.ErrorDescriptionLockHcWithApplication;
        }
    }

    @Override
    protected int getErrorHelpLockRaiAssessmentText(boolean isActiveCaseOpenedBySda) {
        if (isActiveCaseOpenedBySda) {
            return R.string.ErrorHelpLockHcWithSda;
        } else {
            return R.string.ErrorHelpLockHcWithApplication;
        }
    }

    @Override
    protected String getLoadTokenPrefix() {
        return LOAD_TOKEN_PREFIX;
    }

    /**
     * Holds the shared instance so it is created only when getInstance first needs it, by class
     * initialization.
     */
    private static class InstanceHolder {
        private static final HcData instance = new HcData();
    }

}
