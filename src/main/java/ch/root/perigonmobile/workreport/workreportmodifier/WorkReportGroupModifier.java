package ch.root.perigonmobile.workreport.workreportmodifier;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.data.entity.CarePlanTask;
import ch.root.perigonmobile.data.entity.Customer;
import ch.root.perigonmobile.data.entity.Product;
import ch.root.perigonmobile.data.entity.WorkReportItem;
import ch.root.perigonmobile.data.enumeration.BfsRelevance;
import ch.root.perigonmobile.repository.implementation.AppendWorkReportItemInfo;
import ch.root.perigonmobile.tools.log.LogT;
import ch.root.perigonmobile.util.aggregate.Aggregate;
import ch.root.perigonmobile.util.vo.ProductUtils;
import ch.root.perigonmobile.vo.ProductInfo;
import ch.root.perigonmobile.workreportdata.WorkReportData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.inject.Inject;

/**
 * <p>
 *     Handles changes to a WorkReportGroup.
 *     Finds out if a service is missing in a work report group and adds it if needed.
 * </p>
 * <p>
 *     Through the carePlanTaskId, we get a CarePlanTask.
 *     The RAI KLV7 type of the task shows which service is needed. The @{@link BfsRelevance} of the task and the service should match.
 * </p>
 */
public class WorkReportGroupModifier
{
	private final static String TAG = "WorkReportGroupModifier";

	private final WorkReportModifierRepository _workReportModifierRepository;
	private final ResourceProvider _resourceProvider;

	@Inject
	WorkReportGroupModifier(WorkReportModifierRepository workReportModifierRepository, ResourceProvider resourceProvider)
	{
		_workReportModifierRepository = workReportModifierRepository;
		_resourceProvider = resourceProvider;
	}

	/**
	 * Returns the created items. The list is empty when the task is not found or nothing is
	 * missing, and null when the repository call fails.
	 */
	public List<WorkReportItem> addServicesToWorkReportGroup(UUID workReportGroupId, UUID plannedTimeId, UUID carePlanTaskId)
	{
		List<Product> servicesOfAssignment = Aggregate.of(_workReportModifierRepository.getProductsForAssignment(plannedTimeId))
				.where(Product::isService)
				.toList();

		CarePlanTask carePlanTask = _workReportModifierRepository.findCarePlanTask(carePlanTaskId);
		if (carePlanTask != null)
		{
			// Group products are reduced to services too, so non-service items never block a
			// relevance.
			List<Product> serviceProductsOfGroup = Aggregate.of(_workReportModifierRepository.getProductsForWorkReportGroup(workReportGroupId)).where(Product::isService).toList();

			List<String> servicesIdsToAdd = AddServiceDecider.getServiceIdsWhichShouldBeAdded(
					carePlanTask.getRaiKlv7(),
					MinimalService.create(servicesOfAssignment),
					MinimalService.create(serviceProductsOfGroup)
			);

			if (!servicesIdsToAdd.isEmpty())
			{
				// servicesOfAssignment is passed again to look up the display names for the chosen
				// ids.
				return _workReportModifierRepository.addWorkReportItemToGroup(workReportGroupId, getAppendWorkReportItemInfoList(servicesIdsToAdd, servicesOfAssignment));
			}
		}

		return Collections.emptyList();
	}

	/**
	 * Returns the single created item. If the repository gives null or any count other than one,
	 * it returns null and only logs the mismatch.
	 */
	public WorkReportItem addProductToWorkReportGroup(UUID workReportGroupId, ProductInfo productInfo)
	{
		List<AppendWorkReportItemInfo> appendWorkReportItemInfoList = new ArrayList<>();
		// Products added here always get a variable quantity.
		appendWorkReportItemInfoList.add(new AppendWorkReportItemInfo(productInfo, WorkReportData.ServiceQuantityTypeCreateBehaviour.AlwaysVariable));

		List<WorkReportItem> createdWorkReportItems = _workReportModifierRepository.addWorkReportItemToGroup(workReportGroupId, appendWorkReportItemInfoList);
		WorkReportItem newWorkReportItem = null;
		if (createdWorkReportItems == null || createdWorkReportItems.size() != 1)
		{
			LogT.w(TAG, "Tried to add the new created work report item to the work report group. We expected exactly one new work report item, but we created" + (createdWorkReportItems != null ? createdWorkReportItems.size() : 0));
		}
		else
		{
			newWorkReportItem = createdWorkReportItems.get(0);
		}
		return newWorkReportItem;
	}

