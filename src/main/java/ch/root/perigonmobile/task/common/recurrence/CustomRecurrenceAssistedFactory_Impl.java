/*
 * Lets callers build a CustomRecurrenceViewModel from just a DateTime: each create call is
 * forwarded to CustomRecurrenceViewModel_Factory, which also fills in the injected dependencies.
 */
package ch.root.perigonmobile.task.common.recurrence;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

import org.joda.time.DateTime;

public final class CustomRecurrenceAssistedFactory_Impl implements CustomRecurrenceAssistedFactory {
  private final CustomRecurrenceViewModel_Factory delegateFactory;

  CustomRecurrenceAssistedFactory_Impl(CustomRecurrenceViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public CustomRecurrenceViewModel create(DateTime time) {
    return delegateFactory.get(time);
  }

  public static Provider<CustomRecurrenceAssistedFactory> create(
      CustomRecurrenceViewModel_Factory delegateFactory) {
    // Wraps one instance in an InstanceFactory, so every get on the returned provider yields this
    // same object.
    return InstanceFactory.create(new CustomRecurrenceAssistedFactory_Impl(delegateFactory));
  }
}
