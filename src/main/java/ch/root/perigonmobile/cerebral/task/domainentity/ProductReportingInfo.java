/*
 * Pairs a product ID string with its BfsRelevance category in two public final fields, with no
 * behavior beyond holding them.
 */
package ch.root.perigonmobile.cerebral.task.domainentity;

import ch.root.perigonmobile.data.enumeration.BfsRelevance;

public class ProductReportingInfo {
    public final String productId;
    public final BfsRelevance category;

    public ProductReportingInfo(String productId, BfsRelevance category) {
        this.productId = productId;
        this.category = category;
    }
}
