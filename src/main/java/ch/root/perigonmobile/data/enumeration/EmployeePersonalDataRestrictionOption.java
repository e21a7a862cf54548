/*
 * Maps the employee personal data restriction options to and from an int code, with RESTRICTED as
 * the fallback.
 */
package ch.root.perigonmobile.data.enumeration;

public enum EmployeePersonalDataRestrictionOption {
    RESTRICTED(0),
    NO_RESTRICTIONS_IF_ALSO_CUSTOMER(1),
    NO_RESTRICTIONS(2);

    private final int _value;

    private EmployeePersonalDataRestrictionOption(int value) {
        _value = value;
    }

    public static EmployeePersonalDataRestrictionOption fromInt(int value) {
        // Any code other than 1 or 2, including 0, negative and unknown codes, gives RESTRICTED.
        switch (value) {
            case 1:
                return NO_RESTRICTIONS_IF_ALSO_CUSTOMER;
            case 2:
                return NO_RESTRICTIONS;
            default:
                return RESTRICTED;
        }
    }

    public int getValue() {
        return _value;
    }
}
