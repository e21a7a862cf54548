/*
 * Wraps the in-memory work report store reached through WorkReportData.getInstance() so callers
 * get ApiResponse values or LiveData instead of exceptions. Most public methods look an item or
 * group row up by id, change it, write it back through WorkReportData, and turn a missing record
 * or a thrown exception into an error response. Loading chooses between a forced reload, no work,
 * a reload over a merged range, or loading extra days, and then builds a WorkReportDataResult from
 * the groups overlapping the interval. Changing a group's start or end recomputes the total
 * service duration, spreads it over the sorted service items and moves material items to the new
 * start. Item creation checks that product and customer match in billability, and some creation
 * paths remove the new group's items again when the item cannot be created.
 */
package ch.root.perigonmobile.redesignadapter;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.data.entity.Address;
import ch.root.perigonmobile.data.entity.Customer;
import ch.root.perigonmobile.data.entity.PlannedTime;
import ch.root.perigonmobile.data.entity.Product;
import ch.root.perigonmobile.data.entity.WorkReportGroup;
import ch.root.perigonmobile.data.entity.WorkReportItem;
import ch.root.perigonmobile.data.entity.WorkReportItemComparator;
import ch.root.perigonmobile.data.enumeration.SelfApplication;
import ch.root.perigonmobile.productview.ProductList;
import ch.root.perigonmobile.redesignadapter.executors.WorkReportLoadMoreExecutor;
import ch.root.perigonmobile.redesignadapter.executors.WorkReportReloadExecutor;
import ch.root.perigonmobile.repository.WorkReportItemQuantityChangeRequest;
import ch.root.perigonmobile.repository.validation.ValidationResult;
import ch.root.perigonmobile.repository.validation.workreport.WorkReportGroupDurationValidator;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.tools.log.LogT;
import ch.root.perigonmobile.util.ConfigurationProvider;
import ch.root.perigonmobile.util.ObjectUtils;
import ch.root.perigonmobile.util.aggregate.Aggregate;
import ch.root.perigonmobile.util.livedata.ConstantLiveData;
import ch.root.perigonmobile.util.workreport.WorkReportDistributor;
import ch.root.perigonmobile.util.workreport.simpledataobjects.WorkReportDistributorDataPackage;
import ch.root.perigonmobile.vo.ApiResponse;
import ch.root.perigonmobile.vo.CustomerInfo;
import ch.root.perigonmobile.vo.ProductInfo;
import ch.root.perigonmobile.workreport.WorkReportGroupStartEndChangeHelper;
import ch.root.perigonmobile.workreportdata.WorkReportData;
import ch.root.perigonmobile.workreportdata.WorkReportDataMaster;
import ch.root.perigonmobile.workreportdata.WorkReportGroupRowData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

import org.joda.time.Interval;

/**
 * As a javax.inject singleton, one instance serves all callers of one injector; it holds no work
 * report state itself, since every method reads and writes WorkReportData's singleton.
 */
@Singleton
public class WorkReportDataAdapter {
    private static final String LOG_TAG = WorkReportDataAdapter.class.getCanonicalName();

    /**
     * Injected as a Provider and resolved with get() at each use, so the configuration is looked
     * up when a method runs rather than when the adapter is built.
     */
    private final Provider<ConfigurationProvider> _configurationProvider;
    /**
     * Also resolved lazily; used only by updateServiceDuration to split a new total service
     * duration over the group's service items.
     */
    private final Provider<WorkReportDistributor> _workReportDistributor;
    private final ResourceProvider _resourceProvider;

    /**
     * Package-private constructor, meant to be called by the injector.
     */
    @Inject
    WorkReportDataAdapter(
            ResourceProvider resourceProvider,
            Provider<ConfigurationProvider> configurationProvider,
            Provider<WorkReportDistributor> workReportDistributor) {
        _configurationProvider = configurationProvider;
        _resourceProvider = resourceProvider;
        _workReportDistributor = workReportDistributor;
    }

    /**
     * The response starts as a success carrying the given id and is replaced only when the item is
     * unknown or the delete throws.
     */
    public ApiResponse<UUID> deleteWorkReportItem(UUID workReportItemId) {
        ApiResponse<UUID> response = ApiResponse.createSuccess(workReportItemId);

        WorkReportData workReportData = WorkReportData.getInstance();

        try {
            WorkReportItem workReportItem = workReportData.getWorkReportItemById(workReportItemId);

            // An unknown id yields the localized not-found message rather than a null-pointer
            // failure.
            if (workReportItem == null) {
                response = ApiResponse.createError(_resourceProvider.getString(R.string.ErrorWorkReportItemNotFound));
            } else {
                workReportData.deleteWorkReportItem(workReportItem);
            }
        }
        catch (Exception e) {
            LogT.e(LOG_TAG, e);
            response = ApiResponse.createError(e.getMessage());
        }
        return response;
    }

    /**
     * Looks up the group's row first; a row that no longer exists counts as success, so repeated
     * deletes of the same group do not report errors.
     */
    public ApiResponse<UUID> deleteWorkReportGroup(UUID workReportGroupId) {
        WorkReportGroupRowData workReportGroupRowData = WorkReportData.getInstance().getWorkReportGroupRow(workReportGroupId);

        if (workReportGroupRowData == null) {
            //do nothing when group is already deleted
            return ApiResponse.createSuccess(workReportGroupId);
        }

        return deleteWorkReportGroup(workReportGroupRowData);
    }

    /**
     * Removes the group by deleting each of its row's items one by one through WorkReportData. If
     * one delete throws, items deleted before it stay deleted and an error with the exception
     * message is returned.
     */
    private static ApiResponse<UUID> deleteWorkReportGroup(WorkReportGroupRowData reports) {
        ApiResponse<UUID> response;

        try {
            // A row with no items deletes nothing and still reports success with the group's id.
            for (WorkReportItem workReportItem : reports.getWorkReportItems()) {
                WorkReportData.getInstance().deleteWorkReportItem(workReportItem);
            }
            // The success body is the group id read from the row, which is the id the caller
            // passed to the public overload.
            response = ApiResponse.createSuccess(reports.getWorkReportGroup().getWorkReportGroupId());
        }
        catch (Exception e) {
            LogT.e(LOG_TAG + "#deleteWorkReportGroup(WorkReportGroupRowData)", e);
            response = ApiResponse.createError(e.getMessage());
        }
        return response;
    }

    /**
     * Returns null both when the item is unknown and when the item itself has no group id.
     */
    public UUID getWorkReportGroupIdOfWorkReportItem(UUID workReportItemId) {
        WorkReportItem workReportItem = WorkReportData.getInstance().getWorkReportItemById(workReportItemId);
        if (workReportItem == null) return null;

        return workReportItem.getWorkReportGroupId();
    }

    /**
     * Hands back the store's list of group rows directly.
     */
    public List<WorkReportGroupRowData> getWorkReportGroupRows() {
        return WorkReportData.getInstance().getWorkReportGroupRows();
    }

    /**
     * Returns null unless both loaded-range bounds are set; this keeps a half-known range from
     * being reported as an interval.
     */
    public Interval getLoadedInterval() {
        WorkReportDataMaster dataMaster = WorkReportData.getInstance().getDataMaster();
        // Both bounds are Date values converted to epoch milliseconds for the Joda Interval.
        return (dataMaster.getLoadedRangeStart() != null && dataMaster.getLoadedRangeEnd() != null) ?
                new Interval(dataMaster.getLoadedRangeStart().getTime(), dataMaster.getLoadedRangeEnd().getTime()) :
                null;
    }

