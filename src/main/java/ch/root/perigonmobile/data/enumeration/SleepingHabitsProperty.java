/*
 * Holds sleeping habit flags as an integer mask in the base property and converts between that
 * mask and sets of SleepingHabits.
 */
package ch.root.perigonmobile.data.enumeration;

import java.util.Set;

/**
 * Domain implementation for property
 */
public class SleepingHabitsProperty extends FlaggedEnumProperty<SleepingHabits>
{
    public SleepingHabitsProperty(final int value)
    {
        super(value);
    }

    @Override
    public void setValue(final Set<SleepingHabits> value)
    {
        // Each constant has its own bit and a Set has no duplicates, so summing equals OR-ing:
        // {NO, TEA} gives 17.
        int sum = 0;
        for (final SleepingHabits e : value)
        {
            sum += e.getValue();
        }
        setValue(sum);
    }

    @Override
    public Set<SleepingHabits> getEnumSet(int value)
    {
        return SleepingHabits.fromInt(value);
    }
}
