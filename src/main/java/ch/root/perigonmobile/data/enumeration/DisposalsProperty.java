/*
 * Stores a Disposals flag set as a single int and converts between that int and a Set of
 * Disposals, leaving the storage itself to FlaggedEnumProperty.
 */
package ch.root.perigonmobile.data.enumeration;

import java.util.Set;

public class DisposalsProperty extends FlaggedEnumProperty<Disposals>
{
    public DisposalsProperty(int value)
    {
        super(value);
    }

    @Override
    public void setValue(Set<Disposals> value)
    {
        // Adds each constant's getValue() into one int. The call below resolves to the int
        // overload of setValue, so it stores the sum and does not recurse.
        int intValue = 0;
        for (Disposals disposal : value)
            intValue += disposal.getValue();
        setValue(intValue);
    }

    @Override
    public Set<Disposals> getEnumSet(int value)
    {
        return Disposals.fromInt(value);
    }
}
