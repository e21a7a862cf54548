/*
 * Wraps a UUID as a typed care plan task key, with value equality, hashing and Java serialization
 * support.
 */
package ch.root.perigonmobile.data.type;

import java.io.Serializable;
import java.util.Objects;
import java.util.UUID;

/**
 * Value object for a care plan task ID.
 */
public class CarePlanTaskId implements Serializable
{
    private static final long serialVersionUID = 1L;

    public final UUID value;

    public CarePlanTaskId(UUID value)
    {
        this.value = value;
    }

    /** {@inheritDoc} */
    @Override
    public boolean equals(final Object o)
    {
        if (this == o) { return true; }
        // Using getClass rather than instanceof keeps a subclass instance from equalling a plain
        // CarePlanTaskId.
        if (o == null || getClass() != o.getClass()) { return false; }
        final CarePlanTaskId id = (CarePlanTaskId)o;
        return value.equals(id.value);
    }

    /** {@inheritDoc} */
    @Override
    public int hashCode()
    {
        // Objects.hash tolerates a null value, so hashing an id that wraps null does not throw.
        return Objects.hash(CarePlanTaskId.class.hashCode(), value);
    }

    public UUID asUuid()
    {
        return value;
    }

    public static CarePlanTaskId fromUuid(final UUID value)
    {
        return new CarePlanTaskId(value);
    }
}
