/*
 * Converts where a new work time entry is placed to and from the stored integers 0 and 1.
 */
package ch.root.perigonmobile.data.enumeration;

/**
 * Represents the position of the new entry in worktime
 */
public enum  WorkReportCreatePositionEnum {
    CurrentTime(0),
    Top(1);

    private int value;

    WorkReportCreatePositionEnum(int value) {
        this.value = value;
    }

    public static WorkReportCreatePositionEnum fromInt(int value) {
        switch (value) {
            case 0:
                return CurrentTime;
            case 1:
                return Top;
            // Any other integer falls back to CurrentTime, the same as 0.
            default:
                return CurrentTime;
        }
    }

    public int getValue() {
        return value;
    }
}
