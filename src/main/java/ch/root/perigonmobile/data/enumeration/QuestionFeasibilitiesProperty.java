/*
 * Stores question feasibility flags as an integer mask in the base property and converts between
 * that mask and sets of QuestionFeasibilities. It also picks one deciding flag from the decoded
 * set, and that flag drives isFeasible.
 */
package ch.root.perigonmobile.data.enumeration;

import java.util.Set;

/**
 * Domain implementation for property
 */
public class QuestionFeasibilitiesProperty extends FlaggedEnumProperty<QuestionFeasibilities>
{
    public QuestionFeasibilitiesProperty(final int value)
    {
        super(value);
    }

    public QuestionFeasibilitiesProperty(final QuestionFeasibilities value)
    {
        super(value.getValue());
    }

    public void setValue(final QuestionFeasibilities value)
    {
        setValue(value.getValue());
    }

    @Override
    public void setValue(final Set<QuestionFeasibilities> value)
    {
        // Adding works like OR here because a Set holds no duplicates and each constant has a
        // distinct bit: {IMPOSSIBLE, CANT_JUDGE} gives 5, and an empty set gives 0.
        int sum = 0;
        for (final QuestionFeasibilities e : value)
        {
            sum += e.getValue();
        }
        setValue(sum);
    }

    @Override
    public Set<QuestionFeasibilities> getEnumSet(int value)
    {
        return QuestionFeasibilities.fromInt(value);
    }

    /**
     * @return feasibility. The first decision is returned
     */
    public QuestionFeasibilities getFeasibility()
    {
        // Flags are checked in a fixed priority order, so a mask of 6 holding REFUSED and
        // CANT_JUDGE returns REFUSED, and a mask of 0 returns NONE.
        final Set<QuestionFeasibilities> decisions = getEnumSet();
        if (decisions.contains(QuestionFeasibilities.IMPOSSIBLE))
            return QuestionFeasibilities.IMPOSSIBLE;
        if (decisions.contains(QuestionFeasibilities.REFUSED))
            return QuestionFeasibilities.REFUSED;
        if (decisions.contains(QuestionFeasibilities.CANT_JUDGE))
            return QuestionFeasibilities.CANT_JUDGE;
        return QuestionFeasibilities.NONE;
    }

    public boolean isFeasible()
    {
        return getFeasibility() == QuestionFeasibilities.NONE;
    }
}
