/*
 * Connects well-being section bitmasks to the flagged property base by decoding through
 * WellBeingSections.fromInt.
 */
package ch.root.perigonmobile.data.enumeration;

import java.util.Set;

public class WellBeingSectionsProperty extends FlaggedEnumProperty<WellBeingSections> {
    public WellBeingSectionsProperty(int value) {
        super(value);
    }

    @Override
    public Set<WellBeingSections> getEnumSet(int value) {
        return WellBeingSections.fromInt(value);
    }

    @Override
    public void setValue(Set<WellBeingSections> value) {
        int newValue = 0;

        // Sections are distinct single bits, so adding equals OR-ing. NONE contributes 0, and an
        // empty set stores 0.
        for (WellBeingSections section : value) {
            newValue += section.getValue();
        }

        setValue(newValue);
    }
}
