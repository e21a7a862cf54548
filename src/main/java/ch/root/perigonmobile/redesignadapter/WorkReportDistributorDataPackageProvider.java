/*
 * Turns a list of work report items into a WorkReportDistributorDataPackage, reading related
 * entities from the application-wide work report data and schedule data. Only service items are
 * used. Products are loaded for all of them, while planned-time data comes only from the first
 * item that has a planned time id. Each private loader fills one part of the shared package. Their
 * order matters, because the care plan task lookup needs the start time that loadPlannedTime
 * stores.
 */
package ch.root.perigonmobile.redesignadapter;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.data.entity.CarePlanTask;
import ch.root.perigonmobile.data.entity.CarePlanTaskPlannedTime;
import ch.root.perigonmobile.data.entity.PlannedTime;
import ch.root.perigonmobile.data.entity.PlannedTime_Product;
import ch.root.perigonmobile.data.entity.Product;
import ch.root.perigonmobile.data.entity.WorkReportItem;
import ch.root.perigonmobile.util.ObjectUtils;
import ch.root.perigonmobile.util.aggregate.Aggregate;
import ch.root.perigonmobile.util.workreport.simpledataobjects.SimpleCarePlanTask;
import ch.root.perigonmobile.util.workreport.simpledataobjects.SimpleCarePlanTaskPlannedTime;
import ch.root.perigonmobile.util.workreport.simpledataobjects.SimplePlannedTimeProduct;
import ch.root.perigonmobile.util.workreport.simpledataobjects.SimpleProduct;
import ch.root.perigonmobile.util.workreport.simpledataobjects.SimpleWorkReportItem;
import ch.root.perigonmobile.util.workreport.simpledataobjects.WorkReportDistributorDataPackage;

import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public final class WorkReportDistributorDataPackageProvider
{
    /**
     * Offers static helpers only, so it is never instantiated.
     */
    private WorkReportDistributorDataPackageProvider()
    {
    }

    private static void loadCarePlanTaskPlannedTimes(final WorkReportDistributorDataPackage dataPackage, final UUID plannedTimeId)
    {
        // A null collection adds nothing. Otherwise each entry is reduced to its care plan task id
        // and its status.
        Collection<CarePlanTaskPlannedTime> carePlanTaskPlannedTimes = PerigonMobileApplication.getInstance().getScheduleData()
                                                                                               .getCarePlanTaskPlannedTimes(plannedTimeId);
        if (carePlanTaskPlannedTimes != null)
            for (CarePlanTaskPlannedTime carePlanTaskPlannedTime : carePlanTaskPlannedTimes)
            {
                SimpleCarePlanTaskPlannedTime simpleCarePlanTaskPlannedTime = new SimpleCarePlanTaskPlannedTime(carePlanTaskPlannedTime.getCarePlanTaskId(),
                                                                                                                carePlanTaskPlannedTime.getCarePlanTaskPlannedTimeStatus());
                dataPackage.simpleCarePlanTaskPlannedTimes.add(simpleCarePlanTaskPlannedTime);
            }
    }

    private static void loadCarePlanTasks(final WorkReportDistributorDataPackage dataPackage, final UUID plannedTimeId, final Date plannedTimeISOStartDateTime)
    {
        // Depends on loadPlannedTime having run first, since that fills the start passed here. A
        // null task collection adds nothing.
        final Collection<CarePlanTask> carePlanTasks = PerigonMobileApplication.getInstance().getWorkReportData().getCarePlanTasks(plannedTimeId, plannedTimeISOStartDateTime);
        if (carePlanTasks != null)
            for (CarePlanTask carePlanTask : carePlanTasks)
                dataPackage.simpleCarePlanTasks.add(new SimpleCarePlanTask(carePlanTask.getCarePlanTaskId(), carePlanTask.getRaiKlv7(), carePlanTask.getPlannedDuration()));
    }

    private static WorkReportDistributorDataPackage loadData(final int totalDuration, final List<WorkReportItem> workReportItems)
    {
        final WorkReportDistributorDataPackage dataPackage = new WorkReportDistributorDataPackage();

        // Only the first item with a planned time id is used; planned time ids on later items are
        // ignored.
        final WorkReportItem workReportItemWithPlannedTimeId = Aggregate.of(workReportItems).firstOrNull(wpi -> wpi.getPlannedTimeId() != null);
        final boolean isPlannedTimeIdPresent = workReportItemWithPlannedTimeId != null;


        // Products are looked up for every item, whether or not any item has a planned time id.
        loadProducts(dataPackage, Aggregate.of(workReportItems).map(WorkReportItem::getProductId).toList());

        if (isPlannedTimeIdPresent)
        {
            final UUID plannedTimeId = workReportItemWithPlannedTimeId.getPlannedTimeId();
            // Must run before loadCarePlanTasks, which reads the
            // dataPackage.plannedTimeStartDateTime set here.
            loadPlannedTime(dataPackage, plannedTimeId);
            loadCarePlanTasks(dataPackage, plannedTimeId, dataPackage.plannedTimeStartDateTime);

            // Care plan task planned times and planned time products exclude each other. The first
            // are loaded only when care plan tasks were found, the second only when none were.
            if (!dataPackage.simpleCarePlanTasks.isEmpty())
                loadCarePlanTaskPlannedTimes(dataPackage, plannedTimeId);
            else
                loadPlannedTimeProducts(dataPackage, plannedTimeId);
        }

        // Is built from the same item list passed in, which build has already reduced to service
        // items.
        dataPackage.simpleWorkReportItems = SimpleWorkReportItem.createSimpleWorkReportItems(workReportItems);

        dataPackage.totalDuration = totalDuration;

        return dataPackage;
    }

    private static void loadPlannedTime(final WorkReportDistributorDataPackage dataPackage, final UUID plannedTimeId)
    {
        final PlannedTime plannedTime = PerigonMobileApplication.getInstance().getWorkReportData().getPlannedTime(plannedTimeId);
        dataPackage.plannedTimeStartDateTime = ObjectUtils.tryGet(plannedTime, PlannedTime::getStartDateTime);
    }

    private static void loadPlannedTimeProducts(final WorkReportDistributorDataPackage dataPackage, final UUID plannedTimeId)
    {

        for (PlannedTime_Product plannedTimeProduct : PerigonMobileApplication.getInstance().getWorkReportData().getPlannedTimeProducts(plannedTimeId))
        {
            final SimplePlannedTimeProduct simplePlannedTimeProduct = new SimplePlannedTimeProduct(plannedTimeProduct.getProductId(), plannedTimeProduct.getAmount());
            dataPackage.simplePlannedTimeProducts.add(simplePlannedTimeProduct);
        }
    }

    private static void loadProducts(final WorkReportDistributorDataPackage dataPackage, final List<String> productIds)
    {
        for (String productId : productIds)
        {
            // Product ids are strings here, and an id without a matching product is skipped.
            final Product product = PerigonMobileApplication.getInstance().getWorkReportData().getProductOfProductId(productId);
            if (product != null)
            {
                final SimpleProduct simpleProduct = new SimpleProduct(product.getProductId(), product.getArtId(), product.getBfsRelevance());
                dataPackage.simpleProducts.add(simpleProduct);
            }
        }


    }

    /**
     * Filters the items to services before anything is loaded, so items that are not services
     * affect neither the products nor the planned time chosen.
     */
    public static WorkReportDistributorDataPackage build(final int totalDuration, final List<WorkReportItem> workReportItems)
    {
        final List<WorkReportItem> onlyServices = Aggregate.of(workReportItems).where(WorkReportItem::isService).toList();

        return loadData(totalDuration, onlyServices);
    }
}
