/*
 * Builds TimeTrackingSuggestionProvider instances for Dagger from six providers, one for each
 * constructor argument, kept in the constructor's order. get() asks each provider for a value and
 * passes them to newInstance. So every get() constructs a new TimeTrackingSuggestionProvider, each
 * with its own background thread pool. create() only wraps the providers, while newInstance()
 * builds directly from dependencies that are already resolved.
 */
package ch.root.perigonmobile.timetracking.realtime;

import ch.root.perigonmobile.repository.ScheduleRepository;
import ch.root.perigonmobile.timetracking.advice.TimeTrackingAdviceTaskFactory;
import ch.root.perigonmobile.util.ConfigurationProvider;
import ch.root.perigonmobile.util.vo.CustomerInfoStrategy;
import ch.root.perigonmobile.util.vo.ProductInfoStrategy;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TimeTrackingSuggestionProvider_Factory implements Factory<TimeTrackingSuggestionProvider> {
  /**
   * Each provider field is read only in get(), so dependencies are resolved on each call rather
   * than when this factory is built.
   */
  private final Provider<ScheduleRepository> scheduleRepositoryProvider;

  private final Provider<CustomerInfoStrategy.Live> customerInfoStrategyProvider;

  private final Provider<ProductInfoStrategy> productInfoStrategyProvider;

  private final Provider<ConfigurationProvider> configurationProvider;

  private final Provider<TimeTrackingAdviceTaskFactory> adviceTaskFactoryProvider;

  private final Provider<TimeTrackingSuggestionFactory> factoryProvider;

  /**
   * Only stores the providers without calling them, so building the factory creates no dependency.
   */
  public TimeTrackingSuggestionProvider_Factory(
      Provider<ScheduleRepository> scheduleRepositoryProvider,
      Provider<CustomerInfoStrategy.Live> customerInfoStrategyProvider,
      Provider<ProductInfoStrategy> productInfoStrategyProvider,
      Provider<ConfigurationProvider> configurationProvider,
      Provider<TimeTrackingAdviceTaskFactory> adviceTaskFactoryProvider,
      Provider<TimeTrackingSuggestionFactory> factoryProvider) {
    this.scheduleRepositoryProvider = scheduleRepositoryProvider;
    this.customerInfoStrategyProvider = customerInfoStrategyProvider;
    this.productInfoStrategyProvider = productInfoStrategyProvider;
    this.configurationProvider = configurationProvider;
    this.adviceTaskFactoryProvider = adviceTaskFactoryProvider;
    this.factoryProvider = factoryProvider;
  }

  /**
   * Calls each provider once per call. Whether the values are shared instances depends on how each
   * provider was bound.
   */
  @Override
  public TimeTrackingSuggestionProvider get() {
    return newInstance(
        scheduleRepositoryProvider.get(),
        customerInfoStrategyProvider.get(),
        productInfoStrategyProvider.get(),
        configurationProvider.get(),
        adviceTaskFactoryProvider.get(),
        factoryProvider.get());
  }

  /**
   * Static entry point that does the same as the constructor.
   */
  public static TimeTrackingSuggestionProvider_Factory create(
      Provider<ScheduleRepository> scheduleRepositoryProvider,
      Provider<CustomerInfoStrategy.Live> customerInfoStrategyProvider,
      Provider<ProductInfoStrategy> productInfoStrategyProvider,
      Provider<ConfigurationProvider> configurationProvider,
      Provider<TimeTrackingAdviceTaskFactory> adviceTaskFactoryProvider,
      Provider<TimeTrackingSuggestionFactory> factoryProvider) {
    return new TimeTrackingSuggestionProvider_Factory(
        scheduleRepositoryProvider,
        customerInfoStrategyProvider,
        productInfoStrategyProvider,
        configurationProvider,
        adviceTaskFactoryProvider,
        factoryProvider);
  }

  /**
   * Skips the providers and passes the arguments, in order, to the package-private constructor,
   * which this class in the same package can reach.
   */
  public static TimeTrackingSuggestionProvider newInstance(
      ScheduleRepository scheduleRepository,
      CustomerInfoStrategy.Live customerInfoStrategy,
      ProductInfoStrategy productInfoStrategy,
      ConfigurationProvider configurationProvider,
      TimeTrackingAdviceTaskFactory adviceTaskFactory,
      TimeTrackingSuggestionFactory factory) {
    return new TimeTrackingSuggestionProvider(
        scheduleRepository,
        customerInfoStrategy,
        productInfoStrategy,
        configurationProvider,
        adviceTaskFactory,
        factory);
  }
}
