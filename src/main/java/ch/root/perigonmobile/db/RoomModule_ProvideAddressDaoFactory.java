/*
 * Wraps RoomModule.provideAddressDao as a Dagger Factory. Both get and the static
 * provideAddressDao end in that module call, and a null return throws NullPointerException instead
 * of reaching the caller.
 */
package ch.root.perigonmobile.db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RoomModule_ProvideAddressDaoFactory implements Factory<AddressDao> {
  @Override
  public AddressDao get() {
    return provideAddressDao();
  }

  public static RoomModule_ProvideAddressDaoFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AddressDao provideAddressDao() {
    return Preconditions.checkNotNullFromProvides(RoomModule.provideAddressDao());
  }

  /**
   * Lazy holder for the one shared factory instance.
   */
  private static final class InstanceHolder {
    private static final RoomModule_ProvideAddressDaoFactory INSTANCE = new RoomModule_ProvideAddressDaoFactory();
  }
}