	/**
	 * <p>
	 *     Do we already have a work report item that needs a similar service?
	 *		If not, search a product which fulfills our conditions and create a new WorkReportItem for it.
	 * </p>
	 */
	public AddMissingServiceResult tryAddMissingService(UUID workReportGroupId, UUID carePlanTaskId)
	{
		CarePlanTask carePlanTask = _workReportModifierRepository.findCarePlanTask(carePlanTaskId);
		if (carePlanTask == null)
		{
			LogT.w(TAG, String.format("Couldn't find task for ID '%s' while checking for missing service. This should never happen.", carePlanTaskId));
			return AddMissingServiceResult.createCarePlanTaskMissing(_resourceProvider.getString(R.string.card_task_error_while_creating_report_task_not_found));
		}

		BfsRelevance bfsType = ProductUtils.getCorrespondingBfsType(carePlanTask.getRaiKlv7());

		// A non-deleted item whose service has this relevance is reused instead of creating
		// another one.
		UUID workReportItemId = _workReportModifierRepository.getFirstMatchingWorkReportItemId(workReportGroupId, bfsType);
		if (workReportItemId != null)
		{
			return AddMissingServiceResult.createWorkReportCreated(workReportItemId);
		}

		// we have to determine if we have an internal or external customer.
		// by default we say it's external to be on the safe side.
		Customer customer = _workReportModifierRepository.findCustomer(workReportGroupId);
		// A missing customer counts as external.
		boolean isExternalCustomer = customer == null || customer.isExternalCustomer();
		// Transit products are removed before the options are counted, so they are never chosen
		// automatically or offered.
		List<ProductInfo> matchingServiceProducts = _workReportModifierRepository.findServiceProducts(bfsType, isExternalCustomer).stream().filter(p -> !p.isTransit()).collect(Collectors.toList());

		// we should have at least one thing.
		if (matchingServiceProducts.isEmpty())
		{
			// hmm, something is wrong with this product and its bfsRelevance.. We can not create a report item for it.
			String error = _resourceProvider.getString(R.string.card_task_error_no_product_found);
			return AddMissingServiceResult.createError(error);
		}
		if (matchingServiceProducts.size() == 1)
		{
			// 1 possible service product? => use this.
			WorkReportItem newWorkReportItem = addProductToWorkReportGroup(workReportGroupId, matchingServiceProducts.get(0));
			if (newWorkReportItem != null)
			{
				return AddMissingServiceResult.createWorkReportCreated(newWorkReportItem.getWorkReportItemId());
			}
			String error = _resourceProvider.getString(R.string.time_tracking_error_while_creating_report);
			return AddMissingServiceResult.createError(error);
		}

		// multiple possible service products? => return them so that one can be chosen.

		return AddMissingServiceResult.createMissingProduct(matchingServiceProducts);
	}

	/**
	 * Keeps the order of productIds. Ids with no product in productInfos are skipped without
	 * notice, and with duplicate art ids the first product wins.
	 */
	private static List<AppendWorkReportItemInfo> getAppendWorkReportItemInfoList(Iterable<String> productIds, Iterable<Product> productInfos)
	{
		List<AppendWorkReportItemInfo> appendWorkReportItemInfoList = new ArrayList<>();
		for (String productId : productIds)
		{
			Product productInfo = Aggregate.of(productInfos)
					.firstOrNull(pi -> Objects.equals(productId, pi.getArtId()));
			if (productInfo != null)
			{
				ProductInfo info = new ProductInfo(productInfo.getArtId(), productInfo.getDisplayName());
				appendWorkReportItemInfoList.add(new AppendWorkReportItemInfo(info, WorkReportData.ServiceQuantityTypeCreateBehaviour.AlwaysVariable));
			}
		}
		return appendWorkReportItemInfoList;
	}
}
