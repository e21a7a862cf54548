package ch.root.perigonmobile.workreport.workreportmodifier;

import ch.root.perigonmobile.data.entity.CarePlanTask;
import ch.root.perigonmobile.data.enumeration.BfsRelevance;
import ch.root.perigonmobile.util.aggregate.Aggregate;
import ch.root.perigonmobile.util.vo.ProductUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 *     This class contains logic to decide which services of an assignment should be added to a work report group.
 * </p>
 */
final class AddServiceDecider
{

	private AddServiceDecider()
	{
	}

	/**
	 * Returns, in assignment order, the ids of assignment services that fit the RAI KLV7 type and
	 * whose BfsRelevance no group service has yet. The group is not updated during the loop, so
	 * two assignment services with the same relevance are both returned. Empty when nothing
	 * matches.
	 */
	static List<String> getServiceIdsWhichShouldBeAdded(CarePlanTask.RaiKlv7Type raiKlv7Type, Iterable<MinimalService> servicesOfAssignment, Iterable<MinimalService> servicesOfWorkReportGroup)
	{
		// add each matching service whose BfsRelevance is not yet used by a service of the work report group.
		List<MinimalService> matchingServices = guessMatchingServices(servicesOfAssignment, raiKlv7Type);
		List<String> matchingServiceIds = new ArrayList<>();
		for (MinimalService serviceToMatch : matchingServices)
		{
			if (!isServiceUsed(servicesOfWorkReportGroup, serviceToMatch))
			{
				matchingServiceIds.add(serviceToMatch.serviceId);
			}
		}

		return matchingServiceIds;
	}

	private static boolean isServiceUsed(Iterable<MinimalService> servicesOfWorkReportGroup, MinimalService serviceToMatch)
	{
		BfsRelevance bfsRelevanceToMatch = serviceToMatch.bfsRelevance;
		// The match is by BfsRelevance only, not by service id.
		return Aggregate.of(servicesOfWorkReportGroup).any(service -> service.bfsRelevance == bfsRelevanceToMatch);
	}

	private static List<MinimalService> guessMatchingServices(Iterable<MinimalService> services, CarePlanTask.RaiKlv7Type raiType)
	{
		return Aggregate.of(services)
				.where(minimalService -> ProductUtils.isBfsRelevanceEqualToRaiKlv7Type(minimalService.bfsRelevance, raiType))
				.toList();
	}
}
