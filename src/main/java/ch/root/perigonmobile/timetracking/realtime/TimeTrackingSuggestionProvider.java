/*
 * Turns either a point in time or a work report group row into a live TimeTrackingSuggestion. The
 * timestamp path runs an advice task on a background pool to get a TimeTrackingArgument, then
 * switches to a suggestion stream built from it. The row path builds the argument straight from
 * the row. Either argument goes through one branch: none gives a void suggestion, a planned time
 * id gives an assignment suggestion from schedule data, and otherwise the project and article give
 * an empty, travel time or customer suggestion.
 */
package ch.root.perigonmobile.timetracking.realtime;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;

import ch.root.perigonmobile.data.entity.Customer;
import ch.root.perigonmobile.data.entity.PlannedTime;
import ch.root.perigonmobile.data.entity.WorkReportItem;
import ch.root.perigonmobile.redesignadapter.WorkReportGroupRowDataAdapter;
import ch.root.perigonmobile.repository.ScheduleRepository;
import ch.root.perigonmobile.timetracking.ArticleArgument;
import ch.root.perigonmobile.timetracking.ProjectArgument;
import ch.root.perigonmobile.timetracking.TimeTrackingArgument;
import ch.root.perigonmobile.timetracking.advice.TimeTrackingAdviceTaskFactory;
import ch.root.perigonmobile.util.ConfigurationProvider;
import ch.root.perigonmobile.util.livedata.AbsentLiveData;
import ch.root.perigonmobile.util.livedata.ConstantLiveData;
import ch.root.perigonmobile.util.livedata.LiveDataUtils;
import ch.root.perigonmobile.util.vo.CustomerInfoStrategy;
import ch.root.perigonmobile.util.vo.ProductInfoStrategy;
import ch.root.perigonmobile.util.vo.ResourceUtils;
import ch.root.perigonmobile.vo.CustomerInfo;
import ch.root.perigonmobile.vo.ProductInfo;
import ch.root.perigonmobile.vo.Resource;
import ch.root.perigonmobile.vo.tuple.Pair;
import ch.root.perigonmobile.vo.ui.TimeTrackingSuggestion;
import ch.root.perigonmobile.workreportdata.WorkReportGroupRowData;

import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import javax.inject.Inject;

import org.joda.time.DateTime;

/**
 * Provides a TimeTrackingSuggestion
 */
public final class TimeTrackingSuggestionProvider {

    /**
     * Shared by all timestamp requests on this instance, so at most three advice tasks run at once
     * and further ones wait in the pool's queue.
     */
    private final Executor _backgroundTaskExecutor = Executors.newFixedThreadPool(3);
    private final ScheduleRepository _scheduleRepository;
    private final CustomerInfoStrategy.Live _customerInfoStrategy;
    private final ProductInfoStrategy _productInfoStrategy;
    private final ConfigurationProvider _configurationProvider;
    private final TimeTrackingAdviceTaskFactory _adviceTaskFactory;
    private final TimeTrackingSuggestionFactory _factory;

    @Inject
    TimeTrackingSuggestionProvider(ScheduleRepository scheduleRepository,
                                   CustomerInfoStrategy.Live customerInfoStrategy,
                                   ProductInfoStrategy productInfoStrategy,
                                   ConfigurationProvider configurationProvider,
                                   TimeTrackingAdviceTaskFactory adviceTaskFactory,
                                   TimeTrackingSuggestionFactory factory)
    {
        _scheduleRepository = scheduleRepository;
        _customerInfoStrategy = customerInfoStrategy;
        _productInfoStrategy = productInfoStrategy;
        _configurationProvider = configurationProvider;
        _adviceTaskFactory = adviceTaskFactory;
        _factory = factory;
    }

    TimeTrackingSuggestionFactory getFactory() {
        return _factory;
    }

