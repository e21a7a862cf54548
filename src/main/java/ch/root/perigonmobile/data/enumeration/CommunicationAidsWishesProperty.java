/*
 * Adapts FlaggedEnumProperty to CommunicationAidsWishes by summing a set of flags into one integer
 * and decoding an integer back into a set through CommunicationAidsWishes.fromInt.
 */
package ch.root.perigonmobile.data.enumeration;

import java.util.Set;

public class CommunicationAidsWishesProperty extends FlaggedEnumProperty<CommunicationAidsWishes>
{
    public CommunicationAidsWishesProperty(int value)
    {
        super(value);
    }

    @Override
    public void setValue(Set<CommunicationAidsWishes> enumSet)
    {
        // The sum acts as a bitwise OR because every flag is a separate power of two and the set
        // cannot repeat one, while NONE contributes nothing. Example: {ADVICE, SUPPORT} gives 2 +
        // 4 = 6.
        int value = 0;
        for (CommunicationAidsWishes enumValue : enumSet)
            value += enumValue.getValue();

        setValue(value);
    }

    @Override
    public Set<CommunicationAidsWishes> getEnumSet(int value)
    {
        return CommunicationAidsWishes.fromInt(value);
    }
}
