/*
 * Collects a customer, a product and an optional planned-time id through setters, validates them
 * when tryCreateTimeTrackingSuggestion is called, and publishes either a finished time tracking
 * suggestion or a request for missing input as LiveData events. A planned-time id that passes
 * plannedTimeIdValidator sends the validator results to tryCreatePlannedTimeSuggestion. Any other
 * id takes the custom path, which checks the customer and then the product directly. Each failing
 * check fires its own event and stops the suggestion: customer required, description required,
 * product required, the default-customer dialog or an error text. Suggestions are built only after
 * asynchronous loads of display texts or planned-time data, so the result arrives later on the
 * suggestion LiveData rather than as a return value.
 */
package ch.root.perigonmobile.timetracking.realtime;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.api.dto.CustomerInitialEntry;
import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.data.entity.PlannedTime;
import ch.root.perigonmobile.repository.ScheduleRepository;
import ch.root.perigonmobile.repository.validation.timetrackingsuggestion.TimeTrackingSuggestionValidator;
import ch.root.perigonmobile.util.ConfigurationProvider;
import ch.root.perigonmobile.util.ObjectUtils;
import ch.root.perigonmobile.util.livedata.LiveDataUtils;
import ch.root.perigonmobile.util.livedata.LiveEvent;
import ch.root.perigonmobile.util.livedata.SingleLiveEvent;
import ch.root.perigonmobile.util.vo.CustomerInfoStrategy;
import ch.root.perigonmobile.util.vo.ProductInfoStrategy;
import ch.root.perigonmobile.util.vo.ResourceUtils;
import ch.root.perigonmobile.vo.CustomerInfo;
import ch.root.perigonmobile.vo.ProductConstraint;
import ch.root.perigonmobile.vo.ProductInfo;
import ch.root.perigonmobile.vo.ui.TimeTrackingSuggestion;

import java.util.Objects;
import java.util.UUID;

import javax.inject.Inject;

public class SuggestionProviderViewModel extends ViewModel {

    /**
     * Sentinel project id that setDefaultCustomer stores when no emergency project id is
     * configured. If it passes the project id validator, isCustomerInfoValid posts an error text
     * for it instead of creating a suggestion.
     */
    static final int TEMPORARY_PRJ_ID_NO_DEFAULT_CUSTOMER_AVAILABLE = Integer.MIN_VALUE;

    /**
     * Carries the built suggestion. Both builder methods also pass it as the first argument to
     * LiveDataUtils.once or AsyncResultHandler.
     */
    private final LiveEvent<TimeTrackingSuggestion> _timeTrackingSuggestion = new LiveEvent<>();
    /**
     * Receives the planned-time id when the planned-time path finds no customer selected;
     * setDefaultCustomer is the matching way to fill the customer.
     */
    private final SingleLiveEvent<UUID> _showUseDefaultCustomerDialog = new SingleLiveEvent<>();
    private final SingleLiveEvent<String> _errorOccurred = new SingleLiveEvent<>();
    private final SingleLiveEvent<ProductConstraint> _productRequired = new SingleLiveEvent<>();
    private final SingleLiveEvent<Void> _productDescriptionRequired = new SingleLiveEvent<>();
    private final SingleLiveEvent<Void> _customerRequired = new SingleLiveEvent<>();
    private final SingleLiveEvent<Void> _customerDescriptionRequired = new SingleLiveEvent<>();
    private final ConfigurationProvider _configurationProvider;
    private final ResourceProvider _resourceProvider;
    private final ScheduleRepository _scheduleRepository;
    private final TimeTrackingSuggestionValidator _timeTrackingSuggestionValidator;
    private final CustomerInfoStrategy.Live _customerInfoStrategy;
    private final ProductInfoStrategy _productInfoStrategy;
    /**
     * Current selections, null until set. The description setters replace them with new instances
     * that keep only the id.
     */
    private CustomerInfo _customerInfo;
    private ProductInfo _productInfo;
    /**
     * Chooses the path in tryCreateTimeTrackingSuggestion. An id accepted by
     * plannedTimeIdValidator selects the planned-time path, and anything else, null included,
     * selects the custom path.
     */
    private UUID _plannedTimeId;
    /**
     * Only stored and handed back; no logic in this class reads it.
     */
    private CustomerInitialEntry _customerInitialEntry;

