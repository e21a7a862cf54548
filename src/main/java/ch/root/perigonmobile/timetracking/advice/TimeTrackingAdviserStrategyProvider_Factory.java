/*
 * Dagger Factory that builds TimeTrackingAdviserStrategyProvider instances from four Providers.
 * get() resolves the PermissionInfoProvider right away but hands the three strategy Providers on
 * unresolved, so strategies are created later, when the built provider assembles a pool. create()
 * wraps the Providers in a factory, and newInstance() calls the package-private constructor
 * directly with the given arguments.
 */
package ch.root.perigonmobile.timetracking.advice;

import ch.root.perigonmobile.util.PermissionInfoProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TimeTrackingAdviserStrategyProvider_Factory implements Factory<TimeTrackingAdviserStrategyProvider> {
  private final Provider<PermissionInfoProvider> permissionInfoProvider;

  private final Provider<UnboundTimeTrackingArgumentStartOffStrategy> unboundStartOffStrategyProvider;

  private final Provider<SmartTimeTrackingArgumentContinuationStrategy> smartContinuationStrategyProvider;

  private final Provider<UnboundTimeTrackingArgumentContinuationStrategy> unboundContinuationStrategyProvider;

  public TimeTrackingAdviserStrategyProvider_Factory(
      Provider<PermissionInfoProvider> permissionInfoProvider,
      Provider<UnboundTimeTrackingArgumentStartOffStrategy> unboundStartOffStrategyProvider,
      Provider<SmartTimeTrackingArgumentContinuationStrategy> smartContinuationStrategyProvider,
      Provider<UnboundTimeTrackingArgumentContinuationStrategy> unboundContinuationStrategyProvider) {
    this.permissionInfoProvider = permissionInfoProvider;
    this.unboundStartOffStrategyProvider = unboundStartOffStrategyProvider;
    this.smartContinuationStrategyProvider = smartContinuationStrategyProvider;
    this.unboundContinuationStrategyProvider = unboundContinuationStrategyProvider;
  }

  @Override
  public TimeTrackingAdviserStrategyProvider get() {
    // Only the permission provider is resolved here; the strategy Providers are forwarded as they
    // are, matching the constructor, which takes Provider parameters for them.
    return newInstance(
        permissionInfoProvider.get(), unboundStartOffStrategyProvider, smartContinuationStrategyProvider, unboundContinuationStrategyProvider);
  }

  /**
   * Static entry point for obtaining a factory; it only stores the given Providers and resolves
   * none of them.
   */
  public static TimeTrackingAdviserStrategyProvider_Factory create(
      Provider<PermissionInfoProvider> permissionInfoProvider,
      Provider<UnboundTimeTrackingArgumentStartOffStrategy> unboundStartOffStrategyProvider,
      Provider<SmartTimeTrackingArgumentContinuationStrategy> smartContinuationStrategyProvider,
      Provider<UnboundTimeTrackingArgumentContinuationStrategy> unboundContinuationStrategyProvider) {
    return new TimeTrackingAdviserStrategyProvider_Factory(
        permissionInfoProvider, unboundStartOffStrategyProvider, smartContinuationStrategyProvider, unboundContinuationStrategyProvider);
  }

  /**
   * Builds the object without a Provider lookup for the permission source, since the caller passes
   * a concrete PermissionInfoProvider. The strategy arguments stay Providers because the built
   * object pulls from them on each of its get() calls.
   */
  public static TimeTrackingAdviserStrategyProvider newInstance(
      PermissionInfoProvider permissionInfoProvider,
      Provider<UnboundTimeTrackingArgumentStartOffStrategy> unboundStartOffStrategyProvider,
      Provider<SmartTimeTrackingArgumentContinuationStrategy> smartContinuationStrategyProvider,
      Provider<UnboundTimeTrackingArgumentContinuationStrategy> unboundContinuationStrategyProvider) {
    return new TimeTrackingAdviserStrategyProvider(
        permissionInfoProvider, unboundStartOffStrategyProvider, smartContinuationStrategyProvider, unboundContinuationStrategyProvider);
  }
}
