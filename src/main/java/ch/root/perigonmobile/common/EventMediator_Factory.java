/*
 * Supplies EventMediator objects through Dagger's Factory interface. get builds a new
 * EventMediator on every call, and create hands out one shared factory kept in a lazily loaded
 * holder class.
 */
package ch.root.perigonmobile.common;

import dagger.internal.Factory;

public final class EventMediator_Factory implements Factory<EventMediator> {
  @Override
  public EventMediator get() {
    return newInstance();
  }

  public static EventMediator_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static EventMediator newInstance() {
    return new EventMediator();
  }

  private static final class InstanceHolder {
    private static final EventMediator_Factory INSTANCE = new EventMediator_Factory();
  }
}