    /**
     * The success body is the item's group id, not the item id, so callers can refresh the group.
     */
    public ApiResponse<UUID> updateSelfApplication(UUID workReportItemId, boolean selfApplication) {
        WorkReportItem workReportItem =
                WorkReportData.getInstance().getWorkReportItemById(workReportItemId);
        ApiResponse<UUID> response;
        if (workReportItem == null) {
            response = ApiResponse.createError(_resourceProvider
                    .getString(R.string.ErrorWorkReportItemNotFound));
        } else {
            // Maps the boolean onto the two defined SelfApplication values; UNDEFINED is never
            // produced here.
            SelfApplication selfApplicationValue = selfApplication ? SelfApplication.YES : SelfApplication.NO;
            // Value is not changed --> don't try to update.
            response = ApiResponse.createSuccess(workReportItem.getWorkReportGroupId());
            // Items whose self application is UNDEFINED are left as they are even when a value is
            // requested, and an already equal value skips the update; both cases still return
            // success.
            if (workReportItem.getSelfApplication() != SelfApplication.UNDEFINED
                    && workReportItem.getSelfApplication() != selfApplicationValue) {

                // The in-memory item is changed before it is written; only a thrown exception from
                // the store turns the response into an error.
                workReportItem.setSelfApplication(selfApplicationValue);
                try {
                    WorkReportData.getInstance().updateWorkReportItem(workReportItem);
                }
                catch (Exception e) {
                    LogT.e(LOG_TAG, e);
                    response = ApiResponse.createError(e.getMessage());
                }
            }
        }
        return response;
    }

    /**
     * Returns success without a body. An unknown id is an error, an unchanged quantity does
     * nothing, and items that are neither service nor material are also left untouched with a
     * success response.
     */
    public ApiResponse<Void> updateWorkReportItemQuantity(
            UUID workReportItemId,
            double quantity,
            boolean hasChangedFromVariableDurationToFixedDuration) {
        ApiResponse<Void> response = ApiResponse.createSuccess(null);
        WorkReportItem workReportItem = WorkReportData.getInstance().getWorkReportItemById(workReportItemId);

        // Quantities are compared with ==, so only an exactly equal double counts as unchanged.
        if(workReportItem == null) {
            response = ApiResponse.createError(_resourceProvider.getString(R.string.ErrorWorkReportItemNotFound));
        } else if (quantity == workReportItem.getQuantity()) {
            // nothing to do
        } else {
            try {
                // Service quantities affect the timing of the whole group, so they go through
                // validation and time shifting; material quantities only change the one item.
                if(workReportItem.isService()) {
                    WorkReportGroupRowData workReportGroupRowData = getWorkReportGroupRowData(workReportItem.getWorkReportGroupId());

                    // Runs before any change, so a quantity above the limit throws and the item
                    // keeps its old quantity type and times.
                    validateServiceQuantity(workReportGroupRowData, quantity);

                    // The type switch to FixedDuration happens before shifting, so
                    // WorkReportTimeShifter sees the item already as fixed.
                    if (hasChangedFromVariableDurationToFixedDuration) {
                        workReportItem.setQuantityType(WorkReportItem.WorkReportItemQuantityType.FixedDuration);
                    }

                    // Passes all items of the group so the shifter can move neighbours after the
                    // edited item.
                    updateServiceQuantity(workReportGroupRowData.getWorkReportItems(), workReportItem, quantity);
                } else if(workReportItem.isMaterial()) {
                    updateMaterialQuantity(workReportItem, quantity);
                }
            }
            catch (Exception e) {
                LogT.e(LOG_TAG, e);
                response = ApiResponse.createError(e.getMessage());
            }
        }
        return response;
    }

    /**
     * WorkReportTimeShifter returns the items whose quantity or start it adjusted; each one is
     * then written back. An exception on one item stops the loop and leaves earlier items written.
     */
    private void updateServiceQuantity(final List<WorkReportItem> workReportItemsInGroup, final WorkReportItem workReportItem, final double quantity) throws Exception {
        // The returned list may cover more than the edited item, since other items in the group
        // can be shifted in time.
        List<WorkReportItem> adjustedWorkReportItems = WorkReportTimeShifter
                .getShiftedWorkReportItems(workReportItemsInGroup, workReportItem, quantity);

        final WorkReportData workReportData = WorkReportData.getInstance();
        // Items are stored in the order the shifter returns them.
        for (WorkReportItem item : adjustedWorkReportItems) {
            workReportData.updateWorkReportItem(item);
        }
    }

    /**
     * The allowed maximum is the sum of the quantities of all service items with variable duration
     * in the group. For example, variable durations 30.5 and 15.7 give 30 after the first step and
     * 45 after the second, so a quantity of 46 throws while 45 passes.
     */
    private void validateServiceQuantity(final WorkReportGroupRowData workReportGroupRowData, final double quantity) throws Exception {
        // Aggregate filters and maps lazily here; the iterator is consumed once by the loop below.
        Iterator<Double> variableDurations = Aggregate.of(workReportGroupRowData.getWorkReportItems())
                        .where(item -> item.isService() && item.isVariableDuration())
                        .map(WorkReportItem::getQuantity).iterator();

        // The running total is truncated to whole minutes after each item.
        int maxDuration = 0;
        while (variableDurations.hasNext()) {
            maxDuration = (int) (maxDuration + variableDurations.next());
        }

        // The exception message carries the computed maximum, and the caller turns it into the
        // error response.
        if(quantity > maxDuration) {
            throw new Exception(_resourceProvider.getString(R.string.ErrorWorkReportItemQuantityIsBiggerThanMaximum, maxDuration));
        }
    }

    /**
     * Whether decimals are kept depends on the product's decimal format; with no product found,
     * tryGet falls back to false and the quantity is truncated.
     */
    private static void updateMaterialQuantity(WorkReportItem workReportItem, double quantity) throws Exception {
        if(workReportItem.isMaterial()) {
            WorkReportData workReportData = WorkReportData.getInstance();
            Product product = workReportData.getProductOfProductId(workReportItem.getProductId());

            // tryGet guards against a null product, so an unknown product id means whole-number
            // quantities only.
            boolean decimalsAllowed = ObjectUtils.tryGet(product, p -> p.getDecimalFormat().hasDecimalDigit(), false);

            // For example, 2.75 is stored as 2.75 when the format has a decimal digit and as 2
            // otherwise, because the cast truncates towards zero.
            if(decimalsAllowed) {
                workReportData.updateMaterialQuantity(workReportItem, quantity);
            }else{
                workReportData.updateMaterialQuantity(workReportItem, (int) quantity);
            }
        }
    }

    /**
     * Copies start, quantity and quantity type from the request onto the stored item and writes
     * it; the success body is the item's group id.
     */
    public ApiResponse<UUID> updateWorkReportItem(WorkReportItemQuantityChangeRequest request) {
        WorkReportItem workReportItem =
                WorkReportData.getInstance().getWorkReportItemById(request.getWorkReportItemId());

        ApiResponse<UUID> response;
        if (workReportItem == null) {
            response = ApiResponse.createError(
                    _resourceProvider.getString(R.string.ErrorWorkReportItemNotFound));
        } else {
            // The request's start is a Joda value and is converted to a Date for the entity.
            workReportItem.setStartDateTime(request.getStartDateTime().toDate());
            workReportItem.setQuantity(request.getQuantity());
            workReportItem.setQuantityType(request.getQuantityType());

            // Unlike the other update paths, the error text here uses the localized exception
            // message.
            try {
                WorkReportData.getInstance().updateWorkReportItem(workReportItem);
                response = ApiResponse.createSuccess(workReportItem.getWorkReportGroupId());
            } catch (Exception ex) {
                LogT.e(WorkReportDataAdapter.class.getCanonicalName()
                        + "updateWorkReportItem(WorkReportItemQuantityChangeRequest)", ex);
                response = ApiResponse.createError(ex.getLocalizedMessage());
            }
        }
        return response;
    }

