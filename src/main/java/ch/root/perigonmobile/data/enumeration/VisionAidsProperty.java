/*
 * Connects vision aid bitmasks to the flagged property base by decoding through
 * VisionAids.fromInt.
 */
package ch.root.perigonmobile.data.enumeration;

import java.util.Set;

public class VisionAidsProperty extends FlaggedEnumProperty<VisionAids> {
    public VisionAidsProperty(int value) {
        super(value);
    }

    @Override
    public Set<VisionAids> getEnumSet(int value) {
        return VisionAids.fromInt(value);
    }

    @Override
    public void setValue(Set<VisionAids> value) {
        int newValue = 0;

        // Each flag is a distinct bit, so the sum equals a bitwise OR. NONE adds 0, and an empty
        // set gives 0.
        for (VisionAids aid : value) {
            newValue += aid.getValue();
        }

        setValue(newValue);
    }
}
