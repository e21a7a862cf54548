/*
 * Supplies a SettingsDao by passing the application from the injected provider to
 * SettingsModule.provideSettingsDao, which builds a SharedPreferencesDao.
 */
package ch.root.perigonmobile.di.module;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.dao.SettingsDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SettingsModule_ProvideSettingsDaoFactory implements Factory<SettingsDao> {
  private final Provider<PerigonMobileApplication> applicationProvider;

  public SettingsModule_ProvideSettingsDaoFactory(
      Provider<PerigonMobileApplication> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SettingsDao get() {
    // Each get() here creates a new SharedPreferencesDao. Sharing one instance is left to the
    // component's singleton scoping.
    return provideSettingsDao(applicationProvider.get());
  }

  public static SettingsModule_ProvideSettingsDaoFactory create(
      Provider<PerigonMobileApplication> applicationProvider) {
    return new SettingsModule_ProvideSettingsDaoFactory(applicationProvider);
  }

  public static SettingsDao provideSettingsDao(PerigonMobileApplication application) {
    // The module method returns a newly constructed object, so this null check does not fail.
    return Preconditions.checkNotNullFromProvides(SettingsModule.provideSettingsDao(application));
  }
}