    /**
     * Convenience overload for callers that never force a reload.
     */
    private LiveData<ApiResponse<WorkReportDataResult>> loadWorkReports(
            Interval localTimeInterval){
        return loadWorkReports(localTimeInterval, false);
    }

    /**
     * A null interval yields an immediately successful response with a null body, without touching
     * the store.
     */
    public LiveData<ApiResponse<WorkReportDataResult>> loadWorkReports(
            Interval localTimeInterval, boolean reload){
        // ConstantLiveData emits one fixed value, so observers receive it at once.
        if(localTimeInterval == null){
            return ConstantLiveData.create(ApiResponse.createSuccess(null));
        }

        LiveData<ApiResponse<Void>> loadExecutor;

        // A forced reload ignores what is already loaded and reloads exactly the requested
        // interval.
        if(reload){
            loadExecutor = new WorkReportReloadExecutor(localTimeInterval, _resourceProvider).execute();
        }else if(!isLoadNecessary(WorkReportData.getInstance(), localTimeInterval)){
            loadExecutor = ConstantLiveData.create(ApiResponse.createSuccess(null));
        }else if(shouldReload(localTimeInterval)){
            // The merged interval is also the one used to build the result, so the result may span
            // more than was requested.
            localTimeInterval = mergeWorkReportLoadRangeWithInterval(localTimeInterval);
            loadExecutor = new WorkReportReloadExecutor(localTimeInterval, _resourceProvider).execute();
        }else{
            // Otherwise extra days are loaded through the load-more executor, and the interval
            // reported back comes from that executor rather than from the request.
            WorkReportLoadMoreExecutor executor = new WorkReportLoadMoreExecutor(getAdditionalDaysToLoad(localTimeInterval));
            localTimeInterval = executor.interval;
            loadExecutor = executor.execute();
        }

        // The lambda needs an effectively final variable, and localTimeInterval may have been
        // reassigned above, so its final value is copied here.
        Interval loadInterval = localTimeInterval;
        // The result is built only when the load reports success, so groups are read after the
        // executor has updated the store; a failure passes the error message through unchanged.
        return Transformations.map(loadExecutor, apiResponse ->
                apiResponse.successful ? ApiResponse.createSuccess(buildResult(loadInterval)) :
                    ApiResponse.createError(apiResponse.errorMessage));
    }

    /**
     * A load is not needed only when three things hold: the loaded range contains the interval,
     * the schedule data needs no load for it, and no group in it lacks a project address.
     */
    public static boolean isLoadNecessary(WorkReportData workReportData, Interval localTimeInterval) {
        // Missing bounds fall back to 0 and 1 millisecond since the epoch, a one-millisecond range
        // that practically no real interval fits into, so an unknown loaded range means a load is
        // needed.
        Interval loadedRange = new Interval(
                ObjectUtils.tryGet(workReportData.getDataMaster().getLoadedRangeStart(),
                                Date::getTime, 0L),
                ObjectUtils.tryGet(workReportData.getDataMaster().getLoadedRangeEnd(),
                        Date::getTime, 1L));

         // Checks run left to right and stop at the first failure, so the schedule and address
         // checks run only when the loaded range already covers the interval.
         return !(
                        loadedRange.contains(localTimeInterval)
                        && !ScheduleDataAdapter.isLoadNecessary(PerigonMobileApplication.getInstance().getScheduleData(), localTimeInterval)
                        && !isAddressMissing(WorkReportData.getInstance(), localTimeInterval));
    }

    /**
     * Looks only at rows that are real work report groups with a project id and a date inside the
     * interval. Each project id is checked once thanks to distinct, and the first one without a
     * known address makes the result true.
     */
    private static boolean isAddressMissing(WorkReportData workReportData, Interval localTimeInterval) {
        // An empty row list gives false, since anyMatch on an empty stream is false.
        return workReportData.getWorkReportGroupRows()
                .stream()
                .filter(x -> x.getGroupRowType() == WorkReportGroupRowData.GroupRowType.WorkReportGroup &&
                        x.getProjectId() != null &&
                        localTimeInterval.contains(x.getDate().getTime()))
                .map(WorkReportGroupRowData::getProjectId).distinct()
                .anyMatch(x -> workReportData.getAddressOfPrjId(x) == null);
    }

    /**
     * Returns true when the desired load range is unknown, when the request starts at or after its
     * start, or when the request ends after its end. The only case left to load-more is a request
     * that starts before the desired range while ending within it.
     */
    private static boolean shouldReload(Interval localTimeInterval) {
        WorkReportDataMaster workReportDataMaster = WorkReportData.getInstance().getDataMaster();
        // Null bounds are checked first, so the getTime calls below only run on non-null dates.
        return workReportDataMaster.getDesiredLoadRangeStart() == null
                || workReportDataMaster.getDesiredLoadRangeEnd() == null
                || localTimeInterval.getStartMillis() >= workReportDataMaster.getDesiredLoadRangeStart().getTime()
                || localTimeInterval.getEndMillis() > workReportDataMaster.getDesiredLoadRangeEnd().getTime();
    }

    /**
     * Gives the number of days between the requested start and the desired range start, which
     * load-more uses to extend the loaded data.
     */
    private static int getAdditionalDaysToLoad(Interval localTimeInterval) {
        WorkReportData workReportData = WorkReportData.getInstance();
        // Falls back to the desired end when the start is null, though loadWorkReports only calls
        // this after shouldReload has confirmed both bounds are set.
        return DateHelper.getDayDifference(
                localTimeInterval.getStart().toDate(),
                ObjectUtils.ifNull(
                        workReportData.getDataMaster().getDesiredLoadRangeStart(),
                        workReportData.getDataMaster().getDesiredLoadRangeEnd()));
    }

    /**
     * Builds the union hull of the desired range and the interval, taking the earlier start and
     * later end; a missing bound keeps the interval's own. For example, desired 1–10 and request
     * 5–15 give 1–15.
     */
    private static Interval mergeWorkReportLoadRangeWithInterval(Interval interval) {
        WorkReportDataMaster workReportDataMaster = WorkReportData.getInstance().getDataMaster();
        // Because start is a minimum and end a maximum of valid pairs, the result always has start
        // not after end, as Interval requires.
        return new Interval(
                workReportDataMaster.getDesiredLoadRangeStart() == null ? interval.getStartMillis() :
                        Math.min(workReportDataMaster.getDesiredLoadRangeStart().getTime(), interval.getStartMillis()),
                workReportDataMaster.getDesiredLoadRangeEnd() == null ? interval.getEndMillis() :
                        Math.max(workReportDataMaster.getDesiredLoadRangeEnd().getTime(), interval.getEndMillis()));
    }

    /**
     * Collects the group rows overlapping the interval and the distinct products their items use,
     * and returns them together with the interval.
     */
    private static WorkReportDataResult buildResult(Interval loadInterval){
        Map<UUID, WorkReportGroupRowData> groups = new HashMap<>();
        Map<String, Product> products = new HashMap<>();

        WorkReportData workReportData = WorkReportData.getInstance();


        // Overlap rather than containment is tested, so groups that cross the interval's edges are
        // included.
        for(WorkReportGroupRowData group : Aggregate.of(workReportData.getWorkReportGroupRows())
                .where(x -> WorkReportGroupRowDataAdapter.overlapsWithInterval(x, loadInterval))){

            // Keyed by group id, so two rows for the same group collapse into the last one seen.
            groups.put(group.getWorkReportGroup().getWorkReportGroupId(), group);

            // Products are keyed by article id, so a product used by several items appears once;
            // items whose product cannot be found are skipped.
            Aggregate.of(group.getWorkReportItems())
                    .map(x -> workReportData.getProductOfProductId(x.getProductId()))
                    .where(Objects::nonNull)
                    .forEach(x -> products.put(x.getArtId(), x));
        }

        // The result gets copies of the map's values views together with the interval used to
        // load.
        return new WorkReportDataResult(groups.values(), products.values(), loadInterval);
    }

