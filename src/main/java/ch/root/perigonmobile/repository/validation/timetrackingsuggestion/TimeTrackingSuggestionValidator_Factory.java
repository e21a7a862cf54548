/*
 * Builds TimeTrackingSuggestionValidator instances for Dagger injection. It holds one Provider for
 * each constructor argument, and get() asks every provider for a value on each call and passes the
 * values through newInstance to the constructor. create() wraps providers into a factory, while
 * newInstance() builds directly from ready values. Because three providers share the
 * NonNullValidator type, the argument order here must match the constructor's parameter order
 * exactly.
 */
package ch.root.perigonmobile.repository.validation.timetrackingsuggestion;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Instances are immutable after construction; every Provider is stored once and read on each get()
 * call.
 */
public final class TimeTrackingSuggestionValidator_Factory implements Factory<TimeTrackingSuggestionValidator> {
  /**
   * Each provider field maps to the constructor parameter of the same position.
   */
  private final Provider<NonNullValidator> productIdValidatorProvider;

  private final Provider<EmergencyProductDescriptionValidator> emergencyProductDescriptionValidatorProvider;

  private final Provider<NonNullValidator> projectIdValidatorProvider;

  private final Provider<EmergencyCustomerDescriptionValidator> emergencyCustomerDescriptionValidatorProvider;

  /**
   * This provider is the third of type NonNullValidator, and only its position separates it from
   * the product and project id providers.
   */
  private final Provider<NonNullValidator> plannedTimeIdValidatorProvider;

  private final Provider<PlannedTimeProductValidator.Live> plannedTimeProductValidatorProvider;

  private final Provider<PlannedTimePrjValidator.Live> plannedTimePrjValidatorProvider;

  /**
   * Providers are stored, not resolved, so no dependency is obtained until get() runs.
   */
  public TimeTrackingSuggestionValidator_Factory(
      Provider<NonNullValidator> productIdValidatorProvider,
      Provider<EmergencyProductDescriptionValidator> emergencyProductDescriptionValidatorProvider,
      Provider<NonNullValidator> projectIdValidatorProvider,
      Provider<EmergencyCustomerDescriptionValidator> emergencyCustomerDescriptionValidatorProvider,
      Provider<NonNullValidator> plannedTimeIdValidatorProvider,
      Provider<PlannedTimeProductValidator.Live> plannedTimeProductValidatorProvider,
      Provider<PlannedTimePrjValidator.Live> plannedTimePrjValidatorProvider) {
    this.productIdValidatorProvider = productIdValidatorProvider;
    this.emergencyProductDescriptionValidatorProvider = emergencyProductDescriptionValidatorProvider;
    this.projectIdValidatorProvider = projectIdValidatorProvider;
    this.emergencyCustomerDescriptionValidatorProvider = emergencyCustomerDescriptionValidatorProvider;
    this.plannedTimeIdValidatorProvider = plannedTimeIdValidatorProvider;
    this.plannedTimeProductValidatorProvider = plannedTimeProductValidatorProvider;
    this.plannedTimePrjValidatorProvider = plannedTimePrjValidatorProvider;
  }

  @Override
  public TimeTrackingSuggestionValidator get() {
    // Values are fetched in constructor order. Each call produces a new
    // TimeTrackingSuggestionValidator, so callers wanting one shared instance must cache it
    // themselves.
    return newInstance(productIdValidatorProvider.get(), emergencyProductDescriptionValidatorProvider.get(), projectIdValidatorProvider.get(), emergencyCustomerDescriptionValidatorProvider.get(), plannedTimeIdValidatorProvider.get(), plannedTimeProductValidatorProvider.get(), plannedTimePrjValidatorProvider.get());
  }

  /**
   * Static entry point that builds the factory from its providers without resolving them.
   */
  public static TimeTrackingSuggestionValidator_Factory create(
      Provider<NonNullValidator> productIdValidatorProvider,
      Provider<EmergencyProductDescriptionValidator> emergencyProductDescriptionValidatorProvider,
      Provider<NonNullValidator> projectIdValidatorProvider,
      Provider<EmergencyCustomerDescriptionValidator> emergencyCustomerDescriptionValidatorProvider,
      Provider<NonNullValidator> plannedTimeIdValidatorProvider,
      Provider<PlannedTimeProductValidator.Live> plannedTimeProductValidatorProvider,
      Provider<PlannedTimePrjValidator.Live> plannedTimePrjValidatorProvider) {
    return new TimeTrackingSuggestionValidator_Factory(productIdValidatorProvider, emergencyProductDescriptionValidatorProvider, projectIdValidatorProvider, emergencyCustomerDescriptionValidatorProvider, plannedTimeIdValidatorProvider, plannedTimeProductValidatorProvider, plannedTimePrjValidatorProvider);
  }

  /**
   * Builds the validator directly from already resolved dependencies, bypassing providers, which
   * is useful where values are at hand.
   */
  public static TimeTrackingSuggestionValidator newInstance(
      NonNullValidator productIdValidator,
      EmergencyProductDescriptionValidator emergencyProductDescriptionValidator,
      NonNullValidator projectIdValidator,
      EmergencyCustomerDescriptionValidator emergencyCustomerDescriptionValidator,
      NonNullValidator plannedTimeIdValidator,
      PlannedTimeProductValidator.Live plannedTimeProductValidator,
      PlannedTimePrjValidator.Live plannedTimePrjValidator) {
    // Arguments are forwarded positionally, so the order must follow the constructor's signature,
    // notably for the three NonNullValidator values.
    return new TimeTrackingSuggestionValidator(productIdValidator, emergencyProductDescriptionValidator, projectIdValidator, emergencyCustomerDescriptionValidator, plannedTimeIdValidator, plannedTimeProductValidator, plannedTimePrjValidator);
  }
}
