/*
 * Turns the work report items of a WorkReportDistributorDataPackage into ServiceItems for the
 * duration distributor. Each builder adds exactly one ServiceItem per work report item, in list
 * order, so results line up by index. Items with a fixed duration keep it. The others get a
 * variable-duration item whose default is zero, a planned time product amount scaled by 60 and
 * rounded, or a rounded share of care plan task durations, tagged with the matched product's bfs
 * relevance. Items with no match fall back to zero with BfsRelevance.No. getDefaultDuration reuses
 * the same lookups to give one item's default without building the list.
 */
package ch.root.perigonmobile.util.workreport;

import androidx.core.util.Pair;

import ch.root.perigonmobile.data.entity.CarePlanTaskPlannedTimeStatus;
import ch.root.perigonmobile.data.enumeration.BfsRelevance;
import ch.root.perigonmobile.util.aggregate.Aggregate;
import ch.root.perigonmobile.util.vo.ProductUtils;
import ch.root.perigonmobile.util.workreport.simpledataobjects.SimpleCarePlanTask;
import ch.root.perigonmobile.util.workreport.simpledataobjects.SimpleCarePlanTaskPlannedTime;
import ch.root.perigonmobile.util.workreport.simpledataobjects.SimplePlannedTimeProduct;
import ch.root.perigonmobile.util.workreport.simpledataobjects.SimpleProduct;
import ch.root.perigonmobile.util.workreport.simpledataobjects.SimpleWorkReportItem;
import ch.root.perigonmobile.util.workreport.simpledataobjects.WorkReportDistributorDataPackage;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Factory to create {@link ServiceItem}s.
 */
public final class ServiceItemFactory {

    private ServiceItemFactory() {
        // Hide default constructor.
    }

    /**
     * Creates {@link ServiceItem}s for distribution based on their product and bfs relevance.
     *
     * @param workReportDistributorDataPackageWithEquallyDuration data package which contains information to create the {@link ServiceItem}s for distribution.
     *
     * @return {@link ServiceItem}s for distribution; items without fixed duration get no default duration, so the duration is distributed equally.
     */
    static List<ServiceItem> createServiceItemsWithEquallyDuration(final WorkReportDistributorDataPackage workReportDistributorDataPackageWithEquallyDuration) {
        final List<ServiceItem> serviceItems = new ArrayList<>();
        for (final SimpleWorkReportItem workReportItem : workReportDistributorDataPackageWithEquallyDuration.simpleWorkReportItems) {
            // A fixed duration takes precedence, and such items skip the product lookup entirely.
            if (workReportItem.hasFixedDuration()) {
                serviceItems.add(ServiceItem.createFixedDurationServiceItem(workReportItem.fixedDuration));
            } else {
                // Objects.equals keeps a null artId or productId from throwing. A null productId
                // only matches a product whose artId is also null.
                final SimpleProduct product = Aggregate.of(workReportDistributorDataPackageWithEquallyDuration.simpleProducts)
                                                       .firstOrNull(simpleProduct -> Objects.equals(simpleProduct.artId, workReportItem.productId));
                if (product != null) {
                    // The default stays zero, as the method's contract says, while the product's
                    // bfs relevance is still carried over.
                    serviceItems.add(ServiceItem.createVariableDurationServiceItem(0, product.bfsRelevance));
                } else {
                    // Without a matching product there is no relevance to carry, so the shared
                    // zero/No fallback is used.
                    serviceItems.add(createServiceItemWithNoDuration());
                }
            }
        }

        // Same length and order as simpleWorkReportItems.
        return serviceItems;
    }

