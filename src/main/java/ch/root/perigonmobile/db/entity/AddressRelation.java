/*
 * Holds a named, ordered link from one address to another. It has an optional comment and a
 * validity range given by two local dates. Its fields are mapped from JSON keys by Gson
 * annotations. Column name constants are given for the ids, name, position and comment.
 */
package ch.root.perigonmobile.db.entity;

import com.google.gson.annotations.SerializedName;

import java.util.UUID;

import org.joda.time.LocalDate;

/**
 * Represents a relation between two addresses.
 */
public class AddressRelation {
    /**
     * Package-private column names for the relation's table.
     */
    static final String COLUMN_FROM_ADDRESS_ID = "from_address_id";
    static final String COLUMN_TO_ADDRESS_ID = "to_address_id";
    static final String COLUMN_RELATION_NAME = "relation_name";
    static final String COLUMN_POSITION = "position";
    static final String COLUMN_COMMENT = "comment";

    /**
     * Source side of the relation, read from the "SourceAddressId" key.
     */
    @SerializedName("SourceAddressId")
    public final UUID fromAddressId;

    /**
     * Target side of the relation, read from the "TargetAddressId" key.
     */
    @SerializedName("TargetAddressId")
    public final UUID toAddressId;

    @SerializedName("RelationTypeName")
    public final String relationName;

    /**
     * A primitive int, so it can never be null. It orders relations, as its name and the
     * "Position" key suggest.
     */
    @SerializedName("Position")
    public final int position;

    @SerializedName("Comment")
    public final String comment;

    /**
     * Start and end of the period in which the relation applies, as dates without time of day.
     */
    @SerializedName("ValidFrom")
    public final LocalDate validFrom;

    @SerializedName("ValidThru")
    public final LocalDate validThru;

    public AddressRelation(UUID fromAddressId, UUID toAddressId, String relationName, int position,
        String comment, LocalDate validFrom, LocalDate validThru) {

        this.fromAddressId = fromAddressId;
        this.toAddressId = toAddressId;
        this.relationName = relationName;
        this.position = position;
        this.comment = comment;
        this.validFrom = validFrom;
        this.validThru = validThru;
    }
}