    /**
     * ongoing is inverted into firstRecord, so a request that is not ongoing asks the advice task
     * for a first record. The switchMap builds the suggestion stream only once the background
     * argument has arrived.
     */
    LiveData<TimeTrackingSuggestion> getTimeTrackingSuggestion(DateTime timeStamp, boolean ongoing) {
        return Transformations.switchMap(getTrackingArgument(timeStamp, !ongoing),
                trackingArgument -> getTimeTrackingSuggestion(trackingArgument, ongoing));
    }

    /**
     * Returns at once with no value. The task runs off the main thread, so its result, possibly
     * null, reaches observers through postValue.
     */
    private LiveData<TimeTrackingArgument> getTrackingArgument(@NonNull DateTime timeStamp, boolean firstRecord) {
        MutableLiveData<TimeTrackingArgument> data = new MutableLiveData<>();

        _backgroundTaskExecutor.execute(() -> data.postValue(_adviceTaskFactory
                .create(timeStamp, firstRecord)
                .call()));

        return data;
    }

    /**
     * Precedence: a null argument yields a void suggestion, and a planned time id wins over any
     * project or article. For example, an argument with both a planned time id and a project gives
     * an assignment suggestion.
     */
    private LiveData<TimeTrackingSuggestion> getTimeTrackingSuggestion(TimeTrackingArgument trackingArgument, boolean ongoing) {
        return trackingArgument == null
                ? ConstantLiveData.create(_factory.createVoidSuggestion(ongoing))
                : trackingArgument.getPlannedTimeId() != null
                ? createAssignmentSuggestion(trackingArgument.getPlannedTimeId(), ongoing)
                : createCustomSuggestion(trackingArgument.getProject(), trackingArgument.getArticle(), ongoing);
    }

    /**
     * Pairs the planned time with its customer's display text. The null guards let a missing
     * combined value still produce a suggestion, with null planned time and text.
     */
    private LiveData<TimeTrackingSuggestion> createAssignmentSuggestion(UUID plannedTimeId, boolean ongoing) {
        return Transformations.map(
                LiveDataUtils.aggregate(
                        getPlannedTime(plannedTimeId),
                        getDisplayTextForCustomerOfPlannedTime(plannedTimeId)
                ),
                result -> _factory.createAssignmentSuggestion(plannedTimeId, result == null ? null : result.first, result != null ? result.second : null, ongoing));
    }

    /**
     * A null project gives an empty suggestion even when an article is set. An article configured
     * as the travel time product gives a travel time suggestion with no name lookups. Anything
     * else, including a null article, becomes an ordinary customer suggestion.
     */
    private LiveData<TimeTrackingSuggestion> createCustomSuggestion(ProjectArgument project, ArticleArgument article, boolean ongoing) {
        if (project == null) {
            return ConstantLiveData.create(_factory.createEmptySuggestion(ongoing));
        } else if (article != null && _configurationProvider.isTravelTimeProductId(article.getArticleId())) {
            return ConstantLiveData.create(_factory.createTravelTimeSuggestion(ongoing));
        }
        return createOrdinarySuggestion(project, article, ongoing);
    }

    private LiveData<TimeTrackingSuggestion> createOrdinarySuggestion(ProjectArgument project, ArticleArgument article, boolean ongoing) {
        CustomerInfo customerInfo = CustomerInfo.fromProjectArgument(project);
        LiveData<String> customerTitleLiveData = _customerInfoStrategy.getDisplayText(customerInfo);
        // With no article, productInfo stays null and the product name is asked for with null.
        ProductInfo productInfo = article == null ? null : ProductInfo.fromArticleArgument(article);
        return Transformations.map(
                LiveDataUtils.aggregate(
                        customerTitleLiveData,
                        _productInfoStrategy.getProductName(productInfo)
                ),
                result -> _factory.createCustomerSuggestion(
                                customerInfo, result == null ? null : result.first,
                                productInfo, result == null ? null : result.second,
                                ongoing));
    }

