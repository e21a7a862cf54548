/*
 * Immutable input for ServiceDurationDistributor. A variable item carries a weight and a BFS
 * relevance used when the remaining time is shared. A fixed item keeps its duration unchanged and
 * has null relevance, and that duration is subtracted from the total before sharing.
 */
package ch.root.perigonmobile.util.workreport;

import ch.root.perigonmobile.data.enumeration.BfsRelevance;

public class ServiceItem {
  public final int defaultDuration;
  public final BfsRelevance bfsRelevance;
  public final boolean fixedDuration;

  private ServiceItem(int defaultDuration, BfsRelevance bfsRelevance, boolean fixedDuration) {
    this.defaultDuration = defaultDuration;
    this.bfsRelevance = bfsRelevance;
    this.fixedDuration = fixedDuration;
  }

  public static ServiceItem createVariableDurationServiceItem(int defaultDuration, BfsRelevance bfsRelevance) {
    return new ServiceItem(defaultDuration, bfsRelevance, false);
  }

  public static ServiceItem createFixedDurationServiceItem(int fixedVariableDuration) {
    return new ServiceItem(fixedVariableDuration, null, true);
  }
}
