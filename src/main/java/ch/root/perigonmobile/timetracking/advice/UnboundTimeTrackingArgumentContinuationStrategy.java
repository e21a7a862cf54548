/*
 * Continuation strategy used without planning data. It suggests travel time only, and only when
 * the configured travel time product has not yet been recorded in the most recent time tracking
 * group for the given moment. Otherwise it returns the empty argument from
 * TimeTrackingArgumentFactory.
 */
package ch.root.perigonmobile.timetracking.advice;

import ch.root.perigonmobile.timetracking.TimeTrackingArgument;
import ch.root.perigonmobile.timetracking.TimeTrackingArgumentFactory;
import ch.root.perigonmobile.util.ConfigurationProvider;

import java.util.UUID;

import javax.inject.Inject;

import org.joda.time.DateTime;

public final class UnboundTimeTrackingArgumentContinuationStrategy implements TimeTrackingArgumentContinuationStrategy {

    private final TimeTrackingAdviserRepository _repository;
    private final ConfigurationProvider _configurationProvider;

    @Inject
    UnboundTimeTrackingArgumentContinuationStrategy(TimeTrackingAdviserRepository repository, ConfigurationProvider configurationProvider) {
        _repository = repository;
        _configurationProvider = configurationProvider;
    }

    @Override
    public TimeTrackingArgument provideNextTimeTrackingArgument(DateTime timestamp) {
        TimeTrackingArgument argument = considerTravelTimeArgument(timestamp);
        return argument == null ? TimeTrackingArgumentFactory.empty() : argument;
    }

    private TimeTrackingArgument considerTravelTimeArgument(DateTime timestamp) {
        return isTravelTimeReasonable(timestamp) ? TimeTrackingArgumentFactory.createTravelTimeArgument(_configurationProvider) : null;
    }

    /**
     * Returns false when no travel time product is configured or when the repository finds no
     * recent group for dateTime. For example, a configured product together with a group that
     * already holds that product also gives false.
     */
    private boolean isTravelTimeReasonable(DateTime dateTime) {
        if (_configurationProvider.isTravelTimeProductIdConfigured()) {
            UUID recentTimeTrackingGroupId = _repository.getRecentTimeTrackingGroupId(dateTime);
            if (recentTimeTrackingGroupId != null) {
                return !_repository.isProductRecorded(_configurationProvider.getTravelTimeProductId(), recentTimeTrackingGroupId);
            }
        }

        return false;
    }
}
