/*
 * Converts the work time rounding rule between its two constants and the stored integers 0 and 1.
 */
package ch.root.perigonmobile.data.enumeration;

/**
 * Represents the rounding rules of this worktime entry
 */
public enum WorkReportRoundingEnum {
    RoundOrderedWithSum(0),
    RoundDownAndDivideToExpensive(1);

    private int value;

    WorkReportRoundingEnum(int value) {
        this.value = value;
    }

    public static WorkReportRoundingEnum fromInt(int value) {
        switch (value) {
            case 0:
                return RoundOrderedWithSum;
            case 1:
                return RoundDownAndDivideToExpensive;
            // Unrecognized integers fall back to RoundOrderedWithSum, the same as 0, so decoding
            // never fails.
            default:
                return RoundOrderedWithSum;
        }
    }

    public int getValue() {
        return value;
    }
}
