/*
 * Requires a description on products whose article id is an emergency product id. Any other
 * product passes, and so does a null one. The check is synchronous, and its message is empty
 * whether it passes or fails.
 */
package ch.root.perigonmobile.repository.validation.timetrackingsuggestion;

import androidx.annotation.NonNull;

import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.repository.validation.ValidationResult;
import ch.root.perigonmobile.repository.validation.Validator;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.util.ConfigurationProvider;
import ch.root.perigonmobile.vo.ProductInfo;

import javax.inject.Inject;

public final class EmergencyProductDescriptionValidator extends Validator<ProductInfo> {
    @NonNull
    private final ConfigurationProvider _configurationProvider;

    @Inject
    EmergencyProductDescriptionValidator(@NonNull ResourceProvider resourceProvider, @NonNull ConfigurationProvider configurationProvider) {
        super(resourceProvider);
        _configurationProvider = configurationProvider;
    }

    @Override
    public ValidationResult validate(ProductInfo productInfo) {
        // Valid when the product is null, when its article id is not an emergency one, or when its
        // description has non-whitespace text. For example, an emergency product with a null
        // description fails, and a null product passes without the configuration ever being
        // consulted.
        return new ValidationResult(productInfo == null || !_configurationProvider.isEmergencyProductId(productInfo.getArtId()) || !StringT.isNullOrWhiteSpace(productInfo.getDescription()), "");
    }
}
