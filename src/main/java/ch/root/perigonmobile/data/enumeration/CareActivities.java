/*
 * Models care activities as bit flags: each constant except NONE owns one power of two, and a
 * stored int is the OR of the chosen flags. fromInt decodes such an int into an EnumSet, toString
 * gives the localized label of a single constant, and getValue exposes the raw bit for IBesaEnum.
 * NO is a flag of its own, with value 1, and is distinct from NONE.
 */
package ch.root.perigonmobile.data.enumeration;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.data.IBesaEnum;

import java.util.EnumSet;
import java.util.Set;

public enum CareActivities implements IBesaEnum {
    /**
     * Declaration order matters: the constant for bit n must sit at ordinal n + 1, with NONE at
     * ordinal 0, because fromInt and toString look constants up by that position.
     */
    NONE(0),
    NO(1),
    BODY_CARE(2),
    CLOTHING(4),
    EXCREMENT(8),
    MOVEMENT(16),
    SELF_FOREIGN_ENDANGERMENT(32),
    EAT_DRINK(64),
    MEDICAMENT_MANAGEMENT(128),
    THERAPIES_DIAGNOSTIC(256),
    DOCTOR_ESCORT(512),
    OTHER(1024);

    /**
     * The single bit this constant stands for, or 0 for NONE.
     */
    private final int _value;

    CareActivities(int value) {
        _value = value;
    }

    public static Set<CareActivities> fromInt(int value) {
        // Zero has no bits to decode, so it maps to a set holding only NONE rather than to an
        // empty set.
        if (value == 0) {
            return EnumSet.of(NONE);
        }

        CareActivities[] enums = CareActivities.values();
        Set<CareActivities> result = EnumSet.noneOf(CareActivities.class);

        // Takes one set bit per pass, lowest first; e.g. 66 (2 + 64) gives index 1 (BODY_CARE),
        // then index 6 (EAT_DRINK). Only bits 0 to 10 are valid, because a higher bit or the sign
        // bit yields an index past the array and throws ArrayIndexOutOfBoundsException.
        while (value != 0) {
            int index = Integer.numberOfTrailingZeros(value);
            // reset the lowest one bit
            value ^= Integer.lowestOneBit(value);
            // get the enum at this index
            CareActivities openItem = enums[index + 1];
            result.add(openItem);
        }
        return result;
    }

    private static String getEnumString(CareActivities c) {
        int id;
        // Maps a flag to its string resource; NONE reaches default and reads as unknown.
        switch (c) {
            case NO:
                id = R.string.LabelEnumCareActivitiesNo;
                break;

            case BODY_CARE:
                id = R.string.LabelEnumCareActivitiesBodyCare;
                break;

            case CLOTHING:
                id = R.string.LabelEnumCareActivitiesClothing;
                break;

            case EXCREMENT:
                id = R.string.LabelEnumCareActivitiesExcrement;
                break;

            case MOVEMENT:
                id = R.string.LabelEnumCareActivitiesMovement;
                break;

            case SELF_FOREIGN_ENDANGERMENT:
                id = R.string.LabelEnumCareActivitiesSelfForeignEndangerment;
                break;

            case EAT_DRINK:
                id = R.string.LabelEnumCareActivitiesEatDrink;
                break;

            case MEDICAMENT_MANAGEMENT:
                id = R.string.LabelEnumCareActivitiesMedicamentManagement;
                break;

            case THERAPIES_DIAGNOSTIC:
                id = R.string.LabelEnumCareActivitiesTherapiesDiagnostic;
                break;

            case DOCTOR_ESCORT:
                id = R.string.LabelEnumCareActivitiesDoctorEscort;
                break;

            case OTHER:
                id = R.string.LabelEnumCareActivitiesOther;
                break;

            default:
                id = R.string.LabelUnknown;
                break;
        }

        return PerigonMobileApplication.getInstance().getString(id);
    }

    @Override
    public String toString() {
        // NONE has no label of its own and shows the generic unknown label.
        if (_value == 0) {
            return PerigonMobileApplication.getInstance().getString(R.string.LabelUnknown);
        }

        int val = _value;
        CareActivities[] enums = CareActivities.values();
        StringBuilder abbrevationString = new StringBuilder();
        // Each constant holds exactly one bit, so for any constant this loop runs once and no line
        // separator is written.
        while (val != 0) {
            int index = Integer.numberOfTrailingZeros(val);
            // reset the lowest one bit
            val ^= Integer.lowestOneBit(val);
            // get the enum at this index
            CareActivities b = enums[index + 1];

            if (abbrevationString.toString().length() != 0) {
                abbrevationString.append(System.getProperty("line.separator"));
            }

            abbrevationString.append(getEnumString(b));
        }

        return abbrevationString.toString();
    }

    @Override
    public int getValue() {
        return _value;
    }
}
