package ch.root.perigonmobile.util.workreport;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * Truncates every value and adds the rounded sum of all truncated fractions to the first element after
 * sorting. Elements slightly above a multiple of 5 sort first, then elements by BFS relevance.
 * Results are returned in the original order.
 */
public class RoundServiceItemToMostExpensiveStrategy implements ServiceDurationDistributor.RoundingStrategy {

  @Override
  public List<Integer> round(List<ServiceDurationDistributor.DistributorElement> elements) {
    // Copied because sort() reorders the caller's list and the original indexes are needed.
    List<ServiceDurationDistributor.DistributorElement> originalList = new ArrayList<>(elements);
    elements.sort((a, b) -> {
      // True when the remainder modulo 5 lies strictly between 0 and 1. Example: 10.4 qualifies
      // with 0.4, while 12.4 does not with 2.4.
      var excatDurationAIsLowerThan5Rounded = (a.exactDuration % 5 > 0) && (a.exactDuration % 5 < 1);
      var excatDurationBIsLowerThan5Rounded = (b.exactDuration % 5 > 0) && (b.exactDuration % 5 < 1);

      if (excatDurationAIsLowerThan5Rounded && !excatDurationBIsLowerThan5Rounded) {
        /* Elements less than 1 above a multiple of 5 come first */
        return -1;
      }
      if (!excatDurationAIsLowerThan5Rounded && excatDurationBIsLowerThan5Rounded) {
        return 1;
      }
      return ServiceDurationDistributor.getSortCostValueOfBfsRelevance(a.bfsRelevance)
          - ServiceDurationDistributor.getSortCostValueOfBfsRelevance(b.bfsRelevance);
    });

    var result = new TreeMap<Integer, Integer>();
    var deviation = 0.0;
    var highestBfsRelevanceAfterSortIndex = -1;

    // Each duration is truncated toward zero and the dropped fraction is collected. The first
    // element after sorting receives the rounded sum of all fractions.
    for (var currentElement : elements) {

      var currentDuration = currentElement.exactDuration;
      var currentRounded = (int) currentDuration;

      result.put(originalList.indexOf(currentElement), currentRounded);
      if (highestBfsRelevanceAfterSortIndex < 0) {
        highestBfsRelevanceAfterSortIndex = originalList.indexOf(currentElement);
      }
      deviation += currentDuration - currentRounded;
    }

    // For an empty list the index stays -1, so nothing is adjusted.
    if (result.containsKey(highestBfsRelevanceAfterSortIndex)) {
      var currentRounded = result.get(highestBfsRelevanceAfterSortIndex);
      if (currentRounded != null) {
        // Example: 10.4, 7.3 and 2.3 truncate to 10, 7 and 2 with a deviation of 1.0. The first
        // element becomes 11, and the total is 20.
        result.put(highestBfsRelevanceAfterSortIndex,
            currentRounded + (int) Math.round(deviation));
      }
    }

    return new ArrayList<>(result.values());
  }
}
