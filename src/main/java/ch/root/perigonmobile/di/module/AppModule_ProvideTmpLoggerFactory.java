/*
 * Supplies a TmpLogger from the argument-free AppModule.provideTmpLogger, through one shared
 * factory instance and a null check on the result.
 */
package ch.root.perigonmobile.di.module;

import ch.root.perigonmobile.common.TmpLogger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideTmpLoggerFactory implements Factory<TmpLogger> {
  @Override
  public TmpLogger get() {
    return provideTmpLogger();
  }

  public static AppModule_ProvideTmpLoggerFactory create() {
    // Returns the lazily created instance held in InstanceHolder rather than a new factory.
    return InstanceHolder.INSTANCE;
  }

  public static TmpLogger provideTmpLogger() {
    return Preconditions.checkNotNullFromProvides(AppModule.provideTmpLogger());
  }

  private static final class InstanceHolder {
    private static final AppModule_ProvideTmpLoggerFactory INSTANCE = new AppModule_ProvideTmpLoggerFactory();
  }
}
