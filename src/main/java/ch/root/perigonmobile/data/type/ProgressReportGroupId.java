/*
 * Typed progress report group identifier, created only by fromUuid, whose private constructor tags
 * Id with this class.
 */
package ch.root.perigonmobile.data.type;

import java.util.UUID;

public final class ProgressReportGroupId extends Id
{
    private ProgressReportGroupId(UUID value)
    {
        super(value, ProgressReportGroupId.class);
    }

    public static ProgressReportGroupId fromUuid(final UUID value)
    {
        return new ProgressReportGroupId(value);
    }
}
