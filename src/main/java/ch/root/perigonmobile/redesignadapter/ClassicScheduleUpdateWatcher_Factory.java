/*
 * Builds ClassicScheduleUpdateWatcher instances from a ScheduleData provider. Every get call
 * constructs a new watcher with its own callback set, using whatever ScheduleData the provider
 * returns.
 */
package ch.root.perigonmobile.redesignadapter;

import ch.root.perigonmobile.scheduledata.ScheduleData;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClassicScheduleUpdateWatcher_Factory implements Factory<ClassicScheduleUpdateWatcher> {
  private final Provider<ScheduleData> dataProvider;

  public ClassicScheduleUpdateWatcher_Factory(Provider<ScheduleData> dataProvider) {
    this.dataProvider = dataProvider;
  }

  @Override
  public ClassicScheduleUpdateWatcher get() {
    return newInstance(dataProvider.get());
  }

  public static ClassicScheduleUpdateWatcher_Factory create(Provider<ScheduleData> dataProvider) {
    return new ClassicScheduleUpdateWatcher_Factory(dataProvider);
  }

  public static ClassicScheduleUpdateWatcher newInstance(ScheduleData data) {
    return new ClassicScheduleUpdateWatcher(data);
  }
}
