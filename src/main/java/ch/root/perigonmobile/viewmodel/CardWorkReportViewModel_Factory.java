/*
 * Builds CardWorkReportViewModel instances for Dagger from eight dependency providers, one per
 * constructor argument. The factory is set up once through create() or the constructor, which only
 * stores the providers. Each get() then asks every provider for its value and passes the results
 * to newInstance, which calls the view-model constructor. newInstance can also be called directly
 * when the dependencies are already at hand. The only state is the eight final provider fields,
 * which never change after construction.
 */
package ch.root.perigonmobile.viewmodel;

import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.repository.WorkReportDetailsRepository;
import ch.root.perigonmobile.repository.implementation.WorkReportRepository;
import ch.root.perigonmobile.repository.validation.workreport.WorkReportEndTimeOverlapValidator;
import ch.root.perigonmobile.repository.validation.workreport.WorkReportStartTimeOverlapValidator;
import ch.root.perigonmobile.util.ConfigurationProvider;
import ch.root.perigonmobile.util.workreport.DisplayTextFactoryProvider;
import ch.root.perigonmobile.util.workreport.async.WorkReportItemTaskFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class CardWorkReportViewModel_Factory implements Factory<CardWorkReportViewModel> {
  // Each provider field is read only inside get(), so a dependency is resolved at the moment a
  // view model is built, not when the factory is created.
  private final Provider<WorkReportDetailsRepository> repositoryProvider;

  private final Provider<WorkReportRepository> workReportRepositoryProvider;

  private final Provider<ResourceProvider> resourceProvider;

  private final Provider<ConfigurationProvider> configurationProvider;

  private final Provider<WorkReportStartTimeOverlapValidator> workReportStartTimeOverlapValidatorProvider;

  private final Provider<WorkReportEndTimeOverlapValidator> workReportEndTimeOverlapValidatorProvider;

  private final Provider<WorkReportItemTaskFactory> workReportItemTaskFactoryProvider;

  private final Provider<DisplayTextFactoryProvider> workReportDisplayTextFactoryProvider;

  // Stores the providers without calling any of them, so building the factory resolves no
  // dependency and cannot fail on one.
  public CardWorkReportViewModel_Factory(
      Provider<WorkReportDetailsRepository> repositoryProvider,
      Provider<WorkReportRepository> workReportRepositoryProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<ConfigurationProvider> configurationProvider,
      Provider<WorkReportStartTimeOverlapValidator> workReportStartTimeOverlapValidatorProvider,
      Provider<WorkReportEndTimeOverlapValidator> workReportEndTimeOverlapValidatorProvider,
      Provider<WorkReportItemTaskFactory> workReportItemTaskFactoryProvider,
      Provider<DisplayTextFactoryProvider> workReportDisplayTextFactoryProvider) {
    this.repositoryProvider = repositoryProvider;
    this.workReportRepositoryProvider = workReportRepositoryProvider;
    this.resourceProvider = resourceProvider;
    this.configurationProvider = configurationProvider;
    this.workReportStartTimeOverlapValidatorProvider = workReportStartTimeOverlapValidatorProvider;
    this.workReportEndTimeOverlapValidatorProvider = workReportEndTimeOverlapValidatorProvider;
    this.workReportItemTaskFactoryProvider = workReportItemTaskFactoryProvider;
    this.workReportDisplayTextFactoryProvider = workReportDisplayTextFactoryProvider;
  }

  @Override
  public CardWorkReportViewModel get() {
    // Builds a new view model on every call with no caching, because newInstance always uses new;
    // the argument order follows the CardWorkReportViewModel constructor's parameter order
    // exactly.
    return newInstance(repositoryProvider.get(), workReportRepositoryProvider.get(), resourceProvider.get(), configurationProvider.get(), workReportStartTimeOverlapValidatorProvider.get(), workReportEndTimeOverlapValidatorProvider.get(), workReportItemTaskFactoryProvider.get(), workReportDisplayTextFactoryProvider.get());
  }

  // Static entry point that does the same as the constructor; every argument goes into the field
  // of the same name.
  public static CardWorkReportViewModel_Factory create(
      Provider<WorkReportDetailsRepository> repositoryProvider,
      Provider<WorkReportRepository> workReportRepositoryProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<ConfigurationProvider> configurationProvider,
      Provider<WorkReportStartTimeOverlapValidator> workReportStartTimeOverlapValidatorProvider,
      Provider<WorkReportEndTimeOverlapValidator> workReportEndTimeOverlapValidatorProvider,
      Provider<WorkReportItemTaskFactory> workReportItemTaskFactoryProvider,
      Provider<DisplayTextFactoryProvider> workReportDisplayTextFactoryProvider) {
    return new CardWorkReportViewModel_Factory(repositoryProvider, workReportRepositoryProvider, resourceProvider, configurationProvider, workReportStartTimeOverlapValidatorProvider, workReportEndTimeOverlapValidatorProvider, workReportItemTaskFactoryProvider, workReportDisplayTextFactoryProvider);
  }

  // Passes the arguments through unchanged and in the same order; the DisplayTextFactoryProvider
  // parameter is named workReportDisplayTextFactory here but fills the same constructor slot that
  // get() fills from workReportDisplayTextFactoryProvider.
  public static CardWorkReportViewModel newInstance(WorkReportDetailsRepository repository,
      WorkReportRepository workReportRepository, ResourceProvider resourceProvider,
      ConfigurationProvider configurationProvider,
      WorkReportStartTimeOverlapValidator workReportStartTimeOverlapValidator,
      WorkReportEndTimeOverlapValidator workReportEndTimeOverlapValidator,
      WorkReportItemTaskFactory workReportItemTaskFactory,
      DisplayTextFactoryProvider workReportDisplayTextFactory) {
    return new CardWorkReportViewModel(repository, workReportRepository, resourceProvider, configurationProvider, workReportStartTimeOverlapValidator, workReportEndTimeOverlapValidator, workReportItemTaskFactory, workReportDisplayTextFactory);
  }
}
