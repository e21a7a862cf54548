/*
 * Builds a new work report group with one work report item per product planned for a planned time.
 * The public createWorkReportGroup keeps the planned products whose combination with the planned
 * time's customer is allowed and narrows them to mandatory ones when any exist. The private
 * overload then sorts them and creates the items one after another from the start date. Service
 * items are laid back to back, each service's quantity in minutes moving the start of the next
 * item. Product, care plan and work report data are read through the PerigonMobileApplication and
 * WorkReportData singletons.
 */
package ch.root.perigonmobile.redesignadapter;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.data.entity.CarePlanTask;
import ch.root.perigonmobile.data.entity.Customer;
import ch.root.perigonmobile.data.entity.PlannedTime;
import ch.root.perigonmobile.data.entity.PlannedTime_Product;
import ch.root.perigonmobile.data.entity.Product;
import ch.root.perigonmobile.data.entity.WorkReportGroup;
import ch.root.perigonmobile.data.entity.WorkReportItem;
import ch.root.perigonmobile.productdata.ProductData;
import ch.root.perigonmobile.util.ObjectUtils;
import ch.root.perigonmobile.util.aggregate.Aggregate;
import ch.root.perigonmobile.util.vo.ProductUtils;
import ch.root.perigonmobile.workreportdata.WorkReportData;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.joda.time.DateTime;

final class WorkReportGroupCreator {
    private WorkReportGroupCreator() {}

    /**
     * Returns null when no eligible product remains, otherwise the created group. The choice
     * between planned amounts and care plan durations is made over all eligible products, not only
     * the ones kept for the start.
     */
    public static WorkReportGroup createWorkReportGroup(
            PlannedTime plannedTime,
            Customer customer,
            boolean isDefaultCustomer,
            Date startDateTime,
            boolean ignoreInitialDuration,
            WorkReportData.ServiceQuantityTypeCreateBehaviour serviceQuantityTypeCreateBehaviour) throws Exception {
        // Only products whose combination with the customer is allowed for work reports are considered
        List<PlannedTime_Product> plannedTimeProducts = getEligiblePlannedTimeProducts(plannedTime.getPlannedTimeId());

        // Determine the start date of the time interval. If there is no start date given, fall back to the current time.
        DateTime actualStartDate = ObjectUtils.ifNull(new DateTime(startDateTime), new DateTime());
        List<PlannedTime_Product> filteredPlannedTimeProducts = getPlannedTimeProductsForStart(plannedTimeProducts, actualStartDate);
        // The narrowing falls back to the full list, so this is empty only when no product was
        // eligible at all.
        if (filteredPlannedTimeProducts.isEmpty()) {
            return null;
        }

        return createWorkReportGroup(
                plannedTime,
                customer,
                isDefaultCustomer,
                ignoreInitialDuration,
                serviceQuantityTypeCreateBehaviour,
                actualStartDate,
                filteredPlannedTimeProducts,
                shouldUseDurationFromPlannedTimeProduct(plannedTimeProducts));
    }

    /**
     * Keeps the products that count as mandatory at the start time, and returns the input
     * unchanged if none does. E.g. A mandatory and B optional gives [A]; both optional gives [A,
     * B].
     */
    private static List<PlannedTime_Product> getPlannedTimeProductsForStart(
            final List<PlannedTime_Product> plannedTimeProducts,
            final DateTime startDateTime) {
        List<PlannedTime_Product> result = Aggregate.of(plannedTimeProducts)
                .where(plannedTimeProduct -> isProductMandatory(plannedTimeProduct, startDateTime))
                .toList();

        return result.isEmpty() ? plannedTimeProducts : result;
    }

    private static WorkReportGroup createWorkReportGroup(
            final PlannedTime plannedTime,
            final Customer customer,
            final boolean isDefaultCustomer,
            final boolean ignoreInitialDuration,
            final WorkReportData.ServiceQuantityTypeCreateBehaviour serviceQuantityTypeCreateBehaviour,
            final DateTime startDateTime,
            final List<PlannedTime_Product> plannedTimeProducts,
            final boolean useDurationFromPlannedTimeProduct) throws Exception {

        // Create the group and possibly set the default customer as default selection
        WorkReportData workReportData = PerigonMobileApplication.getInstance().getWorkReportData();
        WorkReportGroup workReportGroup = workReportData.createWorkReportGroup();
        if (isDefaultCustomer) {
            workReportData.getCustomerSelection().setWorkReportGroupOfDefaultCustomer(workReportGroup);
        }

        List<PlannedTime_Product> sortedTimeProduct = plannedTimeProducts;
        // Sorts the given list in place, so the caller's list is reordered too. The key is false
        // only for known non-service products, and false sorts first, so goods lead and services
        // and unknown products follow, ties broken by PlannedTime_Product's compareTo.
        sortedTimeProduct.sort(Comparator
                .comparing((PlannedTime_Product plannedTimeProduct) -> {
                    Product product = PerigonMobileApplication.getInstance().getProductData().get(plannedTimeProduct.getProductId());
                    return !(product != null && !product.isService());
                })
                .thenComparing(PlannedTime_Product::compareTo));

        // Iterate through all products of the planned time and create the work report items with the correct interval
        DateTime currentDateTime = startDateTime;
        for (PlannedTime_Product plannedTimeProduct : sortedTimeProduct) {
            Product product = PerigonMobileApplication.getInstance().getProductData().get(plannedTimeProduct.getProductId());

            // Services get no initial quantity when ignoreInitialDuration is set, otherwise
            // minutes from getAmountFromService; other products take the planned amount as is.
            double quantity = 0;
            if (product.isService()) {
                if (!ignoreInitialDuration) {
                    quantity = getAmountFromService(
                            useDurationFromPlannedTimeProduct,
                            plannedTimeProduct,
                            plannedTime);
                }
            } else {
                quantity = plannedTimeProduct.getAmount();
            }
            WorkReportItem workReportItem = workReportData.createWorkReportItem(
                    workReportGroup,
                    customer.getPrjId(),
                    product.getArtId(),
                    null,
                    product.isService(),
                    currentDateTime.toDate(),
                    quantity,
                    plannedTime,
                    serviceQuantityTypeCreateBehaviour,
                    null
            );

            // Only services take time: the next item starts after this item's quantity, read back
            // from the created item and cut to whole minutes. E.g. start 08:00, good G, services
            // S1 (20) and S2 (15) give G and S1 at 08:00, S2 at 08:20.
            if (product.isService()) {
                currentDateTime = currentDateTime.plusMinutes(workReportItem.getQuantity().intValue());
            }
        }

        return workReportGroup;
    }