    private LiveData<String> getDisplayTextForCustomerOfPlannedTime(UUID plannedTimeId) {
        LiveData<CustomerInfo> customerInfoLiveData = getCustomerInfoOfPlannedTime(plannedTimeId);

        // switchMap is needed because the text lookup returns LiveData that depends on the
        // customer info loaded first; with no customer info the text comes from an AbsentLiveData.
        return Transformations.switchMap(customerInfoLiveData, customerInfo ->
                customerInfo == null
                        ? AbsentLiveData.create()
                        : _customerInfoStrategy.getDisplayText(customerInfo));
    }

    private LiveData<CustomerInfo> getCustomerInfoOfPlannedTime(UUID plannedTimeId) {
        return Transformations.map(
                getCustomerOfPlannedTime(plannedTimeId),
                customer -> customer == null || customer.getPrjId() == null
                        ? null
                        : new CustomerInfo(customer.getPrjId().intValue()));
    }

    private LiveData<Customer> getCustomerOfPlannedTime(UUID plannedTimeId) {
        return cutResource(_scheduleRepository.loadCustomerOfPlannedTime(plannedTimeId));
    }

    private LiveData<PlannedTime> getPlannedTime(UUID plannedTimeId) {
        return cutResource(_scheduleRepository.loadPlannedTime(plannedTimeId));
    }

    /**
     * Strips the Resource wrapper and hides the early loading state. The first observer ignores
     * loading resources without data. At the first resource that has data or is no longer loading,
     * it swaps itself for an observer that forwards every resource's data, starting with the
     * current one, which the re-added source delivers again. Example: loading(null), loading(x),
     * success(y) emits x, then y.
     */
    private static <T> LiveData<T> cutResource(LiveData<Resource<T>> resourcedLiveData) {
        MediatorLiveData<T> mediatorLiveData = new MediatorLiveData<>();
        mediatorLiveData.addSource(resourcedLiveData, new Observer<Resource<T>>() {
            @Override
            public void onChanged(@Nullable final Resource<T> resource) {
                if (resource.data != null || !ResourceUtils.isLoading(resource)) {
                    mediatorLiveData.removeSource(resourcedLiveData);
                    mediatorLiveData.addSource(resourcedLiveData, new Observer<Resource<T>>() {
                        @Override
                        public void onChanged(@Nullable Resource<T> resource) {
                            mediatorLiveData.setValue(resource == null ? null : resource.data);
                        }
                    });
                }
            }
        });
        return mediatorLiveData;
    }

    /**
     * Suggestions built from a row are never ongoing, and a null row gives a void suggestion.
     */
    LiveData<TimeTrackingSuggestion> getTimeTrackingSuggestion(WorkReportGroupRowData rowData){
        TimeTrackingArgument args = rowData == null ? null : createTimeTrackingArgument(rowData);
        return getTimeTrackingSuggestion(args, false);
    }

    private TimeTrackingArgument createTimeTrackingArgument(WorkReportGroupRowData rowData) {
        ProjectArgument project = createProjectArgument(rowData);
        ArticleArgument article = tryCreateArticleArgument(rowData);
        return new TimeTrackingArgument(project, article, WorkReportGroupRowDataAdapter.getPlannedTimeId(rowData));
    }

    private ProjectArgument createProjectArgument(WorkReportGroupRowData rowData) {
        int prjId = rowData.getProjectId();
        // The row's customer name is kept only for the configured emergency project; for any other
        // project it is left null.
        String customerName = _configurationProvider.isEmergencyProjectId(prjId) ? rowData.getCustomerName() : null;

        return new ProjectArgument(prjId, customerName);
    }

    @Nullable
    private ArticleArgument tryCreateArticleArgument(WorkReportGroupRowData rowData) {
        // Only a configured travel time product on the group's start item becomes an article.
        // Otherwise null is returned and the row yields an ordinary suggestion without a product.
        if (_configurationProvider.isTravelTimeProductIdConfigured()) {
            WorkReportItem workReportItem = rowData.getStartWorkReportItem();
            if (workReportItem != null && _configurationProvider.isTravelTimeProductId(workReportItem.getProductId())) {
                return new ArticleArgument(workReportItem.getProductId());
            }
        }
        return null;
    }
}