    /**
     * If a group already belongs to the planned time, it is returned straight from memory without
     * any load; otherwise whole days around the planned time are loaded.
     */
    public LiveData<ApiResponse<WorkReportDataResult>> loadWorkReports(UUID plannedTimeId, Interval plannedTimeInterval) {
        WorkReportGroup workReportGroup = WorkReportData.getInstance().getWorkReportGroupOfPlannedTime(plannedTimeId);

        // No group means the data may not be in memory yet, so the interval is widened to days and
        // loaded through the regular path.
        if(workReportGroup == null) {
            return loadWorkReports(assumeWorkReportInterval(plannedTimeInterval));
        }

        // The result for a known group comes from memory and carries a null interval, since no
        // range was loaded.
        return ConstantLiveData.create(ApiResponse.createSuccess(buildResult(workReportGroup.getWorkReportGroupId())));
    }

    /**
     * Extends the planned time's interval to whole days, unless its end is already at midnight.
     */
    private static Interval assumeWorkReportInterval(Interval plannedTimeInterval) {
        // For example, 09:00–10:30 becomes midnight of that day to midnight of the next day, while
        // 22:00–00:00 is returned as it is.
        if (plannedTimeInterval.getEnd().millisOfDay().get() == 0) return plannedTimeInterval;

        // plusDays(1) followed by withTimeAtStartOfDay makes the end the start of the day after
        // the original end's day.
        return new Interval(
                plannedTimeInterval.getStart().withTimeAtStartOfDay(),
                plannedTimeInterval.getEnd().plusDays(1).withTimeAtStartOfDay());
    }

    /**
     * Builds a result for one group: an empty list when the row is missing, otherwise a list
     * holding just that row.
     */
    private WorkReportDataResult buildResult(UUID workReportGroupId) {
        WorkReportData workReportData = WorkReportData.getInstance();
        WorkReportGroupRowData workReportGroupRow = workReportData.getWorkReportGroupRow(workReportGroupId);

        // Both list kinds are immutable, so the result's group list cannot be changed by the
        // receiver through this reference.
        List<WorkReportGroupRowData> groups = workReportGroupRow == null ?
                Collections.emptyList() : Collections.singletonList(workReportGroupRow);

        Map<String, Product> products = Aggregate.of(groups)
                .mapMany(WorkReportGroupRowData::getWorkReportItems)
                .map(item -> workReportData.getProductOfProductId(item.getProductId()))
                .where(Objects::nonNull)
                .toMap(Product::getArtId);

        // The interval is null because this result does not describe a loaded range.
        return new WorkReportDataResult(groups, products.values(), null);
    }

    /**
     * Reads from the application's product data rather than from WorkReportData.
     */
    public Product getProduct(String artId) {
        return PerigonMobileApplication.getInstance().getProductData().get(artId);
    }

    /**
     * Returns null for an unknown group id; several methods rely on that to detect a missing
     * group.
     */
    public WorkReportGroupRowData getWorkReportGroupRowData(UUID workReportGroupId){
        return WorkReportData.getInstance().getWorkReportGroupRow(workReportGroupId);
    }

    /**
     * The default product depends on whether the article id denotes a default service and whether
     * the customer is external.
     */
    private static Product createDefaultProduct(String artId, boolean isExternalCustomer){
        return ProductList.createDefaultProduct(
                PerigonMobileApplication.getInstance().getApplicationContext(),
                Product.isDefaultService(artId),
                isExternalCustomer);
    }

    /**
     * Wraps group creation in WorkReportData so a thrown exception becomes an error response with
     * its message.
     */
    private static ApiResponse<WorkReportGroup> createWorkReportGroup(UUID workReportGroupId){
        ApiResponse<WorkReportGroup> response;

        try {
            WorkReportGroup workReportGroup = WorkReportData.getInstance().createWorkReportGroup(workReportGroupId);
            response = ApiResponse.createSuccess(workReportGroup);
        } catch (Exception e) {
            LogT.e(LOG_TAG, e);
            response = ApiResponse.createError(e.getMessage());
        }

        return response;
    }

    /**
     * Creates a group with the given id first, then the first item in it. When the item cannot be
     * created, deleteWorkReportGroup(UUID) is called for the new id, which removes the items of
     * the group's row if a row exists.
     */
    public ApiResponse<WorkReportItem> createWorkReportItemWithNewWorkReportGroup(
            UUID workReportGroupId,
            CustomerInfo customerInfo,
            ProductInfo productInfo,
            Date startDate,
            Double quantity,
            WorkReportData.ServiceQuantityTypeCreateBehaviour serviceQuantityTypeCreateBehaviour,
            ArrayList<String> traineeEmployeeIds,
            UUID plannedTimeIdToAssignIfGroupDoesNotSpecifyOne) {

        // A failed or empty group response stops the method before any item is attempted.
        ApiResponse<WorkReportGroup> createWorkReportGroupResponse = createWorkReportGroup(workReportGroupId);
        ApiResponse<WorkReportItem> response;
        // A success without a body is treated like a failure, so the caller always gets an item on
        // success.
        if (!createWorkReportGroupResponse.successful || createWorkReportGroupResponse.body == null) {
            response = ApiResponse.createError(createWorkReportGroupResponse.errorMessage);
        } else {
            response = createWorkReportItem(
                    customerInfo,
                    productInfo,
                    startDate,
                    quantity,
                    createWorkReportGroupResponse.body,
                    serviceQuantityTypeCreateBehaviour,
                    traineeEmployeeIds,
                    plannedTimeIdToAssignIfGroupDoesNotSpecifyOne);

            // The error response from item creation is returned after this cleanup step.
            if (!response.successful || response.body == null) {
                deleteWorkReportGroup(workReportGroupId);
            }
        }
        return response;
    }

    /**
     * Add a work report item at the end of <code>workReportGroupId</code>.
     */
    public ApiResponse<WorkReportItem> appendWorkReportItemToWorReportGroup(
            UUID workReportGroupId,
            ProductInfo productInfo,
            Double quantity,
            WorkReportData.ServiceQuantityTypeCreateBehaviour serviceQuantityTypeCreateBehaviour,
            ArrayList<String> traineeEmployeeIds,
            UUID plannedTimeIdToAssignIfGroupDoesNotSpecifyOne) {

        // An unknown group gives a fixed error code string rather than a localized message.
        WorkReportGroupRowData group = WorkReportData.getInstance().getWorkReportGroupRow(workReportGroupId);

        if (group == null) {
            LogT.e(
                    LOG_TAG + "#appendWorkReportItemToWorkReportGroup(UUID, ProductInfo, Double quantity, ArrayList<String>)",
                    "Could not create work report item for unknown work report group: " + workReportGroupId + ".");
            return ApiResponse.createError("WORK_REPORT_GROUP_NOT_FOUND");
        }
        // The group's end item supplies both the customer and the start time of the new item, so
        // an empty group cannot be appended to.
        WorkReportItem lastItem = WorkReportGroupRowDataAdapter.getEndWorkReportItem(group);
        if (lastItem == null) {
            LogT.e(
                    LOG_TAG + "#appendWorkReportItemToWorkReportGroup(UUID, ProductInfo, Double quantity, ArrayList<String>)",
                    "Work report group: " + workReportGroupId +
                            " does not contain any work report item to append a new one.");
            return ApiResponse.createError("Work report group does not contain any work report item on which to append a new one.");
        }

        // The customer is taken from the last item's project id, so the new item belongs to the
        // same customer.
        CustomerInfo customerInfo = new CustomerInfo(lastItem.getProjectId());

        // The new item starts where the last item ends, which places it directly after the group's
        // existing work.
        ApiResponse<WorkReportItem> response = createWorkReportItem(
                customerInfo,
                productInfo,
                lastItem.getEndDateTime(),
                quantity,
                group.getWorkReportGroup(),
                serviceQuantityTypeCreateBehaviour,
                traineeEmployeeIds,
                plannedTimeIdToAssignIfGroupDoesNotSpecifyOne);
        return response;
    }

