/*
 * Applies work report edits through WorkReportDataAdapter, then writes the adapter's refreshed
 * group rows into WorkReportDao so LiveData readers of the dao see the change. The mutating
 * methods mostly follow one order: call the adapter, check the ApiResponse, re-read the affected
 * group from the adapter, then save it. appendWorkReportItemsToGroup runs several appends in
 * parallel and, if any fails, asks WorkReportRepository to delete the items that did succeed. The
 * two name setters run synchronously on the calling thread and return LiveData that has loading
 * and then the final state posted to it.
 */
package ch.root.perigonmobile.repository.implementation;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.dao.WorkReportDao;
import ch.root.perigonmobile.data.entity.WorkReportItem;
import ch.root.perigonmobile.redesignadapter.WorkReportDataAdapter;
import ch.root.perigonmobile.repository.WorkReportDetailsRepository;
import ch.root.perigonmobile.tools.log.LogT;
import ch.root.perigonmobile.util.aggregate.Aggregate;
import ch.root.perigonmobile.util.vo.ResourceUtils;
import ch.root.perigonmobile.vo.ApiResponse;
import ch.root.perigonmobile.vo.CustomerInfo;
import ch.root.perigonmobile.vo.ProductInfo;
import ch.root.perigonmobile.vo.Resource;
import ch.root.perigonmobile.workreportdata.WorkReportData;
import ch.root.perigonmobile.workreportdata.WorkReportGroupRowData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.inject.Inject;

public class WorkReportDetailsRepositoryImpl  implements WorkReportDetailsRepository {
    private static final String LOG_TAG =  WorkReportDetailsRepositoryImpl.class.getName();

    private final WorkReportDao _dao;
    private final WorkReportDataAdapter _workReportDataAdapter;
    private final WorkReportRepository _workReportRepository;

    @Inject
    WorkReportDetailsRepositoryImpl(WorkReportDao dao, WorkReportDataAdapter workReportDataAdapter, WorkReportRepository workReportRepository) {
        _dao = dao;
        _workReportDataAdapter = workReportDataAdapter;
        _workReportRepository = workReportRepository;
    }

    @Override
    public int getItemCountOfWorkReportGroup(UUID workReportGroupId) {
        // Counts from the local dao store, not from the adapter, so the result reflects the last
        // saved state.
        return _dao.getItemCountOfWorkReportGroup(workReportGroupId);
    }

    @Override
    public void refreshWorkReportGroup(UUID workReportGroupId) {
        // If the adapter no longer knows the group, its row is removed from the dao so stale data
        // disappears; otherwise the dao copy is overwritten.
        WorkReportGroupRowData workReportGroupRowData = _workReportDataAdapter.getWorkReportGroupRowData(workReportGroupId);
        if (workReportGroupRowData == null) {
            _dao.deleteWorkReportGroup(workReportGroupId);
        } else {
            _dao.save(workReportGroupRowData);
        }
    }

    @Override
    public ApiResponse<WorkReportItem> appendWorkReportItem(final UUID workReportGroupId, final ProductInfo productInfo, final WorkReportData.ServiceQuantityTypeCreateBehaviour serviceQuantityTypeCreateBehaviour, final ArrayList<String> traineeEmployeeIds) {
        final ApiResponse result = _workReportDataAdapter.appendWorkReportItemToWorReportGroup(workReportGroupId, productInfo, null, serviceQuantityTypeCreateBehaviour, traineeEmployeeIds, null);
        // The dao is updated only when the adapter reports success and returned a created item.
        if (result.successful && result.body != null) {
            WorkReportGroupRowData workReportGroupRowData = _workReportDataAdapter.getWorkReportGroupRowData(workReportGroupId);
            // The product is saved alongside the group so the dao holds the product data the new
            // item refers to.
            _dao.save(_workReportDataAdapter.getProduct(productInfo.getArtId()));
            _dao.save(workReportGroupRowData);
        }

        return result;
    }

