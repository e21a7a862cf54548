/*
 * Binds FlaggedEnumProperty to DangerTypes, packing a set of flags into one integer and unpacking
 * integers through DangerTypes.fromInt.
 */
package ch.root.perigonmobile.data.enumeration;

import java.util.Set;

public class DangerTypesProperty extends FlaggedEnumProperty<DangerTypes>
{
    public DangerTypesProperty(int value)
    {
        super(value);
    }

    @Override
    public void setValue(Set<DangerTypes> enumSet)
    {
        // The flags are distinct powers of two, so the sum equals their bitwise OR, and NONE adds
        // zero. Example: {SUICIDE, OTHER} gives 4 + 8 = 12.
        int value = 0;
        for (DangerTypes enumValue : enumSet)
            value += enumValue.getValue();

        setValue(value);
    }

    @Override
    public Set<DangerTypes> getEnumSet(int value)
    {
        return DangerTypes.fromInt(value);
    }
}
