/*
 * Holds excretion aid flags as one int and converts between that int and a Set of ExcretionAids,
 * decoding through ExcretionAids.fromInt.
 */
package ch.root.perigonmobile.data.enumeration;

import java.util.Set;

public class ExcretionAidsProperty extends FlaggedEnumProperty<ExcretionAids> {
    public ExcretionAidsProperty(int value) {
        super(value);
    }

    @Override
    public void setValue(Set<ExcretionAids> value) {
        // The distinct single-bit values make the sum equal to a bitwise OR. {NO, COMMODE} stores
        // 5, and NONE adds 0. The call below resolves to the int overload of setValue.
        int intValue = 0;
        for (ExcretionAids disposal : value)
            intValue += disposal.getValue();
        setValue(intValue);
    }

    @Override
    public Set<ExcretionAids> getEnumSet(int value) {
        return ExcretionAids.fromInt(value);
    }
}