    @Inject
    SuggestionProviderViewModel(ConfigurationProvider configurationProvider,
                                ResourceProvider resourceProvider,
                                ScheduleRepository scheduleRepository,
                                TimeTrackingSuggestionValidator timeTrackingSuggestionValidator,
                                CustomerInfoStrategy.Live customerInfoStrategy,
                                ProductInfoStrategy productInfoStrategy) {
        _configurationProvider = configurationProvider;
        _resourceProvider = resourceProvider;
        _scheduleRepository = scheduleRepository;
        _timeTrackingSuggestionValidator = timeTrackingSuggestionValidator;
        _customerInfoStrategy = customerInfoStrategy;
        _productInfoStrategy = productInfoStrategy;
    }

    LiveData<TimeTrackingSuggestion> getTimeTrackingSuggestion() { return _timeTrackingSuggestion; }

    LiveData<Void> getCustomerRequired() { return _customerRequired; }

    LiveData<ProductConstraint> getProductRequired() { return _productRequired; }

    LiveData<Void> getProductDescriptionRequired() { return _productDescriptionRequired; }

    LiveData<Void> getCustomerDescriptionRequired() { return _customerDescriptionRequired; }

    LiveData<UUID> getUseDefaultCustomerRequired() { return _showUseDefaultCustomerDialog; }

    LiveData<String> getErrorOccurred() { return _errorOccurred; }

    public void setCustomerInfo(CustomerInfo customerInfo) { _customerInfo = customerInfo; }

    /**
     * Does nothing when no customer is set. Otherwise the new CustomerInfo keeps the old project
     * id and takes the given description.
     */
    void setCustomerInfoDescription(String description) { if (_customerInfo != null) _customerInfo = new CustomerInfo(_customerInfo.getPrjId(), description); }

    public void setPlannedTimeId(UUID plannedTimeId) { _plannedTimeId = plannedTimeId; }

    public void setProductInfo(ProductInfo productInfo) { _productInfo = productInfo; }

    /**
     * Does nothing when no product is set. Otherwise the new ProductInfo keeps the old article id
     * and takes the given description.
     */
    void setProductInfoDescription(String description) { if (_productInfo != null) _productInfo = new ProductInfo(_productInfo.getArtId(), description); }

    /**
     * Replaces any chosen customer with one built from the configured emergency project id, or
     * with TEMPORARY_PRJ_ID_NO_DEFAULT_CUSTOMER_AVAILABLE when none is configured.
     */
    void setDefaultCustomer() { _customerInfo = ObjectUtils.tryGet(_configurationProvider.getEmergencyProjectId(), CustomerInfo::new, new CustomerInfo(TEMPORARY_PRJ_ID_NO_DEFAULT_CUSTOMER_AVAILABLE)); }

    /**
     * Reached only from the planned-time path, so the posted id is one the planned-time validator
     * accepted.
     */
    private void showUseDefaultCustomerDialog() { _showUseDefaultCustomerDialog.setValue(_plannedTimeId); }

    /**
     * Tries to create the time tracking suggestion with the specified data. The data is either associated with
     * the planned time with id {@link #setPlannedTimeId(UUID) _plannedTimeId}, or it is a custom suggestion
     * if the planned time id is not valid.
     */
    void tryCreateTimeTrackingSuggestion() {
        // Both validators run against the planned time, and the product check also uses the
        // selected customer's project id, or null when none is chosen. The callback gets the
        // aggregated pair, and tryInvoke skips a null result. A failed project check (first) means
        // the selected customer must be validated, and a failed product check (second) means the
        // selected product must be validated.
        if (_timeTrackingSuggestionValidator.plannedTimeIdValidator.isValid(_plannedTimeId)) {
            // A time tracking suggestion for a planned time
            LiveDataUtils.once(
                    LiveDataUtils.aggregate(
                            _timeTrackingSuggestionValidator.plannedTimePrjValidator.validate(_plannedTimeId),
                            _timeTrackingSuggestionValidator.plannedTimeProductValidator.validate(_plannedTimeId, _customerInfo == null ? null : _customerInfo.getPrjId())
                    ),
                    validation -> ObjectUtils.tryInvoke(validation, q -> tryCreatePlannedTimeSuggestion(_plannedTimeId, !q.first.isValid, !q.second.isValid))
            );
        } else if (isCustomSuggestionValid(_customerInfo, _productInfo)) {
            // When isCustomSuggestionValid returns false, it has already fired the event for the
            // first failing check, so nothing else happens here.
            createCustomSuggestion(_customerInfo, _productInfo);
        }
    }

