/*
 * Supplies the SettingsProvider from repository.implementation by calling the argument-free
 * AppModule.provideSettingsProvider through a null check.
 */
package ch.root.perigonmobile.di.module;

import ch.root.perigonmobile.repository.implementation.SettingsProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideSettingsProviderFactory implements Factory<SettingsProvider> {
  @Override
  public SettingsProvider get() {
    return provideSettingsProvider();
  }

  public static AppModule_ProvideSettingsProviderFactory create() {
    // All create() calls share the single instance from InstanceHolder. That works because the
    // factory has no fields.
    return InstanceHolder.INSTANCE;
  }

  public static SettingsProvider provideSettingsProvider() {
    return Preconditions.checkNotNullFromProvides(AppModule.provideSettingsProvider());
  }

  private static final class InstanceHolder {
    private static final AppModule_ProvideSettingsProviderFactory INSTANCE = new AppModule_ProvideSettingsProviderFactory();
  }
}
