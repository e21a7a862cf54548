/*
 * Supplies an AssessmentPermissionInfoProvider by delegating to
 * AppModule.provideAssessmentOperationAvailabilityEvaluator. get() pulls a PermissionInfoProvider
 * and then a ConfigurationProvider from the two injected providers. It passes both to the static
 * method, which also rejects a null result from the module.
 */
package ch.root.perigonmobile.di.module;

import ch.root.perigonmobile.care.assessment.AssessmentPermissionInfoProvider;
import ch.root.perigonmobile.util.ConfigurationProvider;
import ch.root.perigonmobile.util.PermissionInfoProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideAssessmentOperationAvailabilityEvaluatorFactory implements Factory<AssessmentPermissionInfoProvider> {
  private final Provider<PermissionInfoProvider> permissionInfoProvider;

  private final Provider<ConfigurationProvider> configurationProvider;

  public AppModule_ProvideAssessmentOperationAvailabilityEvaluatorFactory(
      Provider<PermissionInfoProvider> permissionInfoProvider,
      Provider<ConfigurationProvider> configurationProvider) {
    this.permissionInfoProvider = permissionInfoProvider;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public AssessmentPermissionInfoProvider get() {
    // Each call resolves both dependencies again and calls the module again. The factory keeps no
    // instance, so any reuse depends on how the providers and the binding are scoped.
    return provideAssessmentOperationAvailabilityEvaluator(permissionInfoProvider.get(), configurationProvider.get());
  }

  public static AppModule_ProvideAssessmentOperationAvailabilityEvaluatorFactory create(
      Provider<PermissionInfoProvider> permissionInfoProvider,
      Provider<ConfigurationProvider> configurationProvider) {
    return new AppModule_ProvideAssessmentOperationAvailabilityEvaluatorFactory(permissionInfoProvider, configurationProvider);
  }

  public static AssessmentPermissionInfoProvider provideAssessmentOperationAvailabilityEvaluator(
      PermissionInfoProvider permissionInfoProvider, ConfigurationProvider configurationProvider) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // callers never receive null.
    return Preconditions.checkNotNullFromProvides(AppModule.provideAssessmentOperationAvailabilityEvaluator(permissionInfoProvider, configurationProvider));
  }
}
