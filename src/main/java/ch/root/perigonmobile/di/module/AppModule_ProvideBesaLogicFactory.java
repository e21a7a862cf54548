/*
 * Supplies BesaLogic from AppModule.provideBesaLogic, which takes no arguments, so one shared
 * factory instance is enough.
 */
package ch.root.perigonmobile.di.module;

import ch.root.perigonmobile.care.besa.BesaLogic;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideBesaLogicFactory implements Factory<BesaLogic> {
  @Override
  public BesaLogic get() {
    return provideBesaLogic();
  }

  public static AppModule_ProvideBesaLogicFactory create() {
    // Returns the one instance held by InstanceHolder, which is built when that holder class first
    // loads.
    return InstanceHolder.INSTANCE;
  }

  public static BesaLogic provideBesaLogic() {
    return Preconditions.checkNotNullFromProvides(AppModule.provideBesaLogic());
  }

  private static final class InstanceHolder {
    private static final AppModule_ProvideBesaLogicFactory INSTANCE = new AppModule_ProvideBesaLogicFactory();
  }
}
