/*
 * Maps progress report group codes 0 to 3 to constants, with fromValue searching the declared
 * constants for a matching code.
 */
package ch.root.perigonmobile.data.enumeration;

import java.util.Arrays;
import java.util.Objects;

public enum ProgressReportGroupType implements TypeAdapterEnum<ProgressReportGroupType>
{
    TEXT_ONLY(0),
    CARE(1),
    ASSISTANCE(2),
    WOUND_DOCUMENTATION(3),
    ;

    private final int _value;

    ProgressReportGroupType(final int value)
    {
        _value = value;
    }

    @Override
    public int getValue() {
        return _value;
    }

    @Override
    public ProgressReportGroupType fromValue(final int value)
    {
        // Scans all constants for the first whose code equals value, so fromValue(3) gives
        // WOUND_DOCUMENTATION and an unmatched code such as 9 falls back to TEXT_ONLY; the
        // receiver constant does not affect the result.
        return Arrays
                .stream(Objects.requireNonNull(getDeclaringClass().getEnumConstants()))
                .filter(type -> type._value == value)
                .findFirst()
                .orElse(TEXT_ONLY);
    }
}
