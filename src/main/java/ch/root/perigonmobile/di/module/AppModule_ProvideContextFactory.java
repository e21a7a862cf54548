/*
 * Dagger factory that obtains the Context from AppModule.provideContext, passing it the
 * application held by an injected Provider; create() builds a new factory on every call.
 */
package ch.root.perigonmobile.di.module;

import android.content.Context;

import ch.root.perigonmobile.PerigonMobileApplication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideContextFactory implements Factory<Context> {
  private final Provider<PerigonMobileApplication> perigonMobileApplicationProvider;

  public AppModule_ProvideContextFactory(
      Provider<PerigonMobileApplication> perigonMobileApplicationProvider) {
    this.perigonMobileApplicationProvider = perigonMobileApplicationProvider;
  }

  @Override
  public Context get() {
    // The application is resolved at request time, on each get().
    return provideContext(perigonMobileApplicationProvider.get());
  }

  public static AppModule_ProvideContextFactory create(
      Provider<PerigonMobileApplication> perigonMobileApplicationProvider) {
    return new AppModule_ProvideContextFactory(perigonMobileApplicationProvider);
  }

  public static Context provideContext(PerigonMobileApplication perigonMobileApplication) {
    // A null from AppModule.provideContext makes checkNotNullFromProvides throw instead of passing
    // null on.
    return Preconditions.checkNotNullFromProvides(AppModule.provideContext(perigonMobileApplication));
  }
}