    /**
     * Checks run in order: product found, customer found, external customers only with billable
     * products, internal customers only with non-billable products. Only when all pass is the item
     * created, and afterwards default-article and emergency-customer names are applied.
     */
    private ApiResponse<WorkReportItem> createWorkReportItem(
            CustomerInfo customerInfo,
            ProductInfo productInfo,
            Date startDate,
            Double quantity,
            WorkReportGroup workReportGroup,
            WorkReportData.ServiceQuantityTypeCreateBehaviour serviceQuantityTypeCreateBehaviour,
            ArrayList<String> traineeEmployeeIds,
            UUID plannedTimeIdToAssignIfGroupDoesNotSpecifyOne) {

        final WorkReportData workReportData = WorkReportData.getInstance();
        Customer customer = getCustomer(customerInfo.getPrjId());
        Product product;

        // Default articles are built on the spot and marked external according to the project id
        // in the configuration; other articles come from the product data.
        if(productInfo.isDefaultArt()) {
            product = createDefaultProduct(productInfo.getArtId(), _configurationProvider.get().isExternalProjectId(customerInfo.getPrjId()));
        } else {
            product = getProduct(productInfo.getArtId());
        }

        ApiResponse<WorkReportItem> response;

        // The first failing check decides the error message; later checks are not evaluated.
        if(product == null) {
            response = ApiResponse.createError(_resourceProvider.getString(R.string.ErrorProductWithIdNotFound, productInfo.getArtId()));
        } else if(customer == null) {
            response = ApiResponse.createError(_resourceProvider.getString(R.string.ErrorCustomerWithIdNotFound, customerInfo.getPrjId()));
        } else if(customer.isExternalCustomer() && !product.getBillable()) {
            response = ApiResponse.createError(_resourceProvider.getString(R.string.ErrorBillableProductOnlyForExternalCustomer));
        } else if(!customer.isExternalCustomer() && product.getBillable()) {
            response = ApiResponse.createError(_resourceProvider.getString(R.string.ErrorNotBillableProductOnlyForInernalCustomer));
        } else {
            UUID customerAddressId = customer.getAddressId();
            // A customer without address id is only logged, and creation continues. Emergency
            // projects skip the address step.
            if (customerAddressId == null) {
                LogT.e(LOG_TAG, "creating work report for customer w/o address ID");
            }
            else if (!_configurationProvider.get().isEmergencyProjectId(customer.getPrjId())) {
                ensureWorkReportDataMasterKnowsAddress(customerAddressId);
            }

            // Selects the product in WorkReportData before the item is created.
            workReportData.selectProduct(product);

            // tryGet yields null when the group has no row yet, for example for a group just
            // created.
            PlannedTime workReportGroupPlannedTime = ObjectUtils.tryGet(
                    getWorkReportGroupRowData(workReportGroup.getWorkReportGroupId()),
                    WorkReportGroupRowData::getPlannedTime);

            // The group's planned time wins; only when it has none and an id was given is the
            // planned time looked up in the schedule data. With neither, the item gets no planned
            // time.
            PlannedTime plannedTime = workReportGroupPlannedTime != null || plannedTimeIdToAssignIfGroupDoesNotSpecifyOne == null ?
                    workReportGroupPlannedTime :
                    PerigonMobileApplication.getInstance().getScheduleData()
                            .getPlannedTime(plannedTimeIdToAssignIfGroupDoesNotSpecifyOne);

            // Normalizes quantity before creation: null or negative becomes 0, and service
            // quantities lose their fraction.
            quantity = formatQuantity(quantity, product.isService());

            try {
                WorkReportItem workReportItem = workReportData.createWorkReportItem(
                        workReportGroup,
                        customer.getPrjId(),
                        product.getArtId(),
                        null,
                        product.isService(),
                        startDate,
                        quantity,
                        plannedTime,
                        serviceQuantityTypeCreateBehaviour,
                        traineeEmployeeIds);
                response = ApiResponse.createSuccess(workReportItem);
            } catch (Exception e) {
                LogT.e(LOG_TAG, e);
                response = ApiResponse.createError(e.getMessage());
            }

            // Name updates run only after a created item exists, because both need the new item or
            // its group.
            if (response.successful && response.body != null) {
                // A failure to set the default product's name is only logged; the item creation
                // still counts as success.
                if(productInfo.isDefaultArt()){
                    ApiResponse<Void> apiResponse = updateProductName(response.body, productInfo);
                    if (!apiResponse.successful) {
                        LogT.e(LOG_TAG, apiResponse.errorMessage);
                    }
                }

                // Does nothing unless the customer is the emergency project, per
                // tryUpdateCustomerName.
                tryUpdateCustomerName(response.body.getWorkReportGroupId(), customerInfo);
            }
        }

        return response;
    }

    /**
     * For example, null and -3 give 0, 2.7 for a service gives 2, and 2.7 for a material stays
     * 2.7.
     */
    private static double formatQuantity(Double inputValue, boolean isServiceItem)
    {
        // Negative input is clamped to zero before any other handling.
        if(inputValue == null || inputValue < 0){
            return 0;
        }

        if (isServiceItem){
            // Service work report items have no decimal digits.
            return inputValue.intValue();
        }
        return inputValue;
    }

    /**
     * Only emergency projects take a free customer name from the request; failures are logged and
     * not returned.
     */
    private void tryUpdateCustomerName(UUID workReportGroupId, CustomerInfo customerInfo){
        if(_configurationProvider.get().isEmergencyProjectId(customerInfo.getPrjId())){
            ApiResponse<Void> apiResponse = updateCustomerName(workReportGroupId, customerInfo);
            if(!apiResponse.successful){
                LogT.e(LOG_TAG, apiResponse.errorMessage);
            }
        }
    }

    /**
     * Makes sure the data master holds an entry for the address id, so code reading addresses by
     * id finds one.
     */
    private void ensureWorkReportDataMasterKnowsAddress (UUID addressId) {
        final PerigonMobileApplication app = PerigonMobileApplication.getInstance ();
        final WorkReportDataMaster dataMaster = app .getWorkReportData () .getDataMaster ();
        // Only unknown ids are added, so an existing entry is never overwritten.
        if (!dataMaster .knowsAddress (addressId)) {
            final Address address = app .getAddressData () .getAddress (addressId);
            // When the address data has no record, a placeholder is stored instead of null.
            dataMaster .putAddress (addressId, address != null ? address : createDummyAddress (addressId));
        }
    }

    /**
     * The placeholder has an empty second field and the localized missing-value text, so it
     * displays as missing rather than blank.
     */
    private Address createDummyAddress (UUID addressId) {
        return new Address (addressId, "", _resourceProvider .getString (R.string.all_missing_value));
    }

