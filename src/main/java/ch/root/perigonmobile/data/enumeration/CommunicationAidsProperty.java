/*
 * Adapts FlaggedEnumProperty to CommunicationAids, packing a set of constants into one flag
 * integer and unpacking an integer through CommunicationAids.fromInt.
 */
package ch.root.perigonmobile.data.enumeration;

import java.util.Set;

public class CommunicationAidsProperty extends FlaggedEnumProperty<CommunicationAids>
{
    public CommunicationAidsProperty(int value)
    {
        super(value);
    }

    @Override
    public void setValue(Set<CommunicationAids> enumSet)
    {
        // Summing gives the same result as OR-ing because each constant is a distinct power of two
        // and a set holds no repeats, while NONE adds zero. Example: {NO, OTHER} gives 1 + 8 = 9.
        int value = 0;
        for (CommunicationAids enumValue : enumSet)
            value += enumValue.getValue();

        setValue(value);
    }

    @Override
    public Set<CommunicationAids> getEnumSet(int value)
    {
        return CommunicationAids.fromInt(value);
    }
}
