/*
 * Reduces product entities to three immutable fields: the id, the art id and the BFS relevance.
 * The factory converts a list in input order and drops null entries.
 */
package ch.root.perigonmobile.util.workreport.simpledataobjects;

import androidx.annotation.NonNull;

import ch.root.perigonmobile.data.entity.Product;
import ch.root.perigonmobile.data.enumeration.BfsRelevance;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The parts of a {@link Product} that the work report distribution needs.
 */
public final class SimpleProduct {
    /**
     * None of the three fields is checked for null; each keeps exactly what the entity returns.
     */
    public final UUID productId;
    public final String artId;
    public final BfsRelevance bfsRelevance;

    public SimpleProduct(UUID productId, String artId, BfsRelevance bfsRelevance) {
        this.productId = productId;
        this.artId = artId;
        this.bfsRelevance = bfsRelevance;
    }

    /**
     * Null gives an empty list; null products are skipped.
     */
    public static List<SimpleProduct> createSimpleProducts(List<Product> products) {
        // A new ArrayList is built on each call, so a caller may change the result without
        // touching anything else.
        final List<SimpleProduct> result = new ArrayList<>();
        if (products != null) {
            for (Product product : products) {
                if (product != null) {
                    // Example: [p1, null, p2] gives two values, for p1 and then p2.
                    result.add(new SimpleProduct(product.getProductId(), product.getArtId(), product.getBfsRelevance()));
                }
            }
        }
        return result;
    }

    @NonNull
    @Override
    public String toString() {
        return "SimpleProduct{productId=" + productId + ", artId=" + artId + ", bfsRelevance=" + bfsRelevance + "}";
    }
}
