package ch.root.perigonmobile.util.workreport.simpledataobjects;

import androidx.annotation.NonNull;

import ch.root.perigonmobile.data.entity.WorkReportItem;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * A work report service item as the distribution sees it. fixedDuration holds the item's quantity
 * in minutes when the item has a fixed duration, and null otherwise.
 */
public final class SimpleWorkReportItem {
    public final UUID workReportItemId;
    public final String productId;
    public final Integer fixedDuration;

    public SimpleWorkReportItem(UUID workReportItemId, String productId, Integer fixedDuration) {
        this.workReportItemId = workReportItemId;
        this.productId = productId;
        this.fixedDuration = fixedDuration;
    }

    public boolean hasFixedDuration() {
        return fixedDuration != null;
    }

    /**
     * Keeps the order of the given items; null gives an empty list, null items are skipped.
     */
    public static List<SimpleWorkReportItem> createSimpleWorkReportItems(List<WorkReportItem> workReportItems) {
        final List<SimpleWorkReportItem> result = new ArrayList<>();
        if (workReportItems != null) {
            for (WorkReportItem item : workReportItems) {
                if (item != null) {
                    final Integer fixedDuration = item.isFixedDuration()
                            ? (item.getQuantity() == null ? 0 : (int) Math.round(item.getQuantity()))
                            : null;
                    result.add(new SimpleWorkReportItem(item.getWorkReportItemId(), item.getProductId(), fixedDuration));
                }
            }
        }
        return result;
    }

    @NonNull
    @Override
    public String toString() {
        return "SimpleWorkReportItem{workReportItemId=" + workReportItemId + ", productId=" + productId + ", fixedDuration=" + fixedDuration + "}";
    }
}
