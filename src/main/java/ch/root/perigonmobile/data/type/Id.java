/*
 * Base for typed UUID identifiers: each subclass passes its class as a tag, and equals, hashCode
 * and toString combine the UUID with that tag.
 */
package ch.root.perigonmobile.data.type;

import java.io.Serializable;
import java.util.Objects;
import java.util.UUID;

class Id implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final UUID   _value;
    private final Class<?> _class;

    Id(final UUID value, Class<? extends Id> clazz)
    {
        _value = value;
        _class = clazz;
    }

    /** {@inheritDoc} */
    @Override
    public boolean equals(final Object o)
    {
        if (this == o)
        {
            return true;
        }
        // The exact-class check keeps, for example, a ClientId and a PlannedTimeId holding the
        // same UUID unequal.
        if (o == null || getClass() != o.getClass())
        {
            return false;
        }
        final Id id = (Id)o;
        return _value.equals(id._value) && _class.equals(id._class);
    }

    /** {@inheritDoc} */
    @Override
    public int hashCode()
    {
        return Objects.hash(_value, _class);
    }

    public UUID asUuid()
    {
        return _value;
    }

    /** {@inheritDoc} */
    @Override
    public String toString()
    {
        // Gives text such as <uuid>@ClientId; a null UUID prints as null.
        return _value + "@" + _class.getSimpleName();
    }
}
