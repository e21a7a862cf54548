/*
 * Holds one link between an assignment and a product. No equality override is given.
 */
package ch.root.perigonmobile.db.entity;

import java.util.UUID;

public class AssignmentToProduct {
    public static final String COLUMN_ASSIGNMENT_ID = "assignment_id";
    public static final String COLUMN_PRODUCT_ID = "product_id";

    public final UUID assignmentId;

    public final UUID productId;

    public AssignmentToProduct(UUID assignmentId, UUID productId) {
        this.assignmentId = assignmentId;
        this.productId = productId;
    }
}
