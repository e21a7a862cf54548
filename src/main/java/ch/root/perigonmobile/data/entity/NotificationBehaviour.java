/*
 * Notification modes with fixed integer codes; fromInt turns a stored code back into a mode.
 */
package ch.root.perigonmobile.data.entity;

public enum NotificationBehaviour {

    Disabled(0),
    Interval(1),
    IntervalLongPolling(2);

    private int value;

    NotificationBehaviour(int value) {
        this.value = value;
    }

    public static NotificationBehaviour fromInt(int value) {
        switch (value) {
            case 0:
                return Disabled;
            case 1:
                return Interval;
            case 2:
                return IntervalLongPolling;
            default:
                // Any unknown code falls back to Disabled rather than failing.
                return Disabled;
        }
    }

    public int getValue() {
        return value;
    }
}
