/*
 * Dagger factory that builds PlannedTimesItemAdapterDataProvider through its no-argument
 * constructor. The factory itself is one lazily created instance held in InstanceHolder.
 */
package ch.root.perigonmobile.ui;

import dagger.internal.Factory;

public final class PlannedTimesItemAdapterDataProvider_Factory implements Factory<PlannedTimesItemAdapterDataProvider> {
  @Override
  public PlannedTimesItemAdapterDataProvider get() {
    // Each call builds a new provider rather than returning a cached one.
    return newInstance();
  }

  public static PlannedTimesItemAdapterDataProvider_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PlannedTimesItemAdapterDataProvider newInstance() {
    return new PlannedTimesItemAdapterDataProvider();
  }

  private static final class InstanceHolder {
    private static final PlannedTimesItemAdapterDataProvider_Factory INSTANCE = new PlannedTimesItemAdapterDataProvider_Factory();
  }
}
