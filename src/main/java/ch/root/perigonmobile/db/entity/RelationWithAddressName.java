/*
 * Holds a relation to another address with its name, position and comment, ordered by position.
 */
package ch.root.perigonmobile.db.entity;

import ch.root.perigonmobile.db.FormalAddressName;

import java.util.List;
import java.util.UUID;

/**
 * The relation between two addresses.
 */
public class RelationWithAddressName implements Comparable<RelationWithAddressName> {
    /**
     * The unique identifier of the address to which this relation refers.
     */
    public final UUID toAddressId;

    public final String relationName;

    public final int position;

    public final String comment;

    public RelationWithAddressName(UUID toAddressId, String relationName, int position, String comment) {
        this.toAddressId = toAddressId;
        this.relationName = relationName;
        this.position = position;
        this.comment = comment;
    }

    /**
     * Mutable and not set by the constructor, so it is null until assigned.
     */
    public List<FormalAddressName> addressName;

    @Override
    public int compareTo(RelationWithAddressName other) {
        // Ascending by position: positions 3 and 1 sort as 1, 3. Integer.compare avoids the
        // overflow a subtraction could hit.
        return Integer.compare(this.position, other.position);
    }
}
