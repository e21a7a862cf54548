/*
 * Dagger factory for MedicationImportRepository. get() takes a DataService from its provider on
 * each call and passes it through newInstance to the package-private constructor. create only
 * wraps the provider, so nothing is resolved until get is called.
 */
package ch.root.perigonmobile.repository;

import ch.root.perigonmobile.api.DataService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MedicationImportRepository_Factory implements Factory<MedicationImportRepository> {
  private final Provider<DataService> dataServiceProvider;

  public MedicationImportRepository_Factory(Provider<DataService> dataServiceProvider) {
    this.dataServiceProvider = dataServiceProvider;
  }

  @Override
  public MedicationImportRepository get() {
    return newInstance(dataServiceProvider.get());
  }

  public static MedicationImportRepository_Factory create(Provider<DataService> dataServiceProvider) {
    return new MedicationImportRepository_Factory(dataServiceProvider);
  }

  public static MedicationImportRepository newInstance(DataService dataService) {
    return new MedicationImportRepository(dataService);
  }
}