    @Override
    public List<WorkReportItem> appendWorkReportItemsToGroup(final UUID workReportGroupId, final Collection<AppendWorkReportItemInfo> appendWorkReportItemInfoList) throws InterruptedException, ExecutionException {
        final List<ApiResponse<WorkReportItem>> results = new ArrayList<>();

        // One thread per item so all appends run at once; an empty collection makes
        // newFixedThreadPool throw IllegalArgumentException, so callers must pass at least one
        // item.
        final ExecutorService executor = Executors.newFixedThreadPool(appendWorkReportItemInfoList.size());
        try {
            final List<Callable<ApiResponse>> callables = new ArrayList<>();

            for (final AppendWorkReportItemInfo appendWorkReportItemInfo : appendWorkReportItemInfoList) {
                // Each callable goes through appendWorkReportItem, so every successful append
                // already saves its group to the dao; trainee ids are not passed for batch
                // appends.
                callables.add(() -> appendWorkReportItem(workReportGroupId, appendWorkReportItemInfo.productInfo, appendWorkReportItemInfo.serviceQuantityTypeCreateBehaviour, null));
            }

            // invokeAll blocks until every callable finishes and returns futures in the same order
            // as the callables, so results keep the input order.
            final List<Future<ApiResponse>> futures = executor.invokeAll(callables);

            //Now block and get all results together
            for (final Future<ApiResponse> future : futures) {
                // An exception thrown inside a callable surfaces here as ExecutionException and
                // leaves the method through its throws clause.
                results.add(future.get());
            }
            // If any item wasn't created then we undo all created work report items.
            final boolean createFailed = Aggregate.of(results).any(result -> !result.successful);
            if (createFailed) {
                deleteWorkReportItems(Aggregate.of(results)
                                .where(responseWorkReportItemInfoPair -> responseWorkReportItemInfoPair.successful)
                                .map(responseWorkReportItemInfoPair -> responseWorkReportItemInfoPair.body)
                                .toList());
            }
            // Callers get null when any append failed, otherwise the created items in input order.
            return createFailed ? null : Aggregate.of(results).map(result -> result.body).toList();
        } finally {
            // Shutdown in finally releases the pool threads whether the method returns or throws.
            executor.shutdown();
        }
    }

    /**
     * Deletions are started without waiting for their results; failures are only logged, so the
     * caller is not told if a rollback delete fails.
     */
    private void deleteWorkReportItems(Iterable<WorkReportItem> itemsToDelete) {
        for (WorkReportItem workReportItem : itemsToDelete) {
            new ResourceUtils.AsyncResultHandler<>(_workReportRepository.deleteWorkReportItem(workReportItem.getWorkReportItemId()), response -> {
                if (ResourceUtils.isError(response)) {
                    LogT.e(LOG_TAG, response.message);
                }
            });
        }
    }

    @Override
    public LiveData<Resource<Void>> setProductNameOfWorkReportItem(String productName, UUID workReportItemId) {
        final MutableLiveData<Resource<Void>> result = new MutableLiveData<>();
        // postValue delivers on the main thread and only the last pending value is dispatched, so
        // observers may never see this loading state.
        result.postValue(Resource.createLoading(null));
        // The item is looked up in the application's global WorkReportData, not in the dao.
        final WorkReportItem workReportItem = PerigonMobileApplication.getInstance().getWorkReportData().getWorkReportItemById(workReportItemId);
        // Only the name is set on the ProductInfo; its id is left null.
        final ApiResponse apiResponse = _workReportDataAdapter.updateProductName(workReportItem, new ProductInfo(null, productName));
        if (apiResponse.successful) {
            _dao.save(_workReportDataAdapter.getWorkReportGroupRowData(workReportItem.getWorkReportGroupId()));
            result.postValue(Resource.createSuccess(null));
        } else {
            result.postValue(Resource.createError(apiResponse.errorMessage));
        }
        return result;
    }

    @Override
    public LiveData<Resource<Void>> setCustomerNameOfWorkReportGroup(String customerName, UUID workReportGroupId) {
        final MutableLiveData<Resource<Void>> result = new MutableLiveData<>();
        result.postValue(Resource.createLoading(null));
        // The CustomerInfo carries -1 as its id, so only the name is applied.
        final ApiResponse apiResponse = _workReportDataAdapter.updateCustomerName(workReportGroupId, new CustomerInfo(-1, customerName));
        if (apiResponse.successful) {
            _dao.save(_workReportDataAdapter.getWorkReportGroupRowData(workReportGroupId));
            result.postValue(Resource.createSuccess(null));
        } else {
            result.postValue(Resource.createError(apiResponse.errorMessage));
        }
        return result;
    }

    @Override
    public LiveData<WorkReportGroupRowData> getWorkReportGroupRowData(UUID workReportGroupId) {
        // Reads straight from the dao, so the LiveData updates whenever one of the save calls
        // above rewrites this group.
        return _dao.getLiveReports(workReportGroupId);
    }

    @Override
    public ApiResponse updateQuantityForWorkReportItem(UUID workReportItemId, double quantity, boolean fixServiceDuration) {
        final ApiResponse result = _workReportDataAdapter.updateWorkReportItemQuantity(workReportItemId, quantity, fixServiceDuration);
        if (result.successful) {
            // Saves every loaded group row together with the loaded interval instead of just the
            // affected group.
            _dao.save(_workReportDataAdapter.getWorkReportGroupRows(), _workReportDataAdapter.getLoadedInterval());
        }
        return result;
    }

    @Override
    public ApiResponse updateSelfApplication(UUID workReportItemId, boolean setSelfApplicationTrue) {
        final ApiResponse result = _workReportDataAdapter.updateSelfApplication(workReportItemId, setSelfApplicationTrue);
        // The response body is cast to the id of the group that changed, and that group is re-read
        // and saved.
        if (result.successful && result.body != null) {
            _dao.save(_workReportDataAdapter.getWorkReportGroupRowData((UUID) result.body));
        }

        return result;
    }
}
