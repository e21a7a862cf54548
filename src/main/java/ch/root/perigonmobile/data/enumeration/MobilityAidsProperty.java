/*
 * Stores a MobilityAids set as one summed integer and rebuilds the set via MobilityAids.fromInt.
 */
package ch.root.perigonmobile.data.enumeration;

import java.util.Set;

public class MobilityAidsProperty extends FlaggedEnumProperty<MobilityAids> {

    public MobilityAidsProperty(int value) {
        super(value);
    }

    /**
     * Distinct power-of-two flags make the sum act as a bitwise OR: {STICK, WHEELCHAIR} gives 2 +
     * 16 = 18.
     */
    @Override
    public void setValue(Set<MobilityAids> value) {
        int enumIntValue = 0;
        for (MobilityAids mobilityAid : value) {
            enumIntValue += mobilityAid.getValue();
        }
        setValue(enumIntValue);
    }

    @Override
    public Set<MobilityAids> getEnumSet(int value) {
        return MobilityAids.fromInt(value);
    }
}
