/*
 * Selects planned times from a fixed list of schedule bundles. A planned time must pass four
 * checks: module membership, overlap with an optional time range, a resource-group check on the
 * planned time's customer resource, and an optional assignment-only flag. Callers set the criteria
 * through the setters and then call getPlannedTimes. The defaults accept every module, every
 * resource group and any time, and do not require assignments. A null planned time fails every
 * check, so it is never returned.
 */
package ch.root.perigonmobile.redesignadapter.dao;

import ch.root.perigonmobile.data.entity.DispoModule;
import ch.root.perigonmobile.data.entity.PlannedTime;
import ch.root.perigonmobile.data.entity.ResourceGroupAssignment;
import ch.root.perigonmobile.data.enumeration.ResourceType;
import ch.root.perigonmobile.scheduledata.ScheduleDataBundle;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.util.vo.PlannedTimeUtils;
import ch.root.perigonmobile.vo.ValueFilter;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.stream.Collectors;

import org.joda.time.Interval;

final class PlannedTimeFilterService {
    private final List<ScheduleDataBundle> _bundles;
    private Interval _timeRange;
    private ValueFilter<UUID> _resourceGroupFilter = ValueFilter.all();
    private EnumSet<DispoModule> _modules = EnumSet.allOf(DispoModule.class);
    private boolean _assignmentsOnly;

    PlannedTimeFilterService(List<ScheduleDataBundle> bundles) {
        // Copies the list, so later changes to the caller's list do not affect filtering.
        _bundles = new ArrayList<>(bundles);
    }

    void setTimeRange(Interval timeRange) {
        _timeRange = timeRange;
    }

    void setResourceGroupFilter(ValueFilter<UUID> resourceGroupFilter) {
        _resourceGroupFilter = resourceGroupFilter;
    }

    void setModules(EnumSet<DispoModule> modules) {
        // Copied, so later changes to the caller's set do not alter the filter.
        _modules = EnumSet.copyOf(modules);
    }

    /**
     * One-way switch: once set, only planned times that PlannedTimeUtils treats as assignments
     * pass. No setter clears it.
     */
    void setAssignmentsOnly() {
        _assignmentsOnly = true;
    }

    List<PlannedTime> getPlannedTimes() {
        // Both streams are ordered, so the collected list keeps bundle order and, within each
        // bundle, getPlannedTimesOrdered order, even though it runs in parallel.
        return _bundles.parallelStream()
                .flatMap(bundle -> bundle.getPlannedTimesOrdered().parallelStream()
                        .filter(plannedTime -> matchesAnyModule(plannedTime)
                                && matchesTimeRange(plannedTime)
                                && matchesResourceGroupFilter(plannedTime, bundle)
                                && matchesAssignmentsOnly(plannedTime)))
                .collect(Collectors.toList());
    }

    private boolean matchesAnyModule(PlannedTime plannedTime) {
        return plannedTime != null
                && _modules.contains(plannedTime.getModule());
    }

    private boolean matchesTimeRange(PlannedTime plannedTime) {
        //noinspection SimplifiableIfStatement
        if (plannedTime == null) {
            return false;
        }
        // Intervals touching only at an edge do not overlap. Example: a range from 10:00 to 12:00
        // excludes a planned time from 12:00 to 13:00, because the range end is not after the
        // planned start.
        return _timeRange == null
                || !(_timeRange.getEndMillis() <= plannedTime.getStartDateTime().getTime()
                || _timeRange.getStartMillis() >= plannedTime.getEndDateTime().getTime());
    }

    private boolean matchesResourceGroupFilter(
            PlannedTime plannedTime,
            ScheduleDataBundle bundleOfPlannedTime) {
        if (plannedTime == null) {
            return false;
        }

        // The all and none filters are decided here without looking at the bundle's resources.
        if (_resourceGroupFilter.equals(ValueFilter.all())) {
            return true;
        }
        if (_resourceGroupFilter.equals(ValueFilter.none())) {
            return false;
        }

        if (bundleOfPlannedTime == null) {
            return false;
        }

        // Any other filter must supply a non-null id list, or requireNonNull throws.
        return isCustomerAssignedToAnyResourceGroup(
                plannedTime,
                Objects.requireNonNull(_resourceGroupFilter.asList()),
                bundleOfPlannedTime);
    }

    private boolean matchesAssignmentsOnly(PlannedTime plannedTime) {
        return plannedTime != null
                && (!_assignmentsOnly || PlannedTimeUtils.isAssignment(plannedTime));
    }

    private static boolean isCustomerAssignedToAnyResourceGroup(
            PlannedTime plannedTime,
            List<UUID> resourceGroupIds,
            ScheduleDataBundle bundleOfPlannedTime) {
        // Only the first resource of type Customer is examined. The check is true if that customer
        // has an assignment to any listed group that overlaps the planned time. A planned time
        // with no customer resource fails.
        return bundleOfPlannedTime.getPlannedTimeResources(plannedTime.getPlannedTimeId())
                .stream()
                .map(plannedTimeResource -> bundleOfPlannedTime.getResource(plannedTimeResource.getResourceId()))
                .filter(resource -> resource != null && resource.getResourceType() == ResourceType.Customer)
                .findFirst()
                .map(customerResource -> customerResource.getResourceGroupAssignments().parallelStream()
                        .anyMatch(groupAssignment -> resourceGroupIds.contains(groupAssignment.getResourceGroupId())
                                && isAssignedDuringPlannedTime(groupAssignment, plannedTime)))
                .orElse(false);
    }

    private static boolean isAssignedDuringPlannedTime(
            ResourceGroupAssignment resourceGroupAssignment,
            PlannedTime plannedTime) {
        // Overlap is decided by DateHelper.isOverlapping, comparing the planned time's start and
        // end against the assignment's start and expiry.
        return DateHelper.isOverlapping(
                plannedTime.getStartDateTime(),
                plannedTime.getEndDateTime(),
                resourceGroupAssignment.getStartsOn(),
                resourceGroupAssignment.getExpiresOn());
    }
}
