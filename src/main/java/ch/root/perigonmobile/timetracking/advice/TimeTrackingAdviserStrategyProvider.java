/*
 * Picks the pair of strategies a TimeTrackingAdviser works with, based on whether the user may
 * read planning data. Each get() call checks the permissions anew and builds a new
 * TimeTrackingAdviserStrategyPool. Both variants use the same unbound start-off strategy and
 * differ only in the continuation strategy: smart when the schedule or the roster is readable,
 * unbound otherwise.
 */
package ch.root.perigonmobile.timetracking.advice;

import ch.root.perigonmobile.util.PermissionInfoProvider;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Provides strategies for {@link TimeTrackingAdviser} depending on the options accessible through
 * {@link PermissionInfoProvider}.
 */
public final class TimeTrackingAdviserStrategyProvider {

    private final PermissionInfoProvider _permissionInfoProvider;
    /**
     * Held as Providers so that a strategy instance is only requested when a pool is built; each
     * pool creation calls get() on the two Providers it needs.
     */
    private final Provider<UnboundTimeTrackingArgumentStartOffStrategy> _unboundStartOffStrategyProvider;
    private final Provider<SmartTimeTrackingArgumentContinuationStrategy> _smartContinuationStrategyProvider;
    private final Provider<UnboundTimeTrackingArgumentContinuationStrategy> _unboundContinuationStrategyProvider;

    @Inject
    TimeTrackingAdviserStrategyProvider(PermissionInfoProvider permissionInfoProvider,
                                        Provider<UnboundTimeTrackingArgumentStartOffStrategy> unboundStartOffStrategyProvider,
                                        Provider<SmartTimeTrackingArgumentContinuationStrategy> strategyProvider,
                                        Provider<UnboundTimeTrackingArgumentContinuationStrategy> unboundContinuationStrategyProvider) {

        _permissionInfoProvider = permissionInfoProvider;
        _unboundStartOffStrategyProvider = unboundStartOffStrategyProvider;
        _smartContinuationStrategyProvider = strategyProvider;
        _unboundContinuationStrategyProvider = unboundContinuationStrategyProvider;
    }

    /**
     * For example, canReadSchedule() false and canReadRoster() true still yields the smart pool;
     * only both false yields the unbound one.
     */
    public TimeTrackingAdviserStrategyPool get() {
        return isPlanningDataAccessible()
                ? createSmartTimeTrackingAdviserStrategyPool()
                : createUnboundTimeTrackingAdviserStrategyPool();

    }

    private boolean isPlanningDataAccessible() {
        // Either permission alone counts as access to planning data.
        return _permissionInfoProvider.canReadSchedule() || _permissionInfoProvider.canReadRoster();
    }

    private TimeTrackingAdviserStrategyPool createSmartTimeTrackingAdviserStrategyPool() {
        return new TimeTrackingAdviserStrategyPool(_unboundStartOffStrategyProvider.get(), _smartContinuationStrategyProvider.get());
    }

    private TimeTrackingAdviserStrategyPool createUnboundTimeTrackingAdviserStrategyPool() {
        return new TimeTrackingAdviserStrategyPool(_unboundStartOffStrategyProvider.get(), _unboundContinuationStrategyProvider.get());
    }
}
