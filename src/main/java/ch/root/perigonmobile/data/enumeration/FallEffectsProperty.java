/*
 * Holds fall effect flags as one int and converts between that int and a Set of FallEffects
 * through FallEffects.fromInt.
 */
package ch.root.perigonmobile.data.enumeration;

import java.util.Set;

public class FallEffectsProperty extends FlaggedEnumProperty<FallEffects> {
    public FallEffectsProperty(int value) {
        super(value);
    }

    @Override
    public void setValue(Set<FallEffects> value) {
        // Each constant has its own bit, so summing equals OR-ing. {NO, OTHER} stores 65, and NONE
        // adds 0. The call below uses the int overload of setValue.
        int intValue = 0;
        for (FallEffects disposal : value)
            intValue += disposal.getValue();
        setValue(intValue);
    }

    @Override
    public Set<FallEffects> getEnumSet(int value) {
        return FallEffects.fromInt(value);
    }
}
