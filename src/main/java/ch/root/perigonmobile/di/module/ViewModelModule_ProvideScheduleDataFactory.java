/*
 * Supplies ScheduleData by asking the injected application object for it on every get(), going
 * through ViewModelModule.provideScheduleData. The application provider stays unresolved until
 * get() is called, and a null result is rejected.
 */
package ch.root.perigonmobile.di.module;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.scheduledata.ScheduleData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViewModelModule_ProvideScheduleDataFactory implements Factory<ScheduleData> {
  private final Provider<PerigonMobileApplication> applicationProvider;

  public ViewModelModule_ProvideScheduleDataFactory(
      Provider<PerigonMobileApplication> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ScheduleData get() {
    return provideScheduleData(applicationProvider.get());
  }

  public static ViewModelModule_ProvideScheduleDataFactory create(
      Provider<PerigonMobileApplication> applicationProvider) {
    return new ViewModelModule_ProvideScheduleDataFactory(applicationProvider);
  }

  public static ScheduleData provideScheduleData(PerigonMobileApplication application) {
    // Static entry point for callers that already hold the application instance. A null from
    // getScheduleData() raises NullPointerException here.
    return Preconditions.checkNotNullFromProvides(ViewModelModule.provideScheduleData(application));
  }
}
