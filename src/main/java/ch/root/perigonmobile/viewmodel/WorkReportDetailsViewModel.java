/*
 * Drives the work report details screen in two modes. With a group id, it shows that group and
 * records the customer's address for navigation. Without one, it collects a customer and a product
 * through a chain of requests; the screen answers each request through a respond method, which
 * either finishes on cancel or moves on to continueEntry. continueEntry asks for a description
 * where an emergency project or a default product needs one, then creates the work report. On
 * success the screen finishes and opens the new group; init runs only once, so a recreated screen
 * does not restart the chain.
 */
package ch.root.perigonmobile.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import ch.root.perigonmobile.common.ui.NavigationItem;
import ch.root.perigonmobile.data.entity.Customer;
import ch.root.perigonmobile.data.entity.Product;
import ch.root.perigonmobile.events.EventNavigationItem;
import ch.root.perigonmobile.navigation.WorkReportDetailsNavigator;
import ch.root.perigonmobile.repository.implementation.WorkReportRepository;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.util.ConfigurationProvider;
import ch.root.perigonmobile.util.livedata.SingleLiveEvent;
import ch.root.perigonmobile.util.vo.ResourceUtils;
import ch.root.perigonmobile.vo.CustomerInfo;
import ch.root.perigonmobile.vo.ProductConstraint;
import ch.root.perigonmobile.vo.ProductInfo;
import ch.root.perigonmobile.workreportdata.WorkReportData;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

/**
 * Details of a work report group. An existing group is shown by the group card. Without a group,
 * a new entry is built step by step: customer (and product) from the customer list, the product
 * from the product list, descriptions for the default customer and default products; then the
 * group is created and its details are opened in place of this screen.
 */
public class WorkReportDetailsViewModel extends ViewModel {
    private final WorkReportRepository _workReportRepository;
    private final ConfigurationProvider _configurationProvider;
    private final EventBus _eventBus;

    /**
     * Each request event below pairs with a respond method that continues or ends the entry.
     */
    private final SingleLiveEvent<Void> _requestPrjAndArt = new SingleLiveEvent<>();
    private final SingleLiveEvent<ProductConstraint> _requestArt = new SingleLiveEvent<>();
    private final SingleLiveEvent<Void> _requestDefaultCustomerDescription = new SingleLiveEvent<>();
    /**
     * The value tells whether the product is the default service, as Product.isDefaultService
     * reports for its art id.
     */
    private final SingleLiveEvent<Boolean> _requestDefaultProductDescription = new SingleLiveEvent<>();
    private final SingleLiveEvent<String> _errorMessage = new SingleLiveEvent<>();
    private final SingleLiveEvent<Boolean> _isFinished = new SingleLiveEvent<>();
    private final MutableLiveData<Boolean> _isTaskFragmentVisible = new MutableLiveData<>(false);

    public final LiveData<Boolean> isTaskFragmentVisible = _isTaskFragmentVisible;

    /**
     * May stay null; a created group then still finishes the screen but is not opened.
     */
    private WorkReportDetailsNavigator _navigator;
    /**
     * Guards init so that the display or entry flow starts only once per view model.
     */
    private boolean _isInitialised;
    private UUID _customerAddressId;

    // State of a new entry
    private Date _startDate;
    /**
     * These three values are stored only to be passed on in createWorkReport.
     */
    private Double _initialQuantity;
    private UUID _plannedTimeId;
    private CustomerInfo _customerInfo;
    private ProductInfo _productInfo;
    /**
     * Refilled on every product answer; createWorkReport passes a copy of it.
     */
    private final ArrayList<String> _trainees = new ArrayList<>();

    @Inject
    WorkReportDetailsViewModel(WorkReportRepository workReportRepository, ConfigurationProvider configurationProvider, EventBus eventBus) {
        _workReportRepository = workReportRepository;
        _configurationProvider = configurationProvider;
        _eventBus = eventBus;
    }

    public void setNavigator(WorkReportDetailsNavigator navigator) {
        _navigator = navigator;
    }

    /**
     * Runs once per view model. With a group id the group is shown; otherwise the missing
     * customer or product is requested, or the entry is created right away.
     */
    public void init(UUID workReportGroupId, Integer prjId, String artId, Date startDate, Double initialQuantity,
                     UUID plannedTimeId, CardWorkReportViewModel cardWorkReportViewModel) {
        if (_isInitialised) {
            return;
        }
        _isInitialised = true;

        if (workReportGroupId != null) {
            cardWorkReportViewModel.init(workReportGroupId);
            Customer customer = _workReportRepository.getCustomer(workReportGroupId);
            // The customer may be missing; isNavigateToCustomerDetailsVisible then returns false.
            _customerAddressId = customer == null ? null : customer.getAddressId();
            _isTaskFragmentVisible.setValue(true);
            return;
        }

        // A null start date is replaced by the current time only when the work report is created.
        _startDate = startDate;
        _initialQuantity = initialQuantity;
        _plannedTimeId = plannedTimeId;

        // Example: prjId 12 with a null artId skips the customer list and asks for a product of
        // project 12.
        if (prjId == null) {
            _requestPrjAndArt.call();
        } else {
            _customerInfo = new CustomerInfo(prjId);
            if (artId == null) {
                requestArt();
            } else {
                _productInfo = new ProductInfo(artId);
                continueEntry();
            }
        }
    }

