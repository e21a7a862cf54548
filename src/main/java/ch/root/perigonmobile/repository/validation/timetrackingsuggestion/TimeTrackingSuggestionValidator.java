/*
 * Decides whether a time tracking suggestion holds enough data and returns the verdict as
 * LiveData. If plannedTimeIdValidator accepts the suggestion's planned-time id, the project side
 * and the product side are each checked asynchronously against that planned time. Either side that
 * fails falls back to the suggestion's own customer or product info, and the two LiveData results
 * are then joined and AND-ed. Otherwise a synchronous check of customer and product info is
 * wrapped as constant LiveData. Every result built here carries an empty message, except a
 * planned-time result passed through unchanged.
 */
package ch.root.perigonmobile.repository.validation.timetrackingsuggestion;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import ch.root.perigonmobile.repository.validation.AsyncValidator;
import ch.root.perigonmobile.repository.validation.ValidationResult;
import ch.root.perigonmobile.util.livedata.LazyConstantLiveData;
import ch.root.perigonmobile.util.livedata.LiveDataUtils;
import ch.root.perigonmobile.vo.tuple.Pair;
import ch.root.perigonmobile.vo.ui.TimeTrackingSuggestion;

import javax.inject.Inject;

/**
 * Validates whether a time tracking suggestion contains enough data points to create a work report item
 */
public final class TimeTrackingSuggestionValidator implements AsyncValidator<TimeTrackingSuggestion> {

    /**
     * Three fields share the NonNullValidator type and are told apart only by constructor
     * parameter order, so swapping injected arguments would silently swap their roles.
     */
    public final NonNullValidator productIdValidator;
    public final EmergencyProductDescriptionValidator emergencyProductDescriptionValidator;
    public final NonNullValidator projectIdValidator;
    public final EmergencyCustomerDescriptionValidator emergencyCustomerDescriptionValidator;

    public final NonNullValidator plannedTimeIdValidator;
    /**
     * The Live validators return LiveData, so their results arrive asynchronously and are combined
     * with Transformations.map below.
     */
    public final PlannedTimeProductValidator.Live plannedTimeProductValidator;
    public final PlannedTimePrjValidator.Live plannedTimePrjValidator;

    @Inject
    TimeTrackingSuggestionValidator(NonNullValidator productIdValidator,
                                    EmergencyProductDescriptionValidator emergencyProductDescriptionValidator,
                                    NonNullValidator projectIdValidator,
                                    EmergencyCustomerDescriptionValidator emergencyCustomerDescriptionValidator,
                                    NonNullValidator plannedTimeIdValidator,
                                    PlannedTimeProductValidator.Live plannedTimeProductValidator,
                                    PlannedTimePrjValidator.Live plannedTimePrjValidator) {

        this.productIdValidator = productIdValidator;
        this.emergencyProductDescriptionValidator = emergencyProductDescriptionValidator;
        this.projectIdValidator = projectIdValidator;
        this.emergencyCustomerDescriptionValidator = emergencyCustomerDescriptionValidator;

        this.plannedTimeIdValidator = plannedTimeIdValidator;
        this.plannedTimeProductValidator = plannedTimeProductValidator;
        this.plannedTimePrjValidator = plannedTimePrjValidator;
    }

    @Override
    public LiveData<ValidationResult> validate(TimeTrackingSuggestion suggestion) {
        // The planned-time id decides the path: with an accepted id the planned time's own project
        // and product may satisfy the check, without one only the suggestion's customer and
        // product info count.
        return plannedTimeIdValidator.isValid(suggestion.plannedTimeId)
                ? this.validatePlannedTimeAsync(suggestion)
                : LazyConstantLiveData.create(() -> this.validateCustomerAndProduct(suggestion));
    }

    private ValidationResult validateCustomerAndProduct(TimeTrackingSuggestion suggestion) {
        // All four checks must pass, and && stops at the first failure. A null customerInfo still
        // reaches projectIdValidator as a null id; emergencyCustomerDescriptionValidator sees that
        // null customerInfo only if the id check accepted null. The product side is handled the
        // same way.
        boolean isValid = this.projectIdValidator.isValid(suggestion.customerInfo == null
                ? null
                : suggestion.customerInfo.getPrjId()) && this.emergencyCustomerDescriptionValidator.isValid(suggestion.customerInfo)
                && this.productIdValidator.isValid(suggestion.productInfo == null
                ? null
                : suggestion.productInfo.getArtId()) && this.emergencyProductDescriptionValidator.isValid(suggestion.productInfo);

        return new ValidationResult(isValid, "");
    }

    private LiveData<ValidationResult> validatePlannedTimeAsync(TimeTrackingSuggestion suggestion) {
        LiveData<Pair<ValidationResult, ValidationResult>> customerAndProductValidation =
                LiveDataUtils.aggregate(this.validatePlannedTimeCustomerAsync(suggestion),
                        this.validatePlannedTimeProductAsync(suggestion));

        // Valid only when both sides are valid; for example, a valid project side with a failed
        // product fallback gives false.
        return Transformations.map(customerAndProductValidation,
                pair -> new ValidationResult(pair.first.isValid && pair.second.isValid, ""));
    }

    private LiveData<ValidationResult> validatePlannedTimeCustomerAsync(TimeTrackingSuggestion suggestion) {
        // A valid planned-time result is returned as is, keeping its own message.
        return Transformations.map(this.plannedTimePrjValidator.validate(suggestion.plannedTimeId),
                result -> {
                    if (result.isValid) {
                        return result;
                    }

                    // The fallback needs a non-null customerInfo, an accepted project id and an
                    // accepted emergency customer description, checked in that order.
                    boolean isValid = suggestion.customerInfo != null &&
                            this.projectIdValidator.isValid(suggestion.customerInfo.getPrjId()) &&
                            this.emergencyCustomerDescriptionValidator.isValid(suggestion.customerInfo);
                    return new ValidationResult(isValid, "");
                });
    }

    private LiveData<ValidationResult> validatePlannedTimeProductAsync(TimeTrackingSuggestion suggestion) {
        // The project id comes from the suggestion's customer info, or null when there is none,
        // and is handed to the product check together with the planned-time id.
        Integer projectId = suggestion.customerInfo == null ? null : suggestion.customerInfo.getPrjId();
        return Transformations.map(this.plannedTimeProductValidator.validate(suggestion.plannedTimeId,
                projectId), result -> {
            if (result.isValid) {
                return result;
            }

            // Product fallback mirrors the customer fallback: productInfo must be non-null and
            // pass both the article id and emergency description checks.
            boolean isValid = suggestion.productInfo != null &&
                    this.productIdValidator.isValid(suggestion.productInfo.getArtId()) &&
                    this.emergencyProductDescriptionValidator.isValid(suggestion.productInfo);

            return new ValidationResult(isValid, "");
        });
    }
}
