/*
 * Splits a work report's total duration over its service items. distribute picks one of the
 * ServiceItemFactory builders from the package's contents. It hands the resulting items, together
 * with totalDuration, to a ServiceDurationDistributor whose rounding strategy was chosen from
 * configuration once, at construction.
 */
package ch.root.perigonmobile.util.workreport;

import ch.root.perigonmobile.util.ConfigurationProvider;
import ch.root.perigonmobile.util.workreport.simpledataobjects.WorkReportDistributorDataPackage;

import java.util.List;

import javax.inject.Inject;

/**
 * Distributes the duration of a work report among its service items.
 */
public class WorkReportDistributor {
    private final ConfigurationProvider _configurationProvider;
    private final ServiceDurationDistributor _serviceDurationDistributor;

    @Inject
    WorkReportDistributor(final ConfigurationProvider configurationProvider) {
        _configurationProvider = configurationProvider;
        // Must run after _configurationProvider is assigned, since getRoundingStrategy reads it.
        // Configuration changes made later don't reach this instance.
        _serviceDurationDistributor = new ServiceDurationDistributor(getRoundingStrategy());
    }

    /**
     * Distributes the total duration of the provided {@link WorkReportDistributorDataPackage}.
     *
     * @param workReportDistributorDataPackage Work Report Distributor Data Package for which duration will be distributed.
     *
     * @return List of distributed durations.
     */
    public List<Integer> distribute(final WorkReportDistributorDataPackage workReportDistributorDataPackage) {
        // No planned time start: equal distribution. A start plus planned time products with an
        // amount: planned time product defaults. A start without such products: care plan task
        // shares.
        final List<ServiceItem> serviceItems =
                workReportDistributorDataPackage.plannedTimeStartDateTime != null
                        ? workReportDistributorDataPackage.hasPlannedTimeProductsWithAmount()
                        ? ServiceItemFactory.createServiceItemsBasedOnPlannedTimeProduct(workReportDistributorDataPackage)
                        : ServiceItemFactory.createServiceItemsBasedOnCarePlanTask(workReportDistributorDataPackage)
                        : ServiceItemFactory.createServiceItemsWithEquallyDuration(workReportDistributorDataPackage);

        return _serviceDurationDistributor.distributeServiceDuration(workReportDistributorDataPackage.totalDuration, serviceItems);
    }

    private ServiceDurationDistributor.RoundingStrategy getRoundingStrategy() {
        // RoundDownAndDivideToExpensive selects RoundServiceItemToMostExpensiveStrategy; every
        // other setting falls back to RoundServiceItemOrderedWithSumStrategy.
        switch (_configurationProvider.getWorkReportRounding()) {
            case RoundDownAndDivideToExpensive:
                return new RoundServiceItemToMostExpensiveStrategy();
            default:
                return new RoundServiceItemOrderedWithSumStrategy();
        }
    }
}
