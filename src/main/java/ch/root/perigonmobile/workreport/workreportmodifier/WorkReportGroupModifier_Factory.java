/*
 * Supplies WorkReportGroupModifier instances to Dagger, taking the repository and the resource
 * provider from their providers each time an instance is requested.
 */
package ch.root.perigonmobile.workreport.workreportmodifier;

import ch.root.perigonmobile.common.ResourceProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WorkReportGroupModifier_Factory implements Factory<WorkReportGroupModifier> {
  private final Provider<WorkReportModifierRepository> workReportModifierRepositoryProvider;

  private final Provider<ResourceProvider> resourceProvider;

  public WorkReportGroupModifier_Factory(
      Provider<WorkReportModifierRepository> workReportModifierRepositoryProvider,
      Provider<ResourceProvider> resourceProvider) {
    this.workReportModifierRepositoryProvider = workReportModifierRepositoryProvider;
    this.resourceProvider = resourceProvider;
  }

  @Override
  public WorkReportGroupModifier get() {
    // Dependencies are fetched when this is called, so each get() builds a new modifier from
    // whatever the providers return at that moment.
    return newInstance(workReportModifierRepositoryProvider.get(), resourceProvider.get());
  }

  /**
   * Static entry point that only wraps the two providers; nothing is resolved until get() is
   * called.
   */
  public static WorkReportGroupModifier_Factory create(
      Provider<WorkReportModifierRepository> workReportModifierRepositoryProvider,
      Provider<ResourceProvider> resourceProvider) {
    return new WorkReportGroupModifier_Factory(workReportModifierRepositoryProvider, resourceProvider);
  }

  /**
   * The repository argument is typed Object and cast here; passing anything other than a
   * WorkReportModifierRepository throws ClassCastException.
   */
  public static WorkReportGroupModifier newInstance(
      Object workReportModifierRepository, ResourceProvider resourceProvider) {
    return new WorkReportGroupModifier((WorkReportModifierRepository) workReportModifierRepository, resourceProvider);
  }
}
