/*
 * Dagger factory for RecentErrorBannerViewModel: get pulls a ResourceProvider from the provider
 * and builds the view model through newInstance, create wraps a provider, and newInstance lets a
 * caller that already holds a ResourceProvider construct one directly.
 */
package ch.root.perigonmobile.util.errorbanner;

import ch.root.perigonmobile.common.ResourceProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecentErrorBannerViewModel_Factory implements Factory<RecentErrorBannerViewModel> {
  private final Provider<ResourceProvider> resourceProvider;

  public RecentErrorBannerViewModel_Factory(Provider<ResourceProvider> resourceProvider) {
    this.resourceProvider = resourceProvider;
  }

  @Override
  public RecentErrorBannerViewModel get() {
    // Each call resolves the provider and constructs a new instance; nothing is cached.
    return newInstance(resourceProvider.get());
  }

  public static RecentErrorBannerViewModel_Factory create(
      Provider<ResourceProvider> resourceProvider) {
    return new RecentErrorBannerViewModel_Factory(resourceProvider);
  }

  public static RecentErrorBannerViewModel newInstance(ResourceProvider resourceProvider) {
    return new RecentErrorBannerViewModel(resourceProvider);
  }
}