    /**
     * Creates {@link ServiceItem}s for distribution based on their {@link ch.root.perigonmobile.data.entity.PlannedTimeProduct}.
     *
     * @param workReportDistributorDataPackage data package which contains information to create the {@link ServiceItem}s for distribution.
     *
     * @return {@link ServiceItem}s for distribution based on the given data package.
     */
    static List<ServiceItem> createServiceItemsBasedOnPlannedTimeProduct(final WorkReportDistributorDataPackage workReportDistributorDataPackage) {
        final List<ServiceItem> serviceItems = new ArrayList<>();
        for (final SimpleWorkReportItem workReportItem : workReportDistributorDataPackage.simpleWorkReportItems) {
            // Records whether a branch produced an item, so the fallback below adds exactly one
            // item when neither did.
            boolean isAdded = false;
            if (workReportItem.hasFixedDuration()) {
                serviceItems.add(ServiceItem.createFixedDurationServiceItem(workReportItem.fixedDuration));
                isAdded = true;
            } else {
                // Null when the item's product or its planned time product is missing. A non-null
                // pair holds the rounded amount and the product's relevance.
                final Pair<Integer, BfsRelevance> plannedTimeDurationWithBfsRelevance = getPlannedTimeDefaultDurationWithBfsRelevance(workReportDistributorDataPackage, workReportItem.productId);
                if (plannedTimeDurationWithBfsRelevance != null) {
                    // A null amount is read as zero instead of being unboxed.
                    final int amount = plannedTimeDurationWithBfsRelevance.first != null ? plannedTimeDurationWithBfsRelevance.first : 0;
                    serviceItems.add(ServiceItem.createVariableDurationServiceItem(amount, plannedTimeDurationWithBfsRelevance.second));
                    isAdded = true;
                }
            }

            // Reached for non-fixed items whose product or planned time product wasn't found.
            if (!isAdded) {
                serviceItems.add(createServiceItemWithNoDuration());
            }
        }

        return serviceItems;
    }

    /**
     * Creates {@link ServiceItem}s for distribution based on their {@link ch.root.perigonmobile.data.entity.CarePlanTask}.
     *
     * @param workReportDistributorDataPackage data package which contains information to create the {@link ServiceItem}s for distribution.
     *
     * @return {@link ServiceItem}s for distribution based on the given data package.
     */
    static List<ServiceItem> createServiceItemsBasedOnCarePlanTask(final WorkReportDistributorDataPackage workReportDistributorDataPackage) {
        final List<ServiceItem> serviceItems = new ArrayList<>();
        for (final SimpleWorkReportItem workReportItem : workReportDistributorDataPackage.simpleWorkReportItems) {
            boolean isAdded = false;
            if (workReportItem.hasFixedDuration()) {
                serviceItems.add(ServiceItem.createFixedDurationServiceItem(workReportItem.fixedDuration));
                isAdded = true;
            } else {
                // Here the product lookup only gates the item and supplies its relevance; the
                // duration itself comes from care plan tasks.
                final SimpleProduct product = Aggregate.of(workReportDistributorDataPackage.simpleProducts)
                                                       .firstOrNull(simpleProduct -> Objects.equals(simpleProduct.artId, workReportItem.productId));
                if (product != null) {
                    // The item's rounded share of its relevance group's care plan task durations;
                    // zero if the product's relevance is null.
                    final int amount = getDefaultDurationShareOfCarePlanTaskDefaultDuration(workReportDistributorDataPackage, workReportItem);
                    serviceItems.add(ServiceItem.createVariableDurationServiceItem(amount, product.bfsRelevance));
                    isAdded = true;
                }
            }

            // Reached for non-fixed items with no matching product.
            if (!isAdded) {
                serviceItems.add(createServiceItemWithNoDuration());
            }
        }

        return serviceItems;
    }

    /**
     * Gets default duration of the given work report item (the part of distributed duration that is allocated as default duration for this item).
     *
     * @param data           data package which contains information to get the default duration.
     * @param workReportItem work report item to get the default duration for.
     *
     * @return default duration of the given work report item.
     */
    public static int getDefaultDuration(final WorkReportDistributorDataPackage data, final SimpleWorkReportItem workReportItem) {
        // A null list counts as having no care plan tasks.
        final boolean itemHasCareplanTasks = data.simpleCarePlanTasks != null && !data.simpleCarePlanTasks.isEmpty();
        int durationOfTaskOrPlannedTime = 0;

        // Planned time products with an amount take precedence over care plan tasks, the same
        // order WorkReportDistributor.distribute uses once a planned time start exists. Fixed
        // duration is not consulted here.
        if (data.hasPlannedTimeProductsWithAmount()) {
            final Pair<Integer, BfsRelevance> plannedTimeDuration = getPlannedTimeDefaultDurationWithBfsRelevance(data, workReportItem.productId);
            // Stays 0 when the item's product or planned time product is missing.
            if (plannedTimeDuration != null && plannedTimeDuration.first != null) {
                durationOfTaskOrPlannedTime = plannedTimeDuration.first;
            }
        } else if (itemHasCareplanTasks) {
            durationOfTaskOrPlannedTime = getDefaultDurationShareOfCarePlanTaskDefaultDuration(data, workReportItem);
        }

        // 0 when neither source applies.
        return durationOfTaskOrPlannedTime;
    }

