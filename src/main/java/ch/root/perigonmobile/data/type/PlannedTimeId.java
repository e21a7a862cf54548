/*
 * Typed planned-time identifier; fromUuid is its only way in, and it tags the base Id.
 */
package ch.root.perigonmobile.data.type;

import java.util.UUID;

public final class PlannedTimeId extends Id
{
    private PlannedTimeId(UUID value)
    {
        super(value, PlannedTimeId.class);
    }

    public static PlannedTimeId fromUuid(final UUID value)
    {
        return new PlannedTimeId(value);
    }
}
