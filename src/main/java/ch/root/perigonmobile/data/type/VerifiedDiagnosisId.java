/*
 * Verified diagnosis identifier; fromUuid wraps any UUID, null included, and tags the Id base with
 * VerifiedDiagnosisId.class.
 */
package ch.root.perigonmobile.data.type;

import java.util.UUID;

public final class VerifiedDiagnosisId extends Id
{
    private VerifiedDiagnosisId(UUID value)
    {
        super(value, VerifiedDiagnosisId.class);
    }

    public static VerifiedDiagnosisId fromUuid(final UUID value)
    {
        return new VerifiedDiagnosisId(value);
    }
}