    /**
     * Two-step lookup. The item's productId is matched against a product's artId, then that
     * product's own productId is matched against the planned time products. Only the first match
     * of each is used, and null is returned if either is missing.
     */
    private static Pair<Integer, BfsRelevance> getPlannedTimeDefaultDurationWithBfsRelevance(final WorkReportDistributorDataPackage workReportDistributorDataPackage, final String productId) {
        final SimpleProduct product = Aggregate.of(workReportDistributorDataPackage.simpleProducts).firstOrNull(p -> p.artId.equals(productId));
        if (product != null) {
            final SimplePlannedTimeProduct plannedTimeProduct = Aggregate.of(workReportDistributorDataPackage.simplePlannedTimeProducts)
                                                                         .firstOrNull(p -> product.productId.equals(p.productId));
            if (plannedTimeProduct != null) {
                // The amount is scaled by 60 and rounded to the nearest integer: 0.75 gives 45,
                // and 1.26 gives 75.6, which becomes 76. Math.round of a double returns a long,
                // hence the int cast.
                final int productDefaultAmountRounded = (int) Math.round(plannedTimeProduct.amount * 60.0);
                return Pair.create(productDefaultAmountRounded, product.bfsRelevance);
            }
        }

        return null;
    }

    /**
     * Shared fallback: a zero default duration with BfsRelevance.No.
     */
    private static ServiceItem createServiceItemWithNoDuration() {
        return ServiceItem.createVariableDurationServiceItem(0, BfsRelevance.No);
    }

    /**
     * Sums the planned durations of this item's tracked care plan tasks and splits that sum
     * equally across every work report item with the same bfs relevance. The shares are rounded
     * with RoundServiceItemOrderedWithSumStrategy, and the integer at this item's position in the
     * group is returned. Example: a sum of 50 over 3 items gives shares of 16.67 each, which the
     * strategy turns into integers.
     */
    private static int getDefaultDurationShareOfCarePlanTaskDefaultDuration(final WorkReportDistributorDataPackage workReportDistributorDataPackage, final SimpleWorkReportItem workReportItem) {
        final int defaultDurationOfWorkReportItem = getDefaultDurationSumFromCarePlanTasks(workReportDistributorDataPackage, workReportItem);

        final BfsRelevance bfsRelevance = getBfsRelevance(workReportDistributorDataPackage, workReportItem.productId);
        // Relevances are compared with ==. Items whose product is missing get null and so only
        // group with each other. If the item itself comes from this list, it is part of its own
        // group.
        final List<SimpleWorkReportItem> itemsWithSameBfsRelevance = Aggregate.of(workReportDistributorDataPackage.simpleWorkReportItems)
                                                                              .where(workReportItem1 -> getBfsRelevance(workReportDistributorDataPackage, workReportItem1.productId) == bfsRelevance)
                                                                              .toList();
        // A null relevance (no matching product) yields 0 and skips the division.
        if (bfsRelevance != null) {
            // Equal share per group member, e.g. 50 / 3 = 16.67. When the item belongs to the
            // list, the size is at least one.
            final double shareOfDuration = (double) defaultDurationOfWorkReportItem / itemsWithSameBfsRelevance.size();
            final List<ServiceDurationDistributor.DistributorElement> distributorElements = Aggregate.of(itemsWithSameBfsRelevance).map(workReportItem1 -> new ServiceDurationDistributor.DistributorElement(bfsRelevance, shareOfDuration)).toList();
            // The rounded values are read back by the same index as itemsWithSameBfsRelevance.
            final List<Integer> distributedNumbers = new RoundServiceItemOrderedWithSumStrategy().round(distributorElements);

            for (int index = 0; index < itemsWithSameBfsRelevance.size(); index++) {
                final SimpleWorkReportItem itemsWithSameBfsRelevanceWorkReportItem = itemsWithSameBfsRelevance.get(index);
                final Integer digit = distributedNumbers.get(index);
                // Items are identified by workReportItemId, not by reference.
                if (itemsWithSameBfsRelevanceWorkReportItem.workReportItemId.equals(workReportItem.workReportItemId)) {
                    return digit;
                }
            }
        }

        // 0 when the relevance is null or no item in the group has this id.
        return 0;
    }