    private static List<PlannedTime_Product> getEligiblePlannedTimeProducts(final UUID plannedTimeId) {
        return Aggregate.of(WorkReportData.getInstance().getPlannedTimeProducts(plannedTimeId))
                .where(WorkReportGroupCreator::isProductEligible)
                .toList();
    }

    /**
     * Looks up the customer of the product's own planned time and asks WorkReportData whether the
     * product may be reported for that customer.
     */
    private static boolean isProductEligible(final PlannedTime_Product plannedTimeProduct) {
        WorkReportData workReportData = WorkReportData.getInstance();
        PlannedTime plannedTime = WorkReportData.getInstance().getPlannedTime(plannedTimeProduct.getPlannedTimeId());
        Customer customer = workReportData.getCustomer(plannedTime);
        Product product = PerigonMobileApplication.getInstance().getProductData().get(plannedTimeProduct.getProductId());
        return workReportData.getIsCombinationAllowedForWorkReport(product, customer);
    }

    /**
     * Care plan tasks valid at the start are matched to the product through their RaiKlv7 value
     * and its BfsRelevance. An unknown product, or one with no matching task, counts as mandatory,
     * so it is optional only when all matching tasks are optional.
     */
    private static boolean isProductMandatory(
            final PlannedTime_Product plannedTimeProduct,
            final DateTime startDateTime) {
        Product product = PerigonMobileApplication.getInstance().getProductData().get(plannedTimeProduct.getProductId());
        if (product == null) {
            return true;
        }

        List<CarePlanTask> carePlanTasks = WorkReportData.getInstance().getCarePlanTasks(plannedTimeProduct.getPlannedTimeId(), startDateTime.toDate());
        List<CarePlanTask> eligibleCareTasks = Aggregate.of(carePlanTasks == null ? Collections.<CarePlanTask>emptyList() : carePlanTasks)
                .where(x -> ProductUtils.isBfsRelevanceEqualToRaiKlv7Type(product.getBfsRelevance(), x.getRaiKlv7()))
                .toList();

        if (eligibleCareTasks.isEmpty()) {
            return true;
        }

        // Product is mandatory if at least one eligible care task is not optional
        return Aggregate.of(eligibleCareTasks).any(x -> !x.isOptional());
    }

    /**
     * With planned amounts, the amount times 60 is cut to an int; the added 0.1 stops a result
     * like 14.9999 from dropping to 14, e.g. 0.25 gives 15.1 and then 15. Otherwise care plan
     * durations valid at the planned time's own start are used.
     */
    private static double getAmountFromService(final boolean useDurationFromPlannedTimeProduct, final PlannedTime_Product plannedTimeProduct, final PlannedTime plannedTime) {
        return useDurationFromPlannedTimeProduct
                ? (int)(plannedTimeProduct.getAmount() * 60 + 0.1)
                : getAmountFromCarePlanTask(plannedTimeProduct, plannedTime.getPlannedTimeId(), plannedTime.getStartDateTime());
    }

    /**
     * Sums the planned durations of tasks matched by the same RaiKlv7 and BfsRelevance test as the
     * mandatory check; 0 when there are no tasks or no match.
     */
    private static int getAmountFromCarePlanTask(final PlannedTime_Product plannedTimeProduct, final UUID plannedTimeId, final Date validOn) {
        List<CarePlanTask> carePlanTasks = PerigonMobileApplication.getInstance().getWorkReportData().getCarePlanTasks(plannedTimeId, validOn);
        if (carePlanTasks == null || carePlanTasks.isEmpty()) {
            return 0;
        }

        Product product = PerigonMobileApplication.getInstance().getProductData().get(plannedTimeProduct.getProductId());
        List<CarePlanTask> eligibleCareTasks = Aggregate.of(carePlanTasks)
                .where(x -> ProductUtils.isBfsRelevanceEqualToRaiKlv7Type(product.getBfsRelevance(), x.getRaiKlv7()))
                .toList();

        int amount = 0;
        for (CarePlanTask careTask: eligibleCareTasks) {
            amount += careTask.getPlannedDuration();
        }
        return amount;
    }

    /**
     * True when at least one product with a positive amount is a known service; then every service
     * takes its own planned amount, even 0, instead of care plan durations.
     */
    private static boolean shouldUseDurationFromPlannedTimeProduct(List<PlannedTime_Product> products) {
        ProductData productData = PerigonMobileApplication.getInstance().getProductData();
        return Aggregate.of(products).any(x -> {
            //noinspection SimplifiableIfStatement
            if (x.getAmount() > 0) {
                Product product = productData.get(x.getProductId());
                return product != null && product.isService();
            }
            else { return false; }
        });
    }
}
