/*
 * Supplies the greenrobot EventBus from AppModule.provideEventBus, which needs no inputs, through
 * one stateless shared factory instance.
 */
package ch.root.perigonmobile.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.greenrobot.eventbus.EventBus;

public final class AppModule_ProvideEventBusFactory implements Factory<EventBus> {
  @Override
  public EventBus get() {
    return provideEventBus();
  }

  public static AppModule_ProvideEventBusFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static EventBus provideEventBus() {
    // Whether calls yield the same bus depends on the module method and the binding scope; this
    // adds only the null check.
    return Preconditions.checkNotNullFromProvides(AppModule.provideEventBus());
  }

  private static final class InstanceHolder {
    private static final AppModule_ProvideEventBusFactory INSTANCE = new AppModule_ProvideEventBusFactory();
  }
}