    /**
     * Null when no product's artId equals productId, which puts all unmatched items into one null
     * group.
     */
    private static BfsRelevance getBfsRelevance(final WorkReportDistributorDataPackage workReportDistributorDataPackage, final String productId) {
        final SimpleProduct product = Aggregate.of(workReportDistributorDataPackage.simpleProducts).firstOrNull(p -> Objects.equals(p.artId, productId));
        return product == null ? null : product.bfsRelevance;
    }

    /**
     * Example: tasks of 20 (DONE), 15 (no planned-time entry) and 10 (any other status) sum to 35.
     */
    private static int getDefaultDurationSumFromCarePlanTasks(final WorkReportDistributorDataPackage workReportDistributorDataPackage, final SimpleWorkReportItem workReportItem) {
        int defaultDuration = 0;
        for (final SimpleCarePlanTask carePlanTask : getCarePlanTasks(workReportDistributorDataPackage, workReportItem)) {
            // First planned-time entry for this task id, or null when the task has none.
            final SimpleCarePlanTaskPlannedTime carePlanTaskPlannedTime = Aggregate.of(workReportDistributorDataPackage.simpleCarePlanTaskPlannedTimes)
                                                                                   .firstOrNull(plannedCareTask -> Objects.equals(carePlanTask.carePlanTaskId, plannedCareTask.carePlanTaskId));
            if (shouldTrackCarePlanTask(carePlanTaskPlannedTime)) {
                defaultDuration += carePlanTask.plannedDuration;
            }
        }

        return defaultDuration;
    }

    /**
     * A task without a planned-time entry is counted, as are DONE and PENDING entries; every other
     * status is left out.
     */
    private static boolean shouldTrackCarePlanTask(final SimpleCarePlanTaskPlannedTime carePlanTaskPlannedTime) {
        return carePlanTaskPlannedTime == null ||
               carePlanTaskPlannedTime.status == CarePlanTaskPlannedTimeStatus.DONE || carePlanTaskPlannedTime.status == CarePlanTaskPlannedTimeStatus.PENDING;
    }

    /**
     * Without a matching product, every care plan task is returned. Otherwise only tasks for which
     * ProductUtils.isBfsRelevanceEqualToRaiKlv7Type accepts the product's relevance and the task's
     * raiKlv7Type are kept.
     */
    private static List<SimpleCarePlanTask> getCarePlanTasks(final WorkReportDistributorDataPackage workReportDistributorDataPackage, final SimpleWorkReportItem workReportItem) {
        // On the no-product path this new ArrayList is what gets returned, so callers never
        // receive the package's own list.
        final List<SimpleCarePlanTask> carePlanTasks = new ArrayList<>(workReportDistributorDataPackage.simpleCarePlanTasks);
        final SimpleProduct product = Aggregate.of(workReportDistributorDataPackage.simpleProducts)
                                               .firstOrNull(simpleProduct -> Objects.equals(workReportItem.productId, simpleProduct.artId));
        return (product != null) ?
                Aggregate.of(carePlanTasks)
                         .where(carePlanTask -> ProductUtils.isBfsRelevanceEqualToRaiKlv7Type(product.bfsRelevance,
                                 carePlanTask.raiKlv7Type))
                         .toList() : carePlanTasks;
    }
}
