/*
 * Binds FlaggedEnumProperty to Damages by packing a set into one flag integer and decoding an
 * integer through Damages.fromInt.
 */
package ch.root.perigonmobile.data.enumeration;

import java.util.Set;

public class DamagesProperty extends FlaggedEnumProperty<Damages>
{
    public DamagesProperty(int value)
    {
        super(value);
    }

    @Override
    public void setValue(Set<Damages> enumSet)
    {
        // Adding the values equals OR-ing them, since the flags are distinct powers of two and
        // NONE is zero. Example: {PRESSURE_ULCER, FALL_HAZARDS} gives 2 + 16 = 18.
        int value = 0;
        for (Damages enumValue : enumSet)
            value += enumValue.getValue();

        setValue(value);
    }

    @Override
    public Set<Damages> getEnumSet(int value)
    {
        return Damages.fromInt(value);
    }
}
