package ch.root.perigonmobile.util.workreport.simpledataobjects;

import androidx.annotation.NonNull;

import ch.root.perigonmobile.data.entity.PlannedTime_Product;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The product of a planned time with its planned amount in hours; a missing amount counts as 0.
 */
public final class SimplePlannedTimeProduct {
    public final UUID productId;
    public final double amount;

    public SimplePlannedTimeProduct(UUID productId, Double amount) {
        this.productId = productId;
        this.amount = amount == null ? 0 : amount;
    }

    /**
     * Null gives an empty list; null entries are skipped.
     */
    public static List<SimplePlannedTimeProduct> createSimplePlannedTimeProducts(List<PlannedTime_Product> plannedTimeProducts) {
        final List<SimplePlannedTimeProduct> result = new ArrayList<>();
        if (plannedTimeProducts != null) {
            for (PlannedTime_Product plannedTimeProduct : plannedTimeProducts) {
                if (plannedTimeProduct != null) {
                    result.add(new SimplePlannedTimeProduct(plannedTimeProduct.getProductId(), plannedTimeProduct.getAmount()));
                }
            }
        }
        return result;
    }

    @NonNull
    @Override
    public String toString() {
        return "SimplePlannedTimeProduct{productId=" + productId + ", amount=" + amount + "}";
    }
}
