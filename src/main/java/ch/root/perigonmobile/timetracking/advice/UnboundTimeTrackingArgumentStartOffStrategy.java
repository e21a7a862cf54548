/*
 * Start-off strategy that always begins with a time tracking argument for the internal project,
 * whose id is read from ConfigurationProvider on each call.
 */
package ch.root.perigonmobile.timetracking.advice;

import ch.root.perigonmobile.timetracking.ProjectArgument;
import ch.root.perigonmobile.timetracking.TimeTrackingArgument;
import ch.root.perigonmobile.util.ConfigurationProvider;

import javax.inject.Inject;

public final class UnboundTimeTrackingArgumentStartOffStrategy implements TimeTrackingArgumentStartOffStrategy {

    private final ConfigurationProvider _configurationProvider;

    @Inject
    UnboundTimeTrackingArgumentStartOffStrategy(ConfigurationProvider configurationProvider) {
        _configurationProvider = configurationProvider;
    }

    @Override
    public TimeTrackingArgument provideInitialTimeTrackingArgument() {
        // The id is looked up per call, so a changed configuration affects the next initial
        // argument.
        ProjectArgument project = new ProjectArgument(_configurationProvider.getInternalProjectId());
        return new TimeTrackingArgument(project);
    }
}
