/*
 * Progress report identifier built only through fromUuid, so ids of other kinds never equal it.
 */
package ch.root.perigonmobile.data.type;

import java.util.UUID;

public final class ProgressReportId extends Id
{
    private ProgressReportId(UUID value)
    {
        super(value, ProgressReportId.class);
    }

    public static ProgressReportId fromUuid(final UUID value)
    {
        return new ProgressReportId(value);
    }
}
