/*
 * Picks the text that names the customer behind a CustomerInfo, preferring fixed labels over a
 * looked-up name. The synchronous getDisplayText checks, in order, the info's own description, the
 * configured internal project id and the emergency project ids, and only then asks the supplied
 * CustomerNameProvider, falling back to a constant marker when that name is null. The nested Live
 * class feeds the minimal address name for the info's project id from AddressRepository through
 * the same rules, so its LiveData follows that name.
 */
package ch.root.perigonmobile.util.vo;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.repository.AddressRepository;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.util.ConfigurationProvider;
import ch.root.perigonmobile.util.livedata.DistinctLiveData;
import ch.root.perigonmobile.vo.CustomerInfo;

import javax.inject.Inject;

public class CustomerInfoStrategy {

    /**
     * Returned as is, not from string resources, when neither a special label nor a customer name
     * is available.
     */
    private static final String UNKNOWN_CUSTOMER_DISPLAY_TEXT = "UNKNOWN_CUSTOMER";
    private final ResourceProvider _resourceProvider;
    private final ConfigurationProvider _configurationProvider;

    @Inject
    CustomerInfoStrategy(ResourceProvider resourceProvider,
                         ConfigurationProvider configurationProvider) {
        _resourceProvider = resourceProvider;
        _configurationProvider = configurationProvider;
    }

    /**
     * The name provider is called only when no special text applies, so any lookup behind it is
     * skipped for in-house, emergency or described customers; a null customerInfo skips the
     * special checks and goes straight to the provider.
     */
    public String getDisplayText(CustomerInfo customerInfo,
                                 CustomerNameProvider customerNameProvider) {
        String specialDisplayText = customerInfo != null ?
                tryGetSpecialDisplayText(customerInfo) :
                null;

        return specialDisplayText != null ?
                specialDisplayText :
                getDisplayText(customerNameProvider.getCustomerName());
    }

    @Nullable
    private String tryGetSpecialDisplayText(CustomerInfo customerInfo) {
        // A non-blank description wins over every other rule, even when the project id is the
        // internal or an emergency one.
        if (!StringT.isNullOrWhiteSpace(customerInfo.getDescription())) {
            return customerInfo.getDescription();
        }

        // Checked before the emergency test, so an id that matched both would get the in-house
        // label.
        if (customerInfo.getPrjId() == _configurationProvider.getInternalProjectId()) {
            return _resourceProvider.getString(R.string.LabelInHouse);
        }

        if (_configurationProvider.isEmergencyProjectId(customerInfo.getPrjId())) {
            return _resourceProvider.getString(R.string.LabelNewCustomer);
        }

        // Null signals the caller to fall back to the customer name.
        return null;
    }

    private String getDisplayText(String customerName) {
        return customerName == null ?
                UNKNOWN_CUSTOMER_DISPLAY_TEXT :
                customerName;
    }

    /**
     * Lets the caller supply the name lazily; a null result yields the unknown-customer marker.
     */
    public interface CustomerNameProvider {

        @Nullable
        String getCustomerName();
    }

    public static final class Live {
        private final CustomerInfoStrategy _strategy;
        private final AddressRepository _addressRepository;

        @Inject
        Live(AddressRepository addressRepository, CustomerInfoStrategy strategy) {
            _addressRepository = addressRepository;
            _strategy = strategy;
        }

        /**
         * customerInfo must not be null here, because its project id is read before the strategy
         * runs; each name the repository emits is wrapped in a provider that returns it unchanged.
         */
        public LiveData<String> getDisplayText(CustomerInfo customerInfo) {
            return DistinctLiveData.wrapOne(_addressRepository.getMinimalAddressName(
                    customerInfo.getPrjId()),
                    name -> _strategy.getDisplayText(customerInfo, () -> name));
        }
    }
}
