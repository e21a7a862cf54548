/*
 * Dagger factory that builds a RealTimeTrackerStatePersister from a Context. get takes a Context
 * from the provider on each call and delegates to the static provide method, which asks
 * InfrastructureModule.INSTANCE for the persister. create and the constructor only store the
 * provider.
 */
package ch.root.perigonmobile.infrastructure;

import android.content.Context;

import ch.root.perigonmobile.infrastructure.timetracking.realtime.RealTimeTrackerStatePersister;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InfrastructureModule_ProvideRealTimeTrackerPersisterFactory implements Factory<RealTimeTrackerStatePersister> {
  private final Provider<Context> contextProvider;

  public InfrastructureModule_ProvideRealTimeTrackerPersisterFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public RealTimeTrackerStatePersister get() {
    return provideRealTimeTrackerPersister(contextProvider.get());
  }

  public static InfrastructureModule_ProvideRealTimeTrackerPersisterFactory create(
      Provider<Context> contextProvider) {
    return new InfrastructureModule_ProvideRealTimeTrackerPersisterFactory(contextProvider);
  }

  public static RealTimeTrackerStatePersister provideRealTimeTrackerPersister(Context context) {
    // A null return from the module method throws a NullPointerException here instead of reaching
    // the injection site.
    return Preconditions.checkNotNullFromProvides(InfrastructureModule.INSTANCE.provideRealTimeTrackerPersister(context));
  }
}
