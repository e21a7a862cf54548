/*
 * Wraps a UUID as a typed, immutable address identifier with equality and hashing based on the
 * UUID, so two AddressId objects holding equal UUIDs are equal and hash alike. Instances come only
 * from create, which returns null for a null UUID.
 */
package ch.root.perigonmobile.data.type;

import java.io.Serializable;
import java.util.Objects;
import java.util.UUID;

public final class AddressId implements Serializable
{
    private static final long serialVersionUID = 1L;

    public final UUID value;

    /**
     * Private so that create is the only way in and no instance ever holds a null value.
     */
    private AddressId(UUID value)
    {
        this.value = value;
    }

    /**
     * Returns null for a null UUID instead of wrapping null.
     */
    public static AddressId create(final UUID value)
    {
        return (value == null) ? null : new AddressId(value);
    }

    /** {@inheritDoc} */
    @Override
    public boolean equals(final Object o)
    {
        if (this == o)
        {
            return true;
        }
        if (o == null || getClass() != o.getClass())
        {
            return false;
        }
        // value is never null here, because create never wraps null and the constructor is
        // private.
        return value.equals(((AddressId)o).value);
    }

    /** {@inheritDoc} */
    @Override
    public int hashCode()
    {
        // Hashes only the UUID, so ids that are equal by equals also share a hash code.
        return Objects.hash(value);
    }

    /** {@inheritDoc} */
    @Override
    public String toString()
    {
        // Prints the UUID followed by the suffix, e.g. UUID u gives u + "@AddressId".
        return value + "@AddressId";
    }
}
