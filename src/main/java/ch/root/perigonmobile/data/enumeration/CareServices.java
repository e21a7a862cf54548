/*
 * Models involved care services as bit flags: each constant except NONE owns one power of two,
 * from 1 up to 2^21, and a stored int is the OR of the chosen flags. fromInt decodes such an int
 * into an EnumSet, toString gives the localized label of a single constant, and getValue exposes
 * the raw bit for IBesaEnum. CareServicesProperty builds on fromInt and getValue to move between
 * the int and a set.
 */
package ch.root.perigonmobile.data.enumeration;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.data.IBesaEnum;

import java.util.EnumSet;
import java.util.Set;

public enum CareServices implements IBesaEnum
{
    /**
     * Declaration order matters: the constant for bit n must sit at ordinal n + 1, with NONE at
     * ordinal 0, because fromInt and toString look constants up by that position. A new flag
     * therefore has to be appended with the next power of two.
     */
    NONE(0),
    FAMILY_DOCTOR(1),
    CONSULTANT_SPECIALIST(2),
    OUTPATIENT_CLINIC(4),
    WOUND_EXPERT(8),
    SEOP(16),
    ALS_SUPPORT(32),
    DOMESTIC_ECONOMY(64),
    MEAL_SERVICE(128),
    LUNG_LEAGUE(256),
    CANCER_LEAGUE(512),
    PSYCHO_ONCOLOGY(1024),
    PSYCHIATRY_SPITEX(2048),
    PHYSIOTHERAPY(4096),
    OCCUPATIONAL_THERAPY(8192),
    SOCIAL_SERVICE(16384),
    PRO_SENECTUTE(32768),
    TRANSLATION_SERVICE(65536),
    VOLUNTEERS(131072),
    PASTOR(262144),
    KESB(524288),
    SPIRITUAL_ACCOMPANIMENT(1048576),
    OTHER(2097152);

    /**
     * The single bit this constant stands for, or 0 for NONE.
     */
    private final int _value;

    CareServices(int value)
    {
        _value = value;
    }

    public static Set<CareServices> fromInt(int value)
    {
        // Zero has no bits to decode, so it maps to a set holding only NONE rather than to an
        // empty set.
        if (value == 0)
        {
            return EnumSet.of(NONE);
        }

        CareServices[] enums = CareServices.values();
        Set<CareServices> result = EnumSet.noneOf(CareServices.class);

        // Takes one set bit per pass, lowest first; e.g. 9 (1 + 8) gives index 0 (FAMILY_DOCTOR),
        // then index 3 (WOUND_EXPERT). Only bits 0 to 21 are valid, because bit 22 or higher, or
        // the sign bit, yields an index past the array and throws ArrayIndexOutOfBoundsException.
        while (value != 0)
        {
            int index = Integer.numberOfTrailingZeros(value);
            // reset the lowest one bit
            value ^= Integer.lowestOneBit(value);
            // get the enum at this index
            CareServices openItem = enums[index + 1];
            result.add(openItem);
        }

        return result;
    }

    @Override
    public String toString()
    {
        // NONE has no label of its own and shows the generic unknown label.
        if (_value == 0)
        {
            return PerigonMobileApplication.getInstance().getString(R.string.LabelUnknown);
        }

        int val = _value;
        CareServices[] enums = CareServices.values();
        StringBuilder abbrevationString = new StringBuilder();
        // Each constant holds exactly one bit, so for any constant this loop runs once and no line
        // separator is written.
        while (val != 0)
        {
            int index = Integer.numberOfTrailingZeros(val);
            // reset the lowest one bit
            val ^= Integer.lowestOneBit(val);
            // get the enum at this index
            CareServices b = enums[index + 1];

            if (abbrevationString.toString().length() != 0)
            {
                abbrevationString.append(System.getProperty("line.separator"));
            }

            abbrevationString.append(getEnumString(b));
        }

        return abbrevationString.toString();
    }

    private static String getEnumString(CareServices careServices)
    {
        int id;

        // Maps a flag to its string resource; NONE reaches default and reads as unknown.
        switch (careServices)
        {
            case FAMILY_DOCTOR:
                id = R.string.LabelEnumCareServicesFamilyDoctor;
                break;

            case CONSULTANT_SPECIALIST:
                id = R.string.LabelEnumCareServicesConsultantSpecialist;
                break;

            case OUTPATIENT_CLINIC:
                id = R.string.LabelEnumCareServicesOutpatientClinic;
                break;

            case WOUND_EXPERT:
                id = R.string.LabelEnumCareServicesWoundExpert;
                break;

            case SEOP:
                id = R.string.LabelEnumCareServicesSEOP;
                break;

            case ALS_SUPPORT:
                id = R.string.LabelEnumCareServicesALSSupport;
                break;

            case DOMESTIC_ECONOMY:
                id = R.string.LabelEnumCareServicesDomesticEconomy;
                break;

            case MEAL_SERVICE:
                id = R.string.LabelEnumCareServicesMealService;
                break;

            case LUNG_LEAGUE:
                id = R.string.LabelEnumCareServicesLungLeague;
                break;

            case CANCER_LEAGUE:
                id = R.string.LabelEnumCareServicesCancerLeague;
                break;

            case PSYCHO_ONCOLOGY:
                id = R.string.LabelEnumCareServicesPsychoOncology;
                break;

            case PSYCHIATRY_SPITEX:
                id = R.string.LabelEnumCareServicesPsychiatrySpitex;
                break;

            case PHYSIOTHERAPY:
                id = R.string.LabelEnumCareServicesPhysiotherapy;
                break;

            case OCCUPATIONAL_THERAPY:
                id = R.string.LabelEnumCareServicesOccupationalTherapy;
                break;

            case SOCIAL_SERVICE:
                id = R.string.LabelEnumCareServicesSocialService;
                break;

            case PRO_SENECTUTE:
                id = R.string.LabelEnumCareServicesProSenectute;
                break;

            case TRANSLATION_SERVICE:
                id = R.string.LabelEnumCareServicesTranslationService;
                break;

            case VOLUNTEERS:
                id = R.string.LabelEnumCareServicesVolunteers;
                break;

            case PASTOR:
                id = R.string.LabelEnumCareServicesPastor;
                break;

            case KESB:
                id = R.string.LabelEnumCareServicesKESB;
                break;

            case SPIRITUAL_ACCOMPANIMENT:
                id = R.string.LabelEnumCareServicesSpiritualAccompaniment;
                break;

            case OTHER:
                id = R.string.LabelEnumCareServicesOther;
                break;

            default:
                id = R.string.LabelUnknown;
                break;
        }

        return PerigonMobileApplication.getInstance().getString(id);
    }

    @Override
    public int getValue()
    {
        return _value;
    }
}