    /**
     * Blank or whitespace-only descriptions are rejected with the minimum-length message and a
     * required length of 1.
     */
    public ApiResponse<Void> updateCustomerName(UUID workReportGroupId, CustomerInfo customerInfo){
        ApiResponse<Void> response = ApiResponse.createSuccess(null);
        WorkReportData workReportData = WorkReportData.getInstance();
        try {
            // Validation comes before the group lookup, so an empty name fails even for an unknown
            // group.
            if(StringT.isNullOrWhiteSpace(customerInfo.getDescription())){
                response = ApiResponse.createError(_resourceProvider.getString(R.string.InfoMinLengthRequired, 1));
            } else {
                WorkReportGroup workReportGroup = workReportData.getWorkReportGroupById(workReportGroupId);
                if (workReportGroup == null) {
                    response = ApiResponse.createError(_resourceProvider.getString(R.string.ErrorCreateWorkReportGroup));
                } else {
                    workReportData.setCustomerName(workReportGroup, customerInfo.getDescription());
                }
            }
        } catch (Exception e) {
            LogT.e(LOG_TAG, e);
            response = ApiResponse.createError(e.getLocalizedMessage());
        }
        return response;
    }

    /**
     * Same whitespace rule as updateCustomerName; a valid description renames the product on this
     * one item through WorkReportData.
     */
    public ApiResponse<Void> updateProductName(WorkReportItem workReportItem, ProductInfo productInfo) {
        ApiResponse<Void> response = ApiResponse.createSuccess(null);

        try {
            if(StringT.isNullOrWhiteSpace(productInfo.getDescription())){
                response = ApiResponse.createError(_resourceProvider.getString(R.string.InfoMinLengthRequired, 1));
            }else{
                WorkReportData workReportData = WorkReportData.getInstance();
                workReportData.changeProductName(workReportItem, productInfo.getDescription());
            }
        } catch (Exception e) {
            LogT.e(LOG_TAG, e);
            response = ApiResponse.createError(e.getLocalizedMessage());
        }
        return response;
    }

    /**
     * Project ids are Integers and may be null; the lookup is left to WorkReportData.
     */
    private static Customer getCustomer(Integer prjId)
    {
        return WorkReportData.getInstance().getCustomer(prjId);
    }

    //region ChangeStart / ChangeEnd

    private ApiResponse<Void> validateWorkReportGroupExistence(UUID workReportGroupId) {
        // A group that exists but has no items is treated as not found too, since start or end
        // cannot be derived from it.
        WorkReportGroupRowData workReportGroup = getWorkReportGroupRowData(workReportGroupId);

        return workReportGroup == null || workReportGroup.getWorkReportItems().isEmpty() ?
                ApiResponse.createError(_resourceProvider.getString(R.string.ErrorWorkReportItemNotFound)) :
                ApiResponse.createSuccess(null);
    }

    /**
     * Validates the group's total duration in minutes between the two dates against the configured
     * duration limits.
     */
    private ApiResponse<Void> validateWorkReportGroupDurationChange(Date groupStart, Date groupEnd) {
        // The minute difference is truncated to an int before being widened to double.
        double totalDuration = DateHelper.getMinuteDifference(groupStart, groupEnd).intValue();
        // The overnight limit is always enforced for start and end changes.
        boolean isOvernightDurationLimitEnforced = true;
        ValidationResult validationResult = new WorkReportGroupDurationValidator(
                _configurationProvider.get(), _resourceProvider, isOvernightDurationLimitEnforced)
                .validateDuration(totalDuration);
        return validationResult.isValid ? ApiResponse.createSuccess(null) :
                ApiResponse.createError(validationResult.message);
    }

    /**
     * Returns the existence or duration validation error if one applies; otherwise success,
     * including when the start is unchanged. The change helper recomputes start and total
     * duration, and materials and services are then moved accordingly.
     */
    public ApiResponse<Void> updateServiceStart(UUID workReportGroupId, Date start, boolean setVariableDurationQuantitiesToZero) {
        ApiResponse<Void> response = validateWorkReportGroupExistence(workReportGroupId);

        if (response.successful) {
            try {
                // Service items are sorted, so the first has the earliest and the last the latest
                // times as the comparator defines them.
                List<WorkReportItem> serviceWorkReportItems = getSortedServiceWorkReportItems(workReportGroupId);

                // With no service items, only materials move to the new start and no duration
                // check runs.
                if(serviceWorkReportItems.isEmpty()) {
                    adjustWorkReportMaterialsStartDate(workReportGroupId, start);
                } else {
                    // The end of the last sorted service item is kept fixed while the start moves.
                    Date originalEnd = serviceWorkReportItems.get(serviceWorkReportItems.size() - 1).getEndDateTime();

                    // An unchanged start and end leaves everything as is and returns the
                    // successful existence response.
                    if(doStartOrEndChange(serviceWorkReportItems, start, originalEnd)) {
                        response = validateWorkReportGroupDurationChange(start, originalEnd);

                        if (response.successful) {
                            // Fixed-duration quantities are summed so the helper knows how much
                            // time cannot be redistributed.
                            int durationOfFixedWorkReportItems = getDurationOfFixedWorkReportItems(serviceWorkReportItems);
                            // The last argument is the negation of
                            // setVariableDurationQuantitiesToZero.
                            WorkReportGroupStartEndChangeHelper.Result changeStartResult = new WorkReportGroupStartEndChangeHelper()
                                .changeStart(start, originalEnd, durationOfFixedWorkReportItems, !setVariableDurationQuantitiesToZero);

                            // Materials follow the helper's computed start, which can differ from
                            // the requested start.
                            adjustWorkReportMaterialsStartDate(workReportGroupId, changeStartResult.start);
                            updateServiceDuration(changeStartResult.totalDuration, serviceWorkReportItems, changeStartResult.start);
                        }
                    }
                }
            } catch (Exception ex) {
                LogT.e(LOG_TAG, ex);
                response = ApiResponse.createError(ex.getLocalizedMessage());
            }
        }

        return response;
    }

    /**
     * Mirror of updateServiceStart that keeps the first service item's start and moves the end; a
     * group without service items is left unchanged and reports success.
     */
    public ApiResponse<Void> updateServiceEnd(UUID workReportGroupId, Date end) {
        ApiResponse<Void> response = validateWorkReportGroupExistence(workReportGroupId);

        if (response.successful) {
            try {
                List<WorkReportItem> serviceWorkReportItems = getSortedServiceWorkReportItems(workReportGroupId);

                // Unlike a start change, materials are not touched when there are no service
                // items.
                if(!serviceWorkReportItems.isEmpty()) {
                    // The earliest sorted service start stays fixed while the end moves.
                    Date originalStart = serviceWorkReportItems.get(0).getStartDateTime();

                    if (doStartOrEndChange(serviceWorkReportItems, originalStart, end)) {
                        response = validateWorkReportGroupDurationChange(originalStart, end);

                        if (response.successful) {
                            int durationOfFixedWorkReportItems = getDurationOfFixedWorkReportItems(serviceWorkReportItems);
                            // Tells the helper whether any service item can absorb a change in
                            // duration.
                            boolean hasVariableDuration = hasVariableDuration(serviceWorkReportItems);
                            WorkReportGroupStartEndChangeHelper.Result changeEndResult = new WorkReportGroupStartEndChangeHelper()
                                .changeEnd(end, originalStart, durationOfFixedWorkReportItems, hasVariableDuration);

                            // Materials are set to the helper's start as well, which keeps them
                            // aligned with the services.
                            adjustWorkReportMaterialsStartDate(workReportGroupId, changeEndResult.start);
                            updateServiceDuration(changeEndResult.totalDuration, serviceWorkReportItems, changeEndResult.start);
                        }
                    }
                }
            } catch (Exception ex) {
                LogT.e(LOG_TAG, ex);
                response = ApiResponse.createError(ex.getLocalizedMessage());
            }
        }

        return response;
    }