    private void tryCreatePlannedTimeSuggestion(UUID plannedTimeId, boolean validateCustomerInfo, boolean validateProductInfo) {
        // Stays true when neither check failed, so the suggestion uses the planned time's data
        // with whatever customer and product are currently selected.
        boolean createSuggestion = true;
        if (validateCustomerInfo && validateProductInfo) {
            // The && means the product is checked only after the customer passed, so at most one
            // required-event fires. tryGet falls back to false for a null customer.
            createSuggestion = isCustomerInfoValidForPlannedTime(_customerInfo) && ObjectUtils.tryGet(
                    _customerInfo,
                    ci -> isProductInfoValid(_productInfo, ci.getPrjId()),
                    false);
        } else if (validateCustomerInfo) {
            createSuggestion = isCustomerInfoValidForPlannedTime(_customerInfo);
        } else if (validateProductInfo) {
            // Only the product needs input here, so the customer is built from the project id
            // loaded for the planned time, not from _customerInfo. The product is validated
            // against that id, and the suggestion uses the loaded customer. A load without data
            // creates no suggestion and fires no event.
            new ResourceUtils.AsyncResultHandler<>(_scheduleRepository.loadProjectIdForPlannedTime(plannedTimeId), resource -> {
                if (ResourceUtils.hasData(resource)) {
                    CustomerInfo customerInfo = new CustomerInfo(resource.data);
                    if (isProductInfoValid(_productInfo, customerInfo.getPrjId())) {
                        createPlannedTimeSuggestion(plannedTimeId, customerInfo, _productInfo);
                    }
                }
            });
            // Async -> Do not create suggestion afterwards which is done in the async section above
            createSuggestion = false;
        }

        if (createSuggestion) {
            createPlannedTimeSuggestion(plannedTimeId, _customerInfo, _productInfo);
        }
    }

    private boolean isCustomSuggestionValid(CustomerInfo customerInfo, ProductInfo productInfo) {
        // The product check runs only after the customer passed, and it uses that customer's
        // project id as the constraint.
        return isCustomerInfoValid(customerInfo) && isProductInfoValid(productInfo, customerInfo.getPrjId());
    }

    private boolean isCustomerInfoValidForPlannedTime(CustomerInfo customerInfo) {
        boolean isValid;
        // Tests the field rather than the parameter; both callers pass _customerInfo, so the two
        // agree. A missing customer opens the default-customer dialog instead of firing
        // customerRequired.
        if (_customerInfo == null) {
            isValid = false;
            showUseDefaultCustomerDialog();
        } else {
            isValid = isCustomerInfoValid(customerInfo);
        }

        return isValid;
    }

    /**
     * Runs three checks in order and stops at the first failure, each with its own event: project
     * id validity (customerRequired), the no-default sentinel (an error text), then the emergency
     * customer description (customerDescriptionRequired).
     */
    private boolean isCustomerInfoValid(CustomerInfo customerInfo) {
        boolean isValid = _timeTrackingSuggestionValidator.projectIdValidator.isValid(customerInfo == null ? null : customerInfo.getPrjId());
        if (!isValid) {
            _customerRequired.call();
        } else {
            // Example: setDefaultCustomer with no emergency id configured stores
            // Integer.MIN_VALUE. If the validator accepts that id, this comparison makes isValid
            // false and the configuration error text is posted.
            isValid = !Objects.equals(customerInfo.getPrjId(), TEMPORARY_PRJ_ID_NO_DEFAULT_CUSTOMER_AVAILABLE);
            if (!isValid) {
                // no project id and no default customer defined -> incomplete configuration
                _errorOccurred.setValue(_resourceProvider.getString(R.string.time_tracking_no_prj_id_and_no_default_customer_defined));
            } else {
                isValid = _timeTrackingSuggestionValidator.emergencyCustomerDescriptionValidator.isValid(customerInfo);
                if (!isValid) {
                    // allow entering a description
                    _customerDescriptionRequired.call();
                }
            }
        }

        return isValid;
    }

