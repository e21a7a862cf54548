package ch.root.perigonmobile.util.workreport;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * Sorts the elements by BFS relevance and rounds their running sum. Each element gets the difference
 * between the current and the previous rounded running sum, so the total equals the rounded sum.
 * Results are returned in the original order.
 */
public class RoundServiceItemOrderedWithSumStrategy implements ServiceDurationDistributor.RoundingStrategy {

  @Override
  public List<Integer> round(List<ServiceDurationDistributor.DistributorElement> elements) {
    // Copied before sorting because sort() reorders the caller's list and the original positions
    // are still needed.
    var originalList = new ArrayList<>(elements);

    // Subtracting sort costs cannot overflow, since the costs are 1 to 4 or Integer.MAX_VALUE.
    elements.sort((a, b) -> ServiceDurationDistributor.getSortCostValueOfBfsRelevance(a.bfsRelevance)
        - ServiceDurationDistributor.getSortCostValueOfBfsRelevance(b.bfsRelevance));

    var result = new TreeMap<Integer, Integer>();
    var runningSum = 0.0;
    var runningSumRounded = 0;

    for (var currentElement : elements) {

      var currentDuration = currentElement.exactDuration;
      runningSum += currentDuration;
      // Example: 2.4, 2.4, 2.4 give running sums 2.4, 4.8 and 7.2, which round to 2, 5 and 7. The
      // shares are 2, 3 and 2, totalling 7.
      var runningSumRoundedNew = (int) Math.round(runningSum);

      var currentRounded = runningSumRoundedNew - runningSumRounded;

      runningSumRounded = runningSumRoundedNew;
      // indexOf matches by identity because DistributorElement does not override equals, so equal
      // durations stay distinct. The TreeMap keyed by original index restores the input order.
      result.put(originalList.indexOf(currentElement), currentRounded);
    }

    return new ArrayList<>(result.values());
  }
}
