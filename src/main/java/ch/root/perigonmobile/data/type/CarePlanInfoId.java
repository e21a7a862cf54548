package ch.root.perigonmobile.data.type;

import java.util.UUID;

/**
 * Value object for a care plan info ID.
 */
public class CarePlanInfoId
{
    public final UUID value;

    /**
     * Without an equals override, two instances holding the same UUID compare unequal.
     */
    public CarePlanInfoId(UUID value)
    {
        this.value = value;
    }
}
