/*
 * Holds a target's ID, name, description and validity dates in public final fields. The
 * constructor is package-private, so only this package can create instances. The Date objects are
 * stored as given and stay mutable through their own setters.
 */
package ch.root.perigonmobile.cerebral.task.domainentity;

import java.util.Date;
import java.util.UUID;

public class Target {

    public final UUID targetId;
    public final String name;
    public final String description;
    public final Date validFrom;
    public final Date validThrough;

    Target(UUID targetId,
           String name,
           String description,
           Date validFrom,
           Date validThrough) {
        this.targetId = targetId;
        this.name = name;
        this.description = description;
        this.validFrom = validFrom;
        this.validThrough = validThrough;
    }
}
