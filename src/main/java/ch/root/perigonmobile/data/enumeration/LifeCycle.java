/*
 * Converts between integer codes and two lifetime scopes, session and application.
 */
package ch.root.perigonmobile.data.enumeration;

public enum LifeCycle {
    SESSION(0),
    APPLICATION(1);

    private int _value;

    private LifeCycle(int value) {
        _value = value;
    }

    /**
     * Only 1 yields APPLICATION; every other code, such as 5 or -1, falls back to SESSION.
     */
    public static LifeCycle fromInt(int value) {
        switch (value) {
            case 1:
                return APPLICATION;
            default:
                return SESSION;
        }
    }

    public int getValue() {
        return _value;
    }
}
