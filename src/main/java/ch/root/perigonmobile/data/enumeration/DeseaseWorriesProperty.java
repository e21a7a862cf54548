/*
 * Binds FlaggedEnumProperty to DeseaseWorries by summing a set of flags into one integer and
 * decoding integers through DeseaseWorries.fromInt.
 */
package ch.root.perigonmobile.data.enumeration;

import java.util.Set;

public class DeseaseWorriesProperty extends FlaggedEnumProperty<DeseaseWorries>
{
    public DeseaseWorriesProperty(int value)
    {
        super(value);
    }

    @Override
    public void setValue(Set<DeseaseWorries> enumSet)
    {
        // Because the flags are distinct powers of two and the set holds no duplicates, the sum
        // equals their OR, and NONE adds zero. Example: {PAINS, OTHER} gives 8 + 32 = 40.
        int value = 0;
        for (DeseaseWorries enumValue : enumSet)
            value += enumValue.getValue();

        setValue(value);
    }

    @Override
    public Set<DeseaseWorries> getEnumSet(int value)
    {
        return DeseaseWorries.fromInt(value);
    }
}
