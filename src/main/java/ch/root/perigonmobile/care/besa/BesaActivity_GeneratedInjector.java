/*
 * Declares the Hilt entry point, installed in the activity component, through which that component
 * injects the activity's dependencies.
 */
package ch.root.perigonmobile.care.besa;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Injector for {@link BesaActivity}.
 */
@OriginatingElement(
    topLevelClass = BesaActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface BesaActivity_GeneratedInjector {
  /**
   * The activity component implements this to fill the given activity's injected members.
   */
  void injectBesaActivity(BesaActivity besaActivity);
}
