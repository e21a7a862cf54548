package ch.root.perigonmobile.data.enumeration;

import java.util.Set;

/**
 * Domain implementation for property
 */
public class SectionRelevancesProperty extends FlaggedEnumProperty<SectionRelevances>
{
    public SectionRelevancesProperty(final int value)
    {
        super(value);
    }

    public SectionRelevancesProperty(final SectionRelevances value)
    {
        super(value.getValue());
    }

    /**
     * Combines the flag values into a mask; an empty set gives 0 and NONE adds nothing.
     */
    @Override
    public void setValue(final Set<SectionRelevances> value)
    {
        int sum = 0;
        for (final SectionRelevances e : value)
        {
            sum |= e.getValue();
        }
        setValue(sum);
    }

    @Override
    public Set<SectionRelevances> getEnumSet(int value)
    {
        return SectionRelevances.fromInt(value);
    }
}
