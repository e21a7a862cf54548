/*
 * Gives the create-customer screen access to customer data through two injected collaborators.
 */
package ch.root.perigonmobile.viewmodel;

import androidx.lifecycle.Observer;

import ch.root.perigonmobile.data.entity.Customer;
import ch.root.perigonmobile.repository.CustomerRepository;
import ch.root.perigonmobile.util.ConfigurationProvider;

import java.util.UUID;

import javax.inject.Inject;

public class CreateCustomerViewModel extends BaseViewModel {

    private final ConfigurationProvider _configurationProvider;
    private final CustomerRepository _customerRepository;

    @Inject
    public CreateCustomerViewModel(ConfigurationProvider configurationProvider,
                                   CustomerRepository customerRepository){
        _configurationProvider = configurationProvider;
        _customerRepository = customerRepository;
    }

    /**
     * Nothing is returned; the repository delivers the loaded customer to resultObserver, so
     * callers must handle the result in the observer rather than after this call.
     */
    public void loadCustomerAsync(UUID addressUid, Observer<Customer> resultObserver) {
        _customerRepository.loadCustomerAsync(addressUid, resultObserver);
    }

    /**
     * Passes through to the configuration provider on every call; no value is cached here.
     */
    public Customer getEmergencyCustomer(){
        return _configurationProvider.getEmergencyCustomer();
    }
}