    /**
     * True when the requested start differs from the first service item's start or the requested
     * end differs from the last one's end; an empty list is never a change.
     */
    private static boolean doStartOrEndChange(List<WorkReportItem> serviceWorkReportItems, Date start, Date end) {
        boolean startIsChange = false;

        if(!serviceWorkReportItems.isEmpty()) {
            Date originalStart = serviceWorkReportItems.get(0).getStartDateTime();

            Date originalEnd = serviceWorkReportItems.get(serviceWorkReportItems.size() - 1).getEndDateTime();

            // Comparison goes through DateHelper.compare rather than Date.equals.
            startIsChange = (DateHelper.compare(start, originalStart) != 0 || DateHelper.compare(originalEnd, end) != 0);
        }

        return startIsChange;
    }

    /**
     * Sums the whole-minute parts of fixed-duration service quantities; for example, 20.9 and 10
     * give 30.
     */
    private static int getDurationOfFixedWorkReportItems(List<WorkReportItem> serviceWorkReportItems) {
        int durationOfFixedWorkReportItems = 0;

        for(WorkReportItem workReportItem : serviceWorkReportItems)
            if(workReportItem.isService() && workReportItem.isFixedDuration())
                durationOfFixedWorkReportItems += workReportItem.getQuantity().intValue();

        return durationOfFixedWorkReportItems;
    }

    /**
     * True when at least one item in the list has variable duration; an empty list gives false.
     */
    private static boolean hasVariableDuration(List<WorkReportItem> serviceWorkReportItems) {
        return Aggregate.of(serviceWorkReportItems).any(WorkReportItem::isVariableDuration);
    }

    /**
     * Sets every material item of the group to the given start; a missing group is ignored.
     */
    private void adjustWorkReportMaterialsStartDate(UUID workReportGroupId, Date workReportItemsStartDate) throws Exception {
        WorkReportGroupRowData workReportGroup = getWorkReportGroupRowData(workReportGroupId);

        if(workReportGroup != null) {
            ArrayList<WorkReportItem> materials = Aggregate.of(workReportGroup.getWorkReportItems())
                    .where(WorkReportItem::isMaterial)
                    .toList();

            WorkReportData workReportData = WorkReportData.getInstance();
            for (WorkReportItem material : materials) {
                // Materials already at that start are skipped, so unchanged items are not written
                // again.
                if (!workReportItemsStartDate.equals(material.getStartDateTime())) {
                    material.setStartDateTime(workReportItemsStartDate);
                    workReportData.updateWorkReportItem(material);
                    // The hierarchy is invalidated after each changed material so data derived
                    // from the items is rebuilt.
                    workReportData.getDataMaster().invalidateHierarchy();
                }
            }
        }
    }

    /**
     * Splits the new total over the service items and lays them end to end from the group start.
     * For example, start 08:00 with durations 30, 15 and 45 gives starts 08:00, 08:30 and 08:45.
     */
    private void updateServiceDuration(int newTotalDuration, List<WorkReportItem> serviceWorkReportItems, Date workReportGroupStart) throws Exception {
        if(!serviceWorkReportItems.isEmpty()) {
            // The distributor is expected to return one duration per item, in the same order as
            // the list.
            WorkReportDistributorDataPackage workReportDistributorDataPackage = WorkReportDistributorDataPackageProvider.build(newTotalDuration, serviceWorkReportItems);
            List<Integer> calculatedDurations = _workReportDistributor.get().distribute(workReportDistributorDataPackage);

            // The first item is recognized by its id and gets the group start exactly.
            WorkReportItem firstWorkReportItem = serviceWorkReportItems.get(0);

            double previousDuration = 0;

            int calculatedDurationIndex = 0;

            for (WorkReportItem workReportItem : serviceWorkReportItems) {

                // Later items start at the group start plus the sum of all durations before them.
                Date workReportItemStart = (firstWorkReportItem.getWorkReportItemId().equals(workReportItem.getWorkReportItemId())) ?
                        workReportGroupStart :
                        DateHelper.addMinutesToDate(workReportGroupStart, Double.valueOf(previousDuration));

                workReportItem.setStartDateTime(workReportItemStart);

                // The index runs in step with the loop, pairing each item with its computed
                // duration.
                double differenceDuration = calculatedDurations.get(calculatedDurationIndex);

                previousDuration += differenceDuration;

                workReportItem.setQuantity(differenceDuration);
                WorkReportData.getInstance().updateWorkReportItem(workReportItem);
                // Invalidated after each item so derived data reflects the new quantity and start.
                WorkReportData.getInstance().getDataMaster().invalidateHierarchy();

                calculatedDurationIndex++;
            }
        }
    }

    /**
     * Returns a new mutable list that is empty when the group is unknown; only service items are
     * included.
     */
    public List<WorkReportItem> getSortedServiceWorkReportItems(UUID workReportGroupId) {
        ArrayList<WorkReportItem> serviceWorkReportItems = new ArrayList<>();

        WorkReportGroupRowData group = getWorkReportGroupRowData(workReportGroupId);

        // The group row's own item list is not sorted; filtering into a new list keeps the
        // original order intact.
        if (group != null) {
            serviceWorkReportItems = Aggregate.of(group.getWorkReportItems())
                .where(WorkReportItem::isService).toList();

            // Sorting by WorkReportItemComparator makes index 0 and the last index the group's
            // first and last service item for start and end changes.
            serviceWorkReportItems.sort(new WorkReportItemComparator());
        }

        return serviceWorkReportItems;
    }
    //endregion

    //region Transit
    public ApiResponse<WorkReportItem> createTransit(Date startDate, Integer transitMinutes) {
        // Creates a transit item starting at startDate; a positive minute count then moves the new
        // group's end to startDate plus that many minutes.
        try {
            ApiResponse<WorkReportItem> response = ApiResponse.createSuccess(
                    WorkReportData.getInstance().createTransit(true, startDate));

            // Null, zero or negative minutes keep the transit as created.
            if (response.successful && response.body != null && transitMinutes != null && transitMinutes > 0) {
                updateServiceEnd(response.body.getWorkReportGroupId(),
                        DateHelper.addMinutesToDate(startDate, transitMinutes.intValue()));
            }

            // The returned response carries the created item; the end adjustment's own response is
            // not part of it.
            return response;
        } catch (Exception ex) {
            LogT.e(LOG_TAG, ex);
            return ApiResponse.createError(ex.getMessage());
        }
    }
    //endregion

    //region Planned Time creator

