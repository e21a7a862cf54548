/*
 * Splits a total duration across service items. Fixed items keep their default duration, and the
 * remaining time is shared among variable items in proportion to their default durations. The
 * injected RoundingStrategy then turns these exact shares into integers. One element is built per
 * item in the iteration order of serviceItems; the strategies in this package return their results
 * in that same order.
 */
package ch.root.perigonmobile.util.workreport;

import ch.root.perigonmobile.data.enumeration.BfsRelevance;
import ch.root.perigonmobile.util.aggregate.Aggregate;

import java.util.ArrayList;
import java.util.List;

class ServiceDurationDistributor {
  private final RoundingStrategy _roundingStrategy;

  ServiceDurationDistributor(RoundingStrategy roundingStrategy) {
    _roundingStrategy = roundingStrategy;
  }

  List<Integer> distributeServiceDuration(int duration, Iterable<ServiceItem> serviceItems) {
    var sumOfAllVariableDurationItems = getSumOfAllVariableDurationItems(serviceItems);
    var allVariableDurationsAreZero = sumOfAllVariableDurationItems == 0;
    // When every variable item has default duration zero, the divisor becomes the count of
    // variable items and each one gets factor 1. For example, two such items with 30 left give
    // 15.0 each. With no variable items at all the count is zero, but the division below is then
    // never reached.
    if (allVariableDurationsAreZero) {
      /* Devide equally when all defaultDurations are zero */
      sumOfAllVariableDurationItems = Aggregate.of(serviceItems)
          .where(x -> !x.fixedDuration).size();
    }
    var remainingDuration = getVariableDuration(duration, serviceItems);

    var elements = new ArrayList<DistributorElement>();
    for (var serviceItem : serviceItems) {

      if (serviceItem.fixedDuration) {
        elements.add(new DistributorElement(null, serviceItem.defaultDuration));
        continue;
      }

      var factor = allVariableDurationsAreZero
          ? /* Devide equally when all defaultDurations are zero */ 1
          : serviceItem.defaultDuration;
      // Example: a total of 60 with one fixed item of 10 and variable items of 20 and 30 leaves 50
      // to share over a sum of 50, giving 20.0 and 30.0.
      var exactDuration = remainingDuration / (double) sumOfAllVariableDurationItems * factor;

      elements.add(new DistributorElement(serviceItem.bfsRelevance, exactDuration));
    }

    return _roundingStrategy.round(elements);
  }

  private static int getVariableDuration(int totalDuration, Iterable<ServiceItem> serviceItems) {
    var result = totalDuration;
    for (var serviceItem : serviceItems) {
      if (serviceItem.fixedDuration) {
        result -= serviceItem.defaultDuration;
      }
    }
    return result;
  }

  private static int getSumOfAllVariableDurationItems(Iterable<ServiceItem> serviceItem) {
    var result = 0;
    for (var item : serviceItem) {
      if (!item.fixedDuration) {
        result += item.defaultDuration;
      }
    }
    return result;
  }

  /**
   * Sort cost of a BFS relevance; lower values sort first.
   */
  static int getSortCostValueOfBfsRelevance(BfsRelevance bfsRelevance) {
    // Costs are 1 to 4 or Integer.MAX_VALUE, so comparators that subtract two costs stay inside
    // the int range.
    if (bfsRelevance == null)
      /* No BFS relevance -> lowest priority in round operation */
      return Integer.MAX_VALUE;
    switch (bfsRelevance) {
      case YesKlvA:
        return 1;
      case YesKlvB:
        return 2;
      case YesKlvC:
        return 3;
    }
    return 4;
  }

  static final class DistributorElement {
    final BfsRelevance bfsRelevance;
    final double exactDuration;

    DistributorElement(BfsRelevance bfsRelevance, double exactDuration) {
      this.bfsRelevance = bfsRelevance;
      this.exactDuration = exactDuration;
    }
  }

  interface RoundingStrategy {
    List<Integer> round(List<DistributorElement> elements);
  }
}
