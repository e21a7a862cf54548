/*
 * Gathers the data the work report group modifier works on: products linked to an assignment or to
 * a group's items, the care plan task, the customer and the service products for a BFS relevance.
 * It also forwards new items to the details repository. Products read from the product DAO are
 * converted with Product.fromProduct before any filtering. A failed append becomes a null result,
 * and missing group row data becomes an empty list or a null id, so callers must check for both.
 */
package ch.root.perigonmobile.workreport.workreportmodifier;

import ch.root.perigonmobile.dao.CarePlanDao;
import ch.root.perigonmobile.dao.ScheduleDao;
import ch.root.perigonmobile.dao.WorkReportDao;
import ch.root.perigonmobile.data.entity.CarePlanTask;
import ch.root.perigonmobile.data.entity.Customer;
import ch.root.perigonmobile.data.entity.PlannedTime_Product;
import ch.root.perigonmobile.data.entity.Product;
import ch.root.perigonmobile.data.entity.WorkReportItem;
import ch.root.perigonmobile.data.entity.WorkReportItemComparator;
import ch.root.perigonmobile.data.enumeration.BfsRelevance;
import ch.root.perigonmobile.db.ProductDao;
import ch.root.perigonmobile.repository.ProductRepository;
import ch.root.perigonmobile.repository.WorkReportDetailsRepository;
import ch.root.perigonmobile.repository.implementation.AppendWorkReportItemInfo;
import ch.root.perigonmobile.repository.implementation.WorkReportRepository;
import ch.root.perigonmobile.tools.log.LogT;
import ch.root.perigonmobile.util.aggregate.Aggregate;
import ch.root.perigonmobile.vo.ProductInfo;
import ch.root.perigonmobile.workreportdata.WorkReportGroupRowData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutionException;

import javax.inject.Inject;

/**
 * <p>
 *     Handles data access and data preparation of the {@link WorkReportGroupModifier}.
 * </p>
 */
public class WorkReportModifierRepository
{
	private final static String TAG = "WorkReportModifierRepository";

	/**
	 * Data sources are injected once and never reassigned; each method below reads from one or two
	 * of them.
	 */
	private final WorkReportDetailsRepository _workReportDetailsRepository;
	private final ProductDao _productDao;
	private final ScheduleDao _scheduleDao;
	private final CarePlanDao _carePlanDao;
	private final WorkReportDao _workReportDao;
	private final WorkReportRepository _workReportRepository;
	private final ProductRepository _productRepository;

	@Inject
	WorkReportModifierRepository(WorkReportDetailsRepository workReportDetailsRepository, ProductDao productDao, ScheduleDao scheduleDao, CarePlanDao carePlanDao, WorkReportDao workReportDao, WorkReportRepository workReportRepository, ProductRepository productRepository)
	{
		_workReportDetailsRepository = workReportDetailsRepository;
		_productDao = productDao;
		_scheduleDao = scheduleDao;
		_carePlanDao = carePlanDao;
		_workReportDao = workReportDao;
		_workReportRepository = workReportRepository;
		_productRepository = productRepository;
	}

	/**
	 * Returns the items created by the details repository, or null when waiting is interrupted or
	 * the task fails. When interrupted, the current thread's interrupt flag is set before returning.
	 */
	List<WorkReportItem> addWorkReportItemToGroup(UUID workReportGroupId, Collection<AppendWorkReportItemInfo> appendWorkReportItemInfoList)
	{
		try
		{
			return _workReportDetailsRepository.appendWorkReportItemsToGroup(workReportGroupId, appendWorkReportItemInfoList);
		}
		catch (InterruptedException e)
		{
			LogT.e(TAG, e);
			Thread.currentThread().interrupt();
			return null;
		}
		catch (ExecutionException e)
		{
			LogT.e(TAG, e);
			return null;
		}
	}

