/*
 * Builds the TimeTrackingSuggestion entries offered when starting time tracking: a no-suggestion
 * entry and entries for a planned assignment, an external service, travel time, or a customer and
 * product. Titles and subtitles are localized through ResourceProvider. Every entry except the
 * no-suggestion one shares a subtitle chosen by whether a tracking is already active, and
 * ConfigurationProvider supplies the internal project and travel-time product for travel
 * suggestions.
 */
package ch.root.perigonmobile.timetracking.realtime;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.data.entity.PlannedTime;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.util.ConfigurationProvider;
import ch.root.perigonmobile.util.ObjectUtils;
import ch.root.perigonmobile.vo.CustomerInfo;
import ch.root.perigonmobile.vo.ProductInfo;
import ch.root.perigonmobile.vo.ui.TimeTrackingSuggestion;

import java.util.UUID;

import javax.inject.Inject;

public class TimeTrackingSuggestionFactory {
    private final ConfigurationProvider _configurationProvider;
    private final ResourceProvider _resourceProvider;

    @Inject
    TimeTrackingSuggestionFactory(ConfigurationProvider configurationProvider,
                                  ResourceProvider resourceProvider) {
        _configurationProvider = configurationProvider;
        _resourceProvider = resourceProvider;
    }

    /**
     * Marks the suggestion with TYPE_NO_SUGGESTION; the end-shift subtitle is added only while a
     * tracking is active, and otherwise there is no subtitle.
     */
    TimeTrackingSuggestion createVoidSuggestion(boolean hasActiveTimeTracking) {
        TimeTrackingSuggestion.Builder builder = new TimeTrackingSuggestion.Builder()
                .withType(TimeTrackingSuggestion.TYPE_NO_SUGGESTION)
                .withTitle(_resourceProvider.getString(R.string.menu_time_tracking_really_no_suggestion));

        if(hasActiveTimeTracking) {
            builder.withSubTitle(_resourceProvider.getString(R.string.menu_time_tracking_end_shift));
        }

        return builder.createTimeTrackingSuggestion();
    }

    TimeTrackingSuggestion createAssignmentSuggestion(UUID assignmentId, PlannedTime assignment, String productDisplayText, boolean hasActiveTimeTracking) {
        return new TimeTrackingSuggestion.Builder()
                .withPlannedTimeId(assignmentId)
                .withTitle(createAssignmentSuggestionTitle(assignment, productDisplayText))
                .withSubTitle(createDefaultSuggestionSubtitle(hasActiveTimeTracking))
                .createTimeTrackingSuggestion();
    }

    /**
     * The title is the assignment name, or the literal unknown_assignment for a null assignment.
     * The supplement prefers productDisplayText, then the assignment's calculation type text. A
     * non-blank supplement is placed first and the title second, so supplement A and name B fill
     * the resource as (A, B); a null or blank supplement leaves just the title.
     */
    private String createAssignmentSuggestionTitle(PlannedTime assignment, String productDisplayText) {
        String title = assignment == null ? "unknown_assignment" : assignment.getName();

        String supplement = productDisplayText != null
                ? productDisplayText
                : assignment != null ? getAssignmentSupplement(assignment) : null;
        return !StringT.isNullOrWhiteSpace(supplement) ? _resourceProvider.getString(R.string.time_tracking_suggestion_with_supplement, supplement, title) : title;
    }

    private String getAssignmentSupplement(PlannedTime assignment) {
        // Dispo assignments and assignments without a calculation type get no supplement.
        return !assignment.getIsDispo() && assignment.getCalculationType() != null ? _resourceProvider.getString(assignment.getCalculationType().getTextId()) : null;
    }

    private String createDefaultSuggestionSubtitle(boolean hasActiveTimeTracking) {
        // An active tracking selects the start-next text; otherwise the start-new text is used.
        return _resourceProvider.getString(hasActiveTimeTracking ? R.string.menu_time_tracking_start_next_tracking : R.string.menu_time_tracking_start_new_tracking);
    }

    TimeTrackingSuggestion createEmptySuggestion(boolean hasActiveTimeTracking) {
        return new TimeTrackingSuggestion.Builder()
                .withTitle(_resourceProvider.getString(R.string.menu_time_tracking_external_service))
                .withSubTitle(createDefaultSuggestionSubtitle(hasActiveTimeTracking))
                .createTimeTrackingSuggestion();
    }

    /**
     * Travel time is booked against the configured internal project, and its product info is built
     * from the configured travel-time product id through ObjectUtils.tryGet.
     */
    TimeTrackingSuggestion createTravelTimeSuggestion(boolean hasActiveTimeTracking) {
        return new TimeTrackingSuggestion.Builder()
                .withTitle(_resourceProvider.getString(R.string.LabelTransit))
                .withSubTitle(createDefaultSuggestionSubtitle(hasActiveTimeTracking))
                .withCustomerInfo(new CustomerInfo(_configurationProvider.getInternalProjectId()))
                .withProductInfo(ObjectUtils.tryGet(_configurationProvider.getTravelTimeProductId(), ProductInfo::new))
                .createTimeTrackingSuggestion();
    }

    TimeTrackingSuggestion createCustomerSuggestion(CustomerInfo customerInfo, String customerDisplayText, ProductInfo productInfo, String productDisplayText, boolean hasActiveTimeTracking) {
        return new TimeTrackingSuggestion.Builder()
                .withTitle(createCustomerSuggestionTitle(customerDisplayText, productDisplayText))
                .withSubTitle(createDefaultSuggestionSubtitle(hasActiveTimeTracking))
                .withCustomerInfo(customerInfo)
                .withProductInfo(productInfo)
                .createTimeTrackingSuggestion();
    }

    /**
     * Blank customer text falls back to the product text alone, which may itself be blank or null.
     * With both present the resource is filled as (customer, product), the reverse of the argument
     * order in the assignment title. With only the customer, the customer text is used as is.
     */
    private String createCustomerSuggestionTitle(String customerDisplayText, String productDisplayText) {
        String title = customerDisplayText;
        if (StringT.isNullOrWhiteSpace(title)) {
            title = productDisplayText;
        } else if (!StringT.isNullOrWhiteSpace(productDisplayText)) {
            title = _resourceProvider.getString(R.string.time_tracking_suggestion_with_supplement, customerDisplayText, productDisplayText);
        }
        return title;
    }
}
