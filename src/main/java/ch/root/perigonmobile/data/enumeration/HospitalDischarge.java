/*
 * Converts a packed integer of hospital discharge flags to a set of constants and back, and gives
 * each constant a localized label. fromInt and toString both read bit position k as values()[k +
 * 1], so constants must follow NONE in bit order. fromInt returns the concrete EnumSet type.
 * Labels come from string resources via the application instance.
 */
package ch.root.perigonmobile.data.enumeration;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.data.IBesaEnum;

import java.util.EnumSet;

public enum HospitalDischarge implements IBesaEnum {

    /**
     * NONE must stay first, each later constant holding the next power of two; reordering changes
     * how stored integers decode.
     */
    NONE(0),
    NO(1),
    LAST_FOURTEEN_DAYS(2),
    MORE_THAN_FOURTEEN_DAYS(4),
    DOCTOR_REPORT(8),
    CARE_REPORT(16);

    private final int _value;

    HospitalDischarge(int value) {
        _value = value;
    }

    /**
     * Clears the lowest set bit each round: 10 has positions 1 and 3, giving LAST_FOURTEEN_DAYS
     * and DOCTOR_REPORT. Zero yields {NONE}; a set bit above 16 runs beyond values() and throws
     * ArrayIndexOutOfBoundsException.
     */
    public static EnumSet<HospitalDischarge> fromInt(int value) {
        if(value == 0)
            return EnumSet.of(NONE);

        final HospitalDischarge[] tops = values();
        EnumSet<HospitalDischarge> result = EnumSet.noneOf(HospitalDischarge.class);

        while(value != 0) {
            int i = Integer.numberOfTrailingZeros(value);
            value ^= Integer.lowestOneBit(value);
            result.add(tops[i + 1]);
        }
        return result;
    }

    /**
     * Returns a string containing all the translated flags of the source integer
     */
    @Override
    public String toString() {
        // A constant holds at most one bit, so the loop produces one label with no separator; NONE
        // returns the unknown label directly.
        int i = _value;
        if(i == 0)
            return PerigonMobileApplication.getInstance().getString(R.string.LabelUnknown);

        HospitalDischarge[] values = values();
        StringBuilder sb = new StringBuilder();
        while (i != 0) {
            int highestOneBit = i ^ Integer.lowestOneBit(i);
            int position = Integer.numberOfTrailingZeros(i);
            i = highestOneBit;
            if(sb.toString().length() != 0)
                sb.append(System.getProperty("line.separator"));
            HospitalDischarge enumValue = values[position + 1];
            sb.append(getEnumString(enumValue));
        }
        return sb.toString();
    }

    private static String getEnumString(HospitalDischarge enumValue) {
        switch(enumValue)
        {
            case NO:
                return PerigonMobileApplication.getInstance().getString(R.string.LabelEnumHospitalDischargeNo);
            case LAST_FOURTEEN_DAYS:
                return PerigonMobileApplication.getInstance().getString(R.string.LabelEnumHospitalDischargeLastFourteenDays);
            case MORE_THAN_FOURTEEN_DAYS:
                return PerigonMobileApplication.getInstance().getString(R.string.LabelEnumHospitalDischargeMoreThanFourteenDays);
            case DOCTOR_REPORT:
                return PerigonMobileApplication.getInstance().getString(R.string.LabelEnumHospitalDischargeDoctorReport);
            case CARE_REPORT:
                return PerigonMobileApplication.getInstance().getString(R.string.LabelEnumHospitalDischargeCareReport);
            default:
                return PerigonMobileApplication.getInstance().getString(R.string.LabelUnknown);
        }
    }

    @Override
    public int getValue() {
        return _value;
    }

}