	/**
	 * Looks up the planned-time product links for the assignment and collects their product ids
	 * into a set, so duplicates are queried once, then loads those products.
	 */
	List<Product> getProductsForAssignment(UUID assignmentId)
	{
		List<PlannedTime_Product> productsForAssignment = _scheduleDao.getPlannedTimeProducts(assignmentId);

		return Aggregate.of(_productDao.getAll(Aggregate.of(productsForAssignment).map(PlannedTime_Product::getProductId).toSet()))
				.map(Product::fromProduct)
				.toList();
	}

	/**
	 * Unlike getFirstMatchingWorkReportItemId, items of every status, deleted ones included,
	 * contribute their product ids here; an unknown group gives an empty list.
	 */
	List<Product> getProductsForWorkReportGroup(UUID workReportGroupId)
	{
		WorkReportGroupRowData workReportRowData = _workReportDao.getWorkReportGroupRowData(workReportGroupId);
		if (workReportRowData != null)
		{
			List<String> productIds = Aggregate.of(workReportRowData.getWorkReportItems())
					.map(WorkReportItem::getProductId)
					.toList();

			return Aggregate.of(_productDao.getAllWithArtId(productIds))
					.map(Product::fromProduct)
					.toList();
		}
		return Collections.emptyList();
	}

	/**
	 * Returns the id of the first item in the group whose status ranks above Deleted and whose
	 * product is a service with the given BFS relevance. It returns null if the group is unknown
	 * or nothing matches.
	 */
	UUID getFirstMatchingWorkReportItemId(UUID workReportGroupId, BfsRelevance bfsRelevance)
	{
		UUID workReportItemId = null;
		WorkReportGroupRowData workReportRowData = _workReportDao.getWorkReportGroupRowData(workReportGroupId);
		if (workReportRowData != null)
		{
			List<String> productIds = Aggregate.of(workReportRowData.getWorkReportItems())
					.where(item -> item.getStatus().getValue() > WorkReportItem.WorkReportItemStatus.Deleted.getValue())
					.map(WorkReportItem::getProductId)
					.toList();

			// Only products that are services with exactly the requested relevance remain. For
			// example, two live items, one for a non-service product and one for a service of that
			// relevance, leave a single article id.
			List<String> productArtIds = Aggregate.of(_productDao.getAllWithArtId(productIds))
					.map(Product::fromProduct)
					.where(product -> product.isService() && product.getBfsRelevance() == bfsRelevance)
					.map(Product::getArtId)
					.toList();

			// Items are picked again from the full list by product id. Deleted items are
			// skipped here as well.
			workReportItemId = getFirstWorkReportItemId(
					Aggregate.of(workReportRowData.getWorkReportItems())
							.where(item -> productArtIds.contains(item.getProductId())
									&& item.getStatus().getValue() > WorkReportItem.WorkReportItemStatus.Deleted.getValue())
							.toList()
			);
		}

		return workReportItemId;
	}

	/**
	 * Picks the item that WorkReportItemComparator orders first. A single item needs no sort, and
	 * a null or empty list gives null. The sort reorders the passed list itself.
	 */
	private static UUID getFirstWorkReportItemId(List<WorkReportItem> workReportItems)
	{
		UUID workReportItemId = null;
		if (workReportItems != null && !workReportItems.isEmpty())
		{
			if (workReportItems.size() > 1)
			{
				workReportItems.sort(new WorkReportItemComparator());
			}
			workReportItemId = workReportItems.get(0).getWorkReportItemId();
		}
		return workReportItemId;
	}

	/**
	 * Returns whatever the care plan DAO finds; WorkReportGroupModifier treats null as a missing
	 * task.
	 */
	CarePlanTask findCarePlanTask(UUID carePlanTaskId)
	{
		return _carePlanDao.getCarePlanTask(carePlanTaskId);
	}

	Customer findCustomer(UUID workReportGroupId)
	{
		return  _workReportRepository.getCustomer(workReportGroupId);
	}

	/**
	 * Unlike the other lookups, this one is public; it hands the relevance and the customer kind
	 * straight to the product repository.
	 */
	public List<ProductInfo> findServiceProducts(BfsRelevance bfsRelevance, boolean isExternalCustomer)
	{
		return _productRepository.findServiceProducts(bfsRelevance, isExternalCustomer);
	}

}
