/*
 * Dagger factory that builds a TimeTrackerTypePersister from a Context. get resolves the Context
 * provider and delegates to the static provide method, which calls InfrastructureModule.INSTANCE
 * and fails with a NullPointerException if that returns null. create and the constructor only
 * store the provider.
 */
package ch.root.perigonmobile.infrastructure;

import android.content.Context;

import ch.root.perigonmobile.infrastructure.timetracking.TimeTrackerTypePersister;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InfrastructureModule_ProvideTimeTrackerTypePersisterFactory implements Factory<TimeTrackerTypePersister> {
  private final Provider<Context> contextProvider;

  public InfrastructureModule_ProvideTimeTrackerTypePersisterFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public TimeTrackerTypePersister get() {
    // Nothing is cached, so each call resolves the Context again and invokes the module method
    // again.
    return provideTimeTrackerTypePersister(contextProvider.get());
  }

  public static InfrastructureModule_ProvideTimeTrackerTypePersisterFactory create(
      Provider<Context> contextProvider) {
    return new InfrastructureModule_ProvideTimeTrackerTypePersisterFactory(contextProvider);
  }

  public static TimeTrackerTypePersister provideTimeTrackerTypePersister(Context context) {
    return Preconditions.checkNotNullFromProvides(InfrastructureModule.INSTANCE.provideTimeTrackerTypePersister(context));
  }
}
