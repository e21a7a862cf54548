/*
 * Requires a description on customers that belong to an emergency project. Any other customer
 * passes, and so does a null one. The check is synchronous, and its message is empty whether it
 * passes or fails.
 */
package ch.root.perigonmobile.repository.validation.timetrackingsuggestion;

import androidx.annotation.NonNull;

import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.repository.validation.ValidationResult;
import ch.root.perigonmobile.repository.validation.Validator;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.util.ConfigurationProvider;
import ch.root.perigonmobile.vo.CustomerInfo;

import javax.inject.Inject;

public final class EmergencyCustomerDescriptionValidator extends Validator<CustomerInfo> {
    @NonNull
    private final ConfigurationProvider _configurationProvider;

    @Inject
    EmergencyCustomerDescriptionValidator(@NonNull ResourceProvider resourceProvider, @NonNull ConfigurationProvider configurationProvider) {
        super(resourceProvider);
        _configurationProvider = configurationProvider;
    }

    @Override
    public ValidationResult validate(CustomerInfo customerInfo) {
        // Valid when the customer is null, when its project id is not an emergency one, or when
        // its description has non-whitespace text. For example, an emergency-project customer with
        // description "  " fails, and a null customer passes without the configuration ever being
        // consulted.
        return new ValidationResult(customerInfo == null || !_configurationProvider.isEmergencyProjectId(customerInfo.getPrjId()) || !StringT.isNullOrWhiteSpace(customerInfo.getDescription()), "");
    }
}
