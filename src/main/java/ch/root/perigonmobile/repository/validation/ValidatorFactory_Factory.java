/*
 * Dagger Factory that produces ValidatorFactory instances. It stores one Provider per constructor
 * dependency and resolves all four only when get is called, then passes them to newInstance. Every
 * get call constructs a new ValidatorFactory, and the dependencies come from whatever each
 * Provider yields at that moment. create wraps existing providers in a new factory, and
 * newInstance constructs directly from ready dependencies.
 */
package ch.root.perigonmobile.repository.validation;

import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.repository.implementation.WorkReportRepository;
import ch.root.perigonmobile.repository.validation.workreport.WorkReportItemOverlapValidator;
import ch.root.perigonmobile.util.ConfigurationProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ValidatorFactory_Factory implements Factory<ValidatorFactory> {
  /**
   * Providers are stored unresolved, so dependency lookup is deferred until get.
   */
  private final Provider<ResourceProvider> resourceProvider;

  private final Provider<ConfigurationProvider> configurationProvider;

  private final Provider<WorkReportRepository> workReportRepositoryProvider;

  private final Provider<WorkReportItemOverlapValidator> workReportItemOverlapValidatorProvider;

  public ValidatorFactory_Factory(Provider<ResourceProvider> resourceProvider,
      Provider<ConfigurationProvider> configurationProvider,
      Provider<WorkReportRepository> workReportRepositoryProvider,
      Provider<WorkReportItemOverlapValidator> workReportItemOverlapValidatorProvider) {
    this.resourceProvider = resourceProvider;
    this.configurationProvider = configurationProvider;
    this.workReportRepositoryProvider = workReportRepositoryProvider;
    this.workReportItemOverlapValidatorProvider = workReportItemOverlapValidatorProvider;
  }

  @Override
  public ValidatorFactory get() {
    // Resolves the providers in constructor-parameter order. Whether each dependency is a fresh or
    // a shared object depends on how its Provider is bound, not on this class.
    return newInstance(resourceProvider.get(), configurationProvider.get(), workReportRepositoryProvider.get(), workReportItemOverlapValidatorProvider.get());
  }

  /**
   * Static entry point that builds the factory from four providers without resolving any of them.
   */
  public static ValidatorFactory_Factory create(
      Provider<ResourceProvider> resourceProvider,
      Provider<ConfigurationProvider> configurationProvider,
      Provider<WorkReportRepository> workReportRepositoryProvider,
      Provider<WorkReportItemOverlapValidator> workReportItemOverlapValidatorProvider) {
    return new ValidatorFactory_Factory(resourceProvider, configurationProvider, workReportRepositoryProvider, workReportItemOverlapValidatorProvider);
  }

  /**
   * Public path to the package-private ValidatorFactory constructor. It is reachable because this
   * class lives in the same package.
   */
  public static ValidatorFactory newInstance(ResourceProvider resourceProvider,
      ConfigurationProvider configurationProvider, WorkReportRepository workReportRepository,
      WorkReportItemOverlapValidator workReportItemOverlapValidator) {
    return new ValidatorFactory(resourceProvider, configurationProvider, workReportRepository, workReportItemOverlapValidator);
  }
}
