/*
 * Lets Dagger build MedicationImportViewModel from four providers. The constructor or create
 * stores them, and get resolves each one once per call in constructor order. newInstance passes
 * the values to the package-private constructor, so every get returns a new view model.
 */
package ch.root.perigonmobile.viewmodel;

import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.repository.CustomerRepository;
import ch.root.perigonmobile.repository.MedicationImportRepository;
import ch.root.perigonmobile.util.ConfigurationProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class MedicationImportViewModel_Factory implements Factory<MedicationImportViewModel> {
  /**
   * Providers are held unresolved until get runs, so constructing the factory creates none of
   * these dependencies.
   */
  private final Provider<MedicationImportRepository> medicationImportRepositoryProvider;

  private final Provider<ResourceProvider> resourceProvider;

  private final Provider<CustomerRepository> customerRepositoryProvider;

  private final Provider<ConfigurationProvider> configurationProvider;

  public MedicationImportViewModel_Factory(
      Provider<MedicationImportRepository> medicationImportRepositoryProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<CustomerRepository> customerRepositoryProvider,
      Provider<ConfigurationProvider> configurationProvider) {
    this.medicationImportRepositoryProvider = medicationImportRepositoryProvider;
    this.resourceProvider = resourceProvider;
    this.customerRepositoryProvider = customerRepositoryProvider;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public MedicationImportViewModel get() {
    // Values are passed by position. Their order must match the newInstance parameters, which in
    // turn match the view model constructor.
    return newInstance(medicationImportRepositoryProvider.get(), resourceProvider.get(), customerRepositoryProvider.get(), configurationProvider.get());
  }

  /**
   * Static alternative to the constructor. It does no caching, so each call gives a separate
   * factory.
   */
  public static MedicationImportViewModel_Factory create(
      Provider<MedicationImportRepository> medicationImportRepositoryProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<CustomerRepository> customerRepositoryProvider,
      Provider<ConfigurationProvider> configurationProvider) {
    return new MedicationImportViewModel_Factory(medicationImportRepositoryProvider, resourceProvider, customerRepositoryProvider, configurationProvider);
  }

  /**
   * Builds the view model from ready values, without using any provider.
   */
  public static MedicationImportViewModel newInstance(
      MedicationImportRepository medicationImportRepository, ResourceProvider resourceProvider,
      CustomerRepository customerRepository, ConfigurationProvider configurationProvider) {
    return new MedicationImportViewModel(medicationImportRepository, resourceProvider, customerRepository, configurationProvider);
  }
}