    public LiveData<Void> getRequestPrjAndArt() {
        return _requestPrjAndArt;
    }

    public LiveData<ProductConstraint> getRequestArt() {
        return _requestArt;
    }

    public LiveData<Void> getRequestDefaultCustomerDescription() {
        return _requestDefaultCustomerDescription;
    }

    public LiveData<Boolean> getRequestDefaultProductDescription() {
        return _requestDefaultProductDescription;
    }

    public LiveData<Boolean> isFinished() {
        return _isFinished;
    }

    public LiveData<String> getErrorMessage() {
        return _errorMessage;
    }

    public boolean isNavigateToCustomerDetailsVisible() {
        return _customerAddressId != null;
    }

    public UUID getCustomerAddressId() {
        return _customerAddressId;
    }

    public void updateNavigationItem(NavigationItem navigationItem) {
        _eventBus.post(new EventNavigationItem(navigationItem));
    }

    /**
     * Answer of the customer list: the project, a description of a newly entered customer and
     * possibly the product.
     */
    public void respondPrjAndArt(Integer prjId, String customerDescription, String artId, boolean cancel) {
        // A null project ends the entry just like a cancel.
        if (cancel || prjId == null) {
            finish();
            return;
        }

        _customerInfo = new CustomerInfo(prjId, customerDescription);
        if (artId == null) {
            requestArt();
        } else {
            // The product list keeps the trainees picked with the product.
            respondArt(artId, false, WorkReportData.getInstance().getSelectedTraineeIds());
        }
    }

    public void respondArt(String artId, boolean cancel, List<String> traineeIds) {
        // A missing customer also ends the entry, because continueEntry reads both the customer
        // and the product.
        if (cancel || artId == null || _customerInfo == null) {
            finish();
            return;
        }

        _productInfo = new ProductInfo(artId);
        // Clearing first means that an answer without trainees drops the trainees of any earlier
        // answer.
        _trainees.clear();
        if (traineeIds != null) {
            _trainees.addAll(traineeIds);
        }
        continueEntry();
    }

    public void respondDefaultCustomerDescription(String description, boolean cancel) {
        if (cancel || _customerInfo == null) {
            finish();
            return;
        }

        // A blank description is stored too, and continueEntry then asks again, because it checks
        // for blank text.
        _customerInfo.setDescription(description);
        continueEntry();
    }

    public void respondDefaultProductDescription(String description, boolean cancel) {
        if (cancel || _productInfo == null) {
            finish();
            return;
        }

        // As with the customer, a blank product description makes continueEntry send the request
        // again.
        _productInfo.setDescription(description);
        continueEntry();
    }

    private void requestArt() {
        int prjId = _customerInfo.getPrjId();
        // The constraint carries the project id and whether the configuration treats it as
        // external.
        _requestArt.setValue(new ProductConstraint(prjId, _configurationProvider.isExternalProjectId(prjId)));
    }

    /**
     * Asks for what is still missing, then creates the entry.
     */
    private void continueEntry() {
        // Checks run in order, customer description first, so at most one request is open and each
        // answer comes back here. Example: an emergency project and a default product, both
        // without a description, take two request rounds before creation.
        if (_configurationProvider.isEmergencyProjectId(_customerInfo.getPrjId())
                && StringT.isNullOrWhiteSpace(_customerInfo.getDescription())) {
            _requestDefaultCustomerDescription.call();
        } else if (_productInfo.isDefaultArt() && StringT.isNullOrWhiteSpace(_productInfo.getDescription())) {
            _requestDefaultProductDescription.setValue(Product.isDefaultService(_productInfo.getArtId()));
        } else {
            createWorkReport();
        }
    }

    private void createWorkReport() {
        // Gets a copy of the trainees, so later answers that refill the list do not change what is
        // passed in.
        LiveData<ch.root.perigonmobile.vo.Resource<UUID>> result = _workReportRepository.createWorkReport(
                _customerInfo,
                _productInfo,
                _startDate == null ? DateHelper.getNow() : _startDate,
                _initialQuantity,
                WorkReportData.ServiceQuantityTypeCreateBehaviour.DependingOnAmount,
                new ArrayList<>(_trainees),
                _plannedTimeId);

        // Only success and error are handled; any other value does nothing.
        new ResourceUtils.AsyncResultHandler<>(result, resource -> {
            if (ResourceUtils.isSuccess(resource)) {
                UUID workReportGroupId = resource.data;
                // Finish comes first, then the new group's details are opened, but only if a
                // navigator and a group id are present.
                finish();
                if (_navigator != null && workReportGroupId != null) {
                    _navigator.navigateToWorkReportDetails(workReportGroupId);
                }
            } else if (ResourceUtils.isError(resource)) {
                // The message is set before the finished event, and nothing is opened.
                _errorMessage.setValue(resource.message);
                finish();
            }
        });
    }

    private void finish() {
        // Every end of the entry goes through here: cancel, missing data, and creation success or
        // error.
        _isFinished.setValue(true);
    }
}
