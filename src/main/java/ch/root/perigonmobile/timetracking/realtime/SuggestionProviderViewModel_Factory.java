/*
 * Dagger factory that builds SuggestionProviderViewModel from six providers, one for each
 * constructor dependency. The constructor and create only store the providers. Each get call pulls
 * a value from every provider and hands them to newInstance.
 */
package ch.root.perigonmobile.timetracking.realtime;

import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.repository.ScheduleRepository;
import ch.root.perigonmobile.repository.validation.timetrackingsuggestion.TimeTrackingSuggestionValidator;
import ch.root.perigonmobile.util.ConfigurationProvider;
import ch.root.perigonmobile.util.vo.CustomerInfoStrategy;
import ch.root.perigonmobile.util.vo.ProductInfoStrategy;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SuggestionProviderViewModel_Factory implements Factory<SuggestionProviderViewModel> {
  /**
   * Each field holds a provider rather than a value, so dependencies are resolved on every get
   * call, not when the factory is built.
   */
  private final Provider<ConfigurationProvider> configurationProvider;

  private final Provider<ResourceProvider> resourceProvider;

  private final Provider<ScheduleRepository> scheduleRepositoryProvider;

  private final Provider<TimeTrackingSuggestionValidator> timeTrackingSuggestionValidatorProvider;

  private final Provider<CustomerInfoStrategy.Live> customerInfoStrategyProvider;

  private final Provider<ProductInfoStrategy> productInfoStrategyProvider;

  public SuggestionProviderViewModel_Factory(
      Provider<ConfigurationProvider> configurationProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<ScheduleRepository> scheduleRepositoryProvider,
      Provider<TimeTrackingSuggestionValidator> timeTrackingSuggestionValidatorProvider,
      Provider<CustomerInfoStrategy.Live> customerInfoStrategyProvider,
      Provider<ProductInfoStrategy> productInfoStrategyProvider) {
    this.configurationProvider = configurationProvider;
    this.resourceProvider = resourceProvider;
    this.scheduleRepositoryProvider = scheduleRepositoryProvider;
    this.timeTrackingSuggestionValidatorProvider = timeTrackingSuggestionValidatorProvider;
    this.customerInfoStrategyProvider = customerInfoStrategyProvider;
    this.productInfoStrategyProvider = productInfoStrategyProvider;
  }

  @Override
  public SuggestionProviderViewModel get() {
    // The argument order must match newInstance and the view model constructor: configuration,
    // resources, schedule repository, validator, customer strategy, product strategy. All six
    // types differ, so swapping two arguments would not compile.
    return newInstance(configurationProvider.get(), resourceProvider.get(), scheduleRepositoryProvider.get(), timeTrackingSuggestionValidatorProvider.get(), customerInfoStrategyProvider.get(), productInfoStrategyProvider.get());
  }

  /**
   * Static entry point that does the same as calling the constructor.
   */
  public static SuggestionProviderViewModel_Factory create(
      Provider<ConfigurationProvider> configurationProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<ScheduleRepository> scheduleRepositoryProvider,
      Provider<TimeTrackingSuggestionValidator> timeTrackingSuggestionValidatorProvider,
      Provider<CustomerInfoStrategy.Live> customerInfoStrategyProvider,
      Provider<ProductInfoStrategy> productInfoStrategyProvider) {
    return new SuggestionProviderViewModel_Factory(configurationProvider, resourceProvider, scheduleRepositoryProvider, timeTrackingSuggestionValidatorProvider, customerInfoStrategyProvider, productInfoStrategyProvider);
  }

  /**
   * Builds a view model from dependencies that are already resolved. It sits in the same package
   * because the view model constructor is package-private.
   */
  public static SuggestionProviderViewModel newInstance(ConfigurationProvider configurationProvider,
      ResourceProvider resourceProvider, ScheduleRepository scheduleRepository,
      TimeTrackingSuggestionValidator timeTrackingSuggestionValidator,
      CustomerInfoStrategy.Live customerInfoStrategy, ProductInfoStrategy productInfoStrategy) {
    return new SuggestionProviderViewModel(configurationProvider, resourceProvider, scheduleRepository, timeTrackingSuggestionValidator, customerInfoStrategy, productInfoStrategy);
  }
}
