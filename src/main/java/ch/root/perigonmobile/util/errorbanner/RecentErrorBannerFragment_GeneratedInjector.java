/*
 * Declares the entry point, installed in the FragmentComponent, through which Hilt injects the
 * fields of a RecentErrorBannerFragment.
 */
package ch.root.perigonmobile.util.errorbanner;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = RecentErrorBannerFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface RecentErrorBannerFragment_GeneratedInjector {
  void injectRecentErrorBannerFragment(RecentErrorBannerFragment recentErrorBannerFragment);
}
