/*
 * Typed client identifier created only through its factories, which tag the shared Id base with
 * ClientId.class.
 */
package ch.root.perigonmobile.data.type;

import java.util.UUID;

public final class ClientId extends Id
{
    private ClientId(UUID value)
    {
        super(value, ClientId.class);
    }

    public static ClientId fromUuid(final UUID value)
    {
        return new ClientId(value);
    }

    public static ClientId fromUuidOrNull(final UUID value)
    {
        // A null UUID gives a null id rather than an id wrapping null.
        return (value == null) ? null : new ClientId(value);
    }
}
