package ch.root.perigonmobile.data.enumeration;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.data.IBesaEnum;

import java.util.EnumSet;
import java.util.Set;

/**
 * Flagged enumeration of the non-care activities a client needs support in.
 */
public enum NonCareActivities implements IBesaEnum {

    /**
     * Indicates that there is no data.
     */
    NONE(0),

    /**
     * Indicates "No".
     */
    NO(1),

    /**
     * The client needs support in "Meal preparation".
     */
    MEAL_PREPARATION(2),

    /**
     * The client needs support in "Household cleaning / shopping".
     */
    HOUSEHOLD_CLEANING_SHOPPING(4),

    /**
     * The client needs support in "Contacting".
     */
    CONTACTING(8),

    /**
     * The client needs support in "Personal administration".
     */
    PERSONAL_ADMINISTRATION(16),

    /**
     * The client needs support in "Activities".
     */
    ACTIVITY(32),

    /**
     * The client needs support in "Outside mobility".
     */
    OUTSIDE_MOBILITY(64);

    private final int _value;

    private NonCareActivities(int value) {
        _value = value;
    }

    /**
     * Transforms a integer to a Set of NonCareActivities with the specified value.
     *
     * @param value The integer value to transformed.
     * @return The set of NonCareActivities.
     */
    public static Set<NonCareActivities> fromInt(int value) {
        // Zero decodes to the one-element set {NONE}, never to an empty set.
        if (value == 0) return EnumSet.of(NonCareActivities.NONE);

        // values() is indexed by bit position, so constants must stay declared in bit order with
        // NONE first. Example: 40 = 32 | 8 has bits 5 and 3, which give ordinals 6 and 4, so
        // {CONTACTING, ACTIVITY}.
        NonCareActivities[] enums = NonCareActivities.values();
        EnumSet<NonCareActivities> enumSet = EnumSet.noneOf(NonCareActivities.class);

        // bit n maps to the constant at ordinal n + 1 (NONE sits at ordinal 0)
        while (value != 0) {
            int lowestBitPosition = Integer.numberOfTrailingZeros(value);
            value ^= Integer.lowestOneBit(value);
            // A bit above bit 6 indexes past OUTSIDE_MOBILITY and throws
            // ArrayIndexOutOfBoundsException. That covers any value of 128 or more and any
            // negative value.
            enumSet.add(enums[lowestBitPosition + 1]);
        }

        return enumSet;
    }

    @Override
    public int getValue() {
        return _value;
    }

    @Override
    public String toString() {
        // NONE carries no bit, so it gets the generic unknown label and skips the loop.
        if (getValue() == 0) {
            return PerigonMobileApplication.getInstance().getString(R.string.LabelUnknown);
        }

        int valueLeft = getValue();
        NonCareActivities[] enums = NonCareActivities.values();
        StringBuilder stringBuilder = new StringBuilder();

        // Each constant holds one bit, so the loop runs once. ACTIVITY(32) has bit 5, ordinal 6,
        // and yields its own label.
        while (valueLeft != 0) {
            int lowestBitPosition = Integer.numberOfTrailingZeros(valueLeft);
            valueLeft ^= Integer.lowestOneBit(valueLeft);
            if (!stringBuilder.toString().isEmpty()) {
                stringBuilder.append(System.getProperty("line.separator"));
            }
            stringBuilder.append(NonCareActivities.getEnumString(enums[lowestBitPosition + 1]));
        }

        return stringBuilder.toString();
    }

    /**
     * Gets an enumeration value as a localized string.
     *
     * @param enumValue The enumeration value.
     * @return The localized string of the enumeration value.
     */
    private static String getEnumString(NonCareActivities enumValue) {
        int id;

        switch (enumValue) {
            case NO:
                id = R.string.LabelEnumNonCareActivitiesNo;
                break;
            case MEAL_PREPARATION:
                id = R.string.LabelEnumNonCareActivitiesMealPreparation;
                break;
            case HOUSEHOLD_CLEANING_SHOPPING:
                id = R.string.LabelEnumNonCareActivitiesHouseholdCleaningShopping;
                break;
            case CONTACTING:
                id = R.string.LabelEnumNonCareActivitiesContacting;
                break;
            case PERSONAL_ADMINISTRATION:
                id = R.string.LabelEnumNonCareActivitiesPersonalAdministration;
                break;
            case ACTIVITY:
                id = R.string.LabelEnumNonCareActivitiesActivity;
                break;
            case OUTSIDE_MOBILITY:
                id = R.string.LabelEnumNonCareActivitiesOutsideMobility;
                break;
            // Among the current constants only NONE reaches this branch.
            default:
                id = R.string.LabelUnknown;
        }
        return PerigonMobileApplication.getInstance().getString(id);
    }
}
