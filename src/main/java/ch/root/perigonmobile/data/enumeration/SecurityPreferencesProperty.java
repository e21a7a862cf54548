/*
 * Holds security preference flags as an integer mask in the base property and converts between
 * that mask and sets of SecurityPreferences.
 */
package ch.root.perigonmobile.data.enumeration;

import java.util.Set;

/**
 * Domain implementation for property
 */
public class SecurityPreferencesProperty extends FlaggedEnumProperty<SecurityPreferences>
{
    public SecurityPreferencesProperty(final int value)
    {
        super(value);
    }

    @Override
    public void setValue(final Set<SecurityPreferences> value)
    {
        // Each constant has its own bit and a Set has no duplicates, so summing equals OR-ing:
        // {CALL, INFECT} gives 9.
        int sum = 0;
        for (final SecurityPreferences e : value)
        {
            sum += e.getValue();
        }
        setValue(sum);
    }

    @Override
    public Set<SecurityPreferences> getEnumSet(int value)
    {
        return SecurityPreferences.fromInt(value);
    }
}