    public CustomerInitialEntry getCustomerInitialEntry() {
        return _customerInitialEntry;
    }

    public void setCustomerInitialEntry(CustomerInitialEntry customerInitialEntry) {
        _customerInitialEntry = customerInitialEntry;
    }

    /**
     * projectId is used only in the ProductConstraint sent with productRequired, together with
     * whether the configuration marks that project id as external.
     */
    private boolean isProductInfoValid(ProductInfo productInfo, int projectId) {
        boolean isValid = _timeTrackingSuggestionValidator.productIdValidator.isValid(productInfo == null ? null : productInfo.getArtId());
        if (!isValid) {
            // no product selected
            _productRequired.setValue(new ProductConstraint(projectId, _configurationProvider.isExternalProjectId(projectId)));
        } else {
            // A product id alone is not enough, because the emergency product validator can still
            // demand a description.
            isValid = _timeTrackingSuggestionValidator.emergencyProductDescriptionValidator.isValid(productInfo);
            if (!isValid) {
                // allow entering a description
                _productDescriptionRequired.call();
            }
        }

        return isValid;
    }

    private void createCustomSuggestion(CustomerInfo customerInfo, ProductInfo productInfo) {
        if (customerInfo != null && productInfo != null) {
            // Resolves the customer display text and the product name together, then builds one
            // suggestion from both. The null guard above skips the whole call, and a null
            // aggregated pair builds nothing.
            LiveDataUtils.once(
                    _timeTrackingSuggestion,
                    LiveDataUtils.aggregate(
                            _customerInfoStrategy.getDisplayText(customerInfo),
                            _productInfoStrategy.getProductName(productInfo)
                    ),
                    p -> {
                        if (p != null) {
                            _timeTrackingSuggestion.setValue(new TimeTrackingSuggestion(
                                    new TimeTrackingSuggestion.CustomerSuggestionBuilder(_resourceProvider, customerInfo, p.first, productInfo, p.second)
                            ));
                        }
                    }
            );
        }
    }

    private void createPlannedTimeSuggestion(UUID plannedTimeId, CustomerInfo customerInfo, ProductInfo productInfo) {
        // Loads the planned time first, then the minimal customer name for its id, and builds the
        // suggestion only after both have arrived.
        new ResourceUtils.AsyncResultHandler<PlannedTime>(_timeTrackingSuggestion, _scheduleRepository.loadPlannedTime(plannedTimeId), resource -> {
            // A failed or empty planned-time load builds nothing and posts no event.
            if (resource != null && resource.data != null) {
                LiveDataUtils.once(
                        _timeTrackingSuggestion,
                        _scheduleRepository.getMinimalCustomerName(resource.data.getPlannedTimeId()),
                        minimalCustomerName -> {
                            // A customer on the emergency project shows its own description, for
                            // example a default customer with a typed description. A null customer
                            // or any other customer uses the loaded minimal name.
                            String customerName = customerInfo != null && _configurationProvider.isEmergencyProjectId(customerInfo.getPrjId())
                                    ? customerInfo.getDescription()
                                    : minimalCustomerName;
                            _timeTrackingSuggestion.setValue(
                                    new TimeTrackingSuggestion(
                                            new TimeTrackingSuggestion.PlannedTimeSuggestionBuilder(resource.data, customerName, _resourceProvider, customerInfo, productInfo)
                                    )
                            );
                        }
                );
            }
        });
    }
}
