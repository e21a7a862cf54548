/*
 * Holds dressing support flags as one int and converts between that int and a Set of
 * DressingSupports, through each constant's value and DressingSupports.fromInt.
 */
package ch.root.perigonmobile.data.enumeration;

import java.util.Set;

public class DressingSupportsProperty extends FlaggedEnumProperty<DressingSupports> {
    public DressingSupportsProperty(int value) {
        super(value);
    }

    @Override
    public void setValue(Set<DressingSupports> value) {
        // Each constant has its own bit, so summing is the same as OR-ing. {DRESS, UNDRESS} stores
        // 3, and NONE adds nothing. The call below uses the int overload of setValue.
        int intValue = 0;
        for (DressingSupports foodAid : value)
            intValue += foodAid.getValue();
        setValue(intValue);
    }

    @Override
    public Set<DressingSupports> getEnumSet(int value) {
        return DressingSupports.fromInt(value);
    }
}
