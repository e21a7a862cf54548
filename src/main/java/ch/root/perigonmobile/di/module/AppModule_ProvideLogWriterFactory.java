/*
 * Supplies an ILogWriter from the argument-free AppModule.provideLogWriter, wrapping the call in a
 * null check.
 */
package ch.root.perigonmobile.di.module;

import ch.root.perigonmobile.tools.log.ILogWriter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideLogWriterFactory implements Factory<ILogWriter> {
  @Override
  public ILogWriter get() {
    return provideLogWriter();
  }

  public static AppModule_ProvideLogWriterFactory create() {
    // Every create() call returns the same lazily built instance from InstanceHolder, since the
    // factory keeps no state.
    return InstanceHolder.INSTANCE;
  }

  public static ILogWriter provideLogWriter() {
    return Preconditions.checkNotNullFromProvides(AppModule.provideLogWriter());
  }

  private static final class InstanceHolder {
    private static final AppModule_ProvideLogWriterFactory INSTANCE = new AppModule_ProvideLogWriterFactory();
  }
}
