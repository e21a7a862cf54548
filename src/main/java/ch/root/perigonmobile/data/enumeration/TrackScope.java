package ch.root.perigonmobile.data.enumeration;

/**
 * Represents the scope for the use of track information in this workreport.
 */
public enum TrackScope {
    Roster(1),
    Schedule(0);

    private int value;

    TrackScope(int value) {
        this.value = value;
    }

    /**
     * Values other than 0 and 1 fall back to Roster, the same as 1.
     */
    public static TrackScope fromInt(int value) {
        switch (value) {
            case 0:
                return Schedule;
            case 1:
                return Roster;
            default:
                return Roster;
        }
    }

    public int getValue() {
        return value;
    }
}