    public ApiResponse<WorkReportDataResult> createWorkReportGroupForPlannedTime(
            UUID plannedTimeId, Date startDate,
            Integer plannedTimeMinuteDifference,
            CustomerInfo requestedCustomerInfo, ProductInfo requestedProductInfo,
            WorkReportData.ServiceQuantityTypeCreateBehaviour serviceQuantityTypeCreateBehaviour,
            ArrayList<String> traineeEmployeeIds) {

        // Tries to build a group from the planned time itself first; failing that, uses the
        // requested product with the requested or planned time's customer. On success returns the
        // new group with its products, optionally stretches the end, and selects the customer.
        WorkReportData reportData = WorkReportData.getInstance();

        // An unknown planned time is an error before any creation is attempted.
        final PlannedTime plannedTime = reportData.getPlannedTime(plannedTimeId);
        if (plannedTime == null) {
            LogT.e(LOG_TAG, "PlannedTime '" + plannedTimeId + "' not found!");
            return ApiResponse.createError(_resourceProvider.getString(R.string.ErrorPlannedTimeNotFound));
        }

        ApiResponse<WorkReportDataResult> response;

        try {
            // A requested emergency customer replaces the planned time's customer with the
            // configured emergency customer.
            final boolean usesEmergencyCustomer = requestedCustomerInfo != null && _configurationProvider.get().isEmergencyProjectId(requestedCustomerInfo.getPrjId());
            final Customer plannedTimeCustomer = usesEmergencyCustomer ?
                    _configurationProvider.get().getEmergencyCustomer() : reportData.getCustomer(plannedTime);

            boolean invalidProductIdsHint = false;
            WorkReportGroup group = null;

            // Without a customer, the planned time's own products cannot be used, and the
            // requested product path below is the only option.
            if(plannedTimeCustomer != null){
                group = WorkReportGroupCreator.createWorkReportGroup(
                        plannedTime,
                        plannedTimeCustomer,
                        usesEmergencyCustomer,
                        startDate,
                        plannedTimeMinuteDifference != null,
                        serviceQuantityTypeCreateBehaviour);

                // A customer but no group means the planned time's products were not suitable,
                // which selects the more specific error message later.
                if (group == null) {
                    invalidProductIdsHint = true;
                }
            }

            // User choose a product to create work report that not from the PT
            if (group == null && requestedProductInfo != null &&
                    (requestedCustomerInfo != null || (plannedTimeCustomer != null && plannedTimeCustomer.getPrjId() != null))) {

                // A requested customer takes priority; otherwise a CustomerInfo is built from the
                // planned time customer's project id.
                group = tryCreateWorkReportForPlannedTime(plannedTimeId, startDate,
                        requestedCustomerInfo != null ? requestedCustomerInfo : new CustomerInfo(plannedTimeCustomer.getPrjId()),
                        requestedProductInfo, serviceQuantityTypeCreateBehaviour, traineeEmployeeIds);
            }

            if (group != null) {
                // requestedCustomerInfo should not be null at this point.
                if (usesEmergencyCustomer) tryUpdateCustomerName(group.getWorkReportGroupId(), requestedCustomerInfo);

                // The new group's row is read back so its items and products can be returned.
                WorkReportGroupRowData rowData = reportData.getWorkReportGroupRow(group.getWorkReportGroupId());
                List<WorkReportGroupRowData> groupRowList = Collections.singletonList(rowData);
                List<Product> rowProductList = Aggregate.of(rowData.getWorkReportItems())
                                .map(x -> reportData.getProductOfProductId(x.getProductId())).toList();

                response = ApiResponse.createSuccess(new WorkReportDataResult(groupRowList, rowProductList, null));

                // Stretches the group's end to startDate plus the planned minutes; a null or
                // non-positive difference leaves the created end.
                if (plannedTimeMinuteDifference != null && plannedTimeMinuteDifference > 0) {
                    updateServiceEnd(group.getWorkReportGroupId(),
                            DateHelper.addMinutesToDate(startDate, plannedTimeMinuteDifference.intValue()));
                }

                // Uses the planned time customer's project id, or the requested customer's when
                // there is no planned time customer.
                Integer prjIdToSelect = plannedTimeCustomer == null ? ObjectUtils.tryGet(requestedCustomerInfo, CustomerInfo::getPrjId) : plannedTimeCustomer.getPrjId();
                reportData.getCustomerSelection().selectCustomer(
                        reportData.getAddressOfPrjId(prjIdToSelect),
                        plannedTimeCustomer);

            } else {
                // The product hint only applies when a customer existed and group creation from
                // the planned time returned null.
                int errorMessageId = invalidProductIdsHint ?
                        R.string.ErrorNoSuitableProductsToCreateWorkReportFromPlannedTime :
                        R.string.ErrorCreateWorkReportGroup;
                response = ApiResponse.createError(_resourceProvider.getString(errorMessageId));
            }
        } catch (Exception e) {
            LogT.e(LOG_TAG, e);
            response = ApiResponse.createError(e.getLocalizedMessage());
        }

        return response;
    }

    /**
     * Creates a group with a random id and a single item of the given product with null quantity,
     * which formatQuantity turns into 0. The item is linked to the planned time; on failure the
     * group's items are deleted and null is returned.
     */
    private WorkReportGroup tryCreateWorkReportForPlannedTime(UUID plannedTimeId,
                                                              Date startDate,
                                                              CustomerInfo customerInfo,
                                                              ProductInfo productInfo,
                                                              WorkReportData.ServiceQuantityTypeCreateBehaviour serviceQuantityTypeCreateBehaviour,
                                                              ArrayList<String> traineeEmployeeIds) {

        WorkReportGroup workReportGroup = null;
        // A fresh random id is used because the caller gets the group back through the return
        // value.
        ApiResponse<WorkReportGroup> response = createWorkReportGroup(UUID.randomUUID());
        if (response.successful && response.body != null) {
            workReportGroup = response.body;

            ApiResponse<WorkReportItem> itemResponse = createWorkReportItem(
                    customerInfo,
                    productInfo,
                    startDate,
                    null,
                    workReportGroup,
                    serviceQuantityTypeCreateBehaviour,
                    traineeEmployeeIds,
                    null);

            // The planned time id is set on the returned item object after creation, since null
            // was passed as the planned time for createWorkReportItem.
            if (itemResponse.successful && itemResponse.body != null) {
                itemResponse.body.setPlannedTimeId(plannedTimeId);
            } else {
                // Cleanup goes through the public delete, which tolerates a group whose row does
                // not exist.
                deleteWorkReportGroup(workReportGroup.getWorkReportGroupId());
                workReportGroup = null;
            }
        }

        return workReportGroup;
    }
    //endregion

    //region quantity type

    /**
     * Set the quantity type of a work report item.
     * @param workReportItemId id of the work report item in question
     * @param quantityType new quantity type
     * @return success / error message
     */
    public ApiResponse<UUID> setQuantityType(UUID workReportItemId, WorkReportItem.WorkReportItemQuantityType quantityType) {
        ApiResponse<UUID> response;
        WorkReportItem workReportItem = WorkReportData.getInstance().getWorkReportItemById(workReportItemId);
        if (workReportItem == null) {
            response = ApiResponse.createError(_resourceProvider.getString(R.string.ErrorWorkReportItemNotFound));
        } else {
            // Only the two duration types count as service quantity types.
            boolean isServiceQuantityType = quantityType == WorkReportItem.WorkReportItemQuantityType.FixedDuration ||
                                            quantityType == WorkReportItem.WorkReportItemQuantityType.VariableDuration;

            // Setting the same type only logs a warning; the update below still runs.
            if(quantityType == workReportItem.getQuantityType())
                LogT.w("TimeTracking",
                        String.format("Work report item '%s' already has quantity type '%s'",
                        workReportItem.getWorkReportItemId(), quantityType));

            // Non-service items and non-duration types are rejected without changing the item.
            if(!workReportItem.isService() || !isServiceQuantityType) {
                response = ApiResponse.createError(_resourceProvider.getString(R.string.work_report_detail_error_invalid_quantity_type_change));
                LogT.w(LOG_TAG,
                        String.format("Invalid operation: can't change quantity type of work report item '%s' from '%s' to '%s'",
                                workReportItemId, workReportItem.getQuantityType(), quantityType));
            }
            else {
                // The item is changed in memory first and then written; a thrown exception becomes
                // the error response.
                workReportItem.setQuantityType(quantityType);
                try {
                    WorkReportData.getInstance().updateWorkReportItem(workReportItem);
                    response = ApiResponse.createSuccess(workReportItem.getWorkReportGroupId());
                }
                catch (Exception e) {
                    LogT.e(LOG_TAG, e);
                    response = ApiResponse.createError(e.getMessage());
                }
            }
        }
        return response;
    }
    //endregion

}
