/*
 * Reduces products to the service ones only, keeping just their article id and BFS relevance so
 * that services can be compared by relevance.
 */
package ch.root.perigonmobile.workreport.workreportmodifier;

import ch.root.perigonmobile.data.entity.Product;
import ch.root.perigonmobile.data.enumeration.BfsRelevance;
import ch.root.perigonmobile.util.aggregate.Aggregate;

import java.util.Collections;
import java.util.List;

class MinimalService
{
	final String serviceId;
	final BfsRelevance bfsRelevance;

	MinimalService(String serviceId, BfsRelevance bfsRelevance)
	{
		this.serviceId = serviceId;
		this.bfsRelevance = bfsRelevance;
	}

	static List<MinimalService> create(Iterable<Product> services)
	{
		if (services != null)
		{
			return Aggregate.of(services)
					.where(Product::isService)
					.map(product -> new MinimalService(product.getArtId(), product.getBfsRelevance()))
					.toList();
		}
		// A null input yields an empty list rather than null, so callers can iterate without
		// checking.
		return Collections.emptyList();
	}
}
