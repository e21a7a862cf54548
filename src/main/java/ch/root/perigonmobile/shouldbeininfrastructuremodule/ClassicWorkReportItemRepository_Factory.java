/*
 * Dagger factory that builds a new ClassicWorkReportItemRepository on every get() call, while
 * create() hands out one shared factory instance.
 */
package ch.root.perigonmobile.shouldbeininfrastructuremodule;

import dagger.internal.Factory;

public final class ClassicWorkReportItemRepository_Factory implements Factory<ClassicWorkReportItemRepository> {
  @Override
  public ClassicWorkReportItemRepository get() {
    return newInstance();
  }

  public static ClassicWorkReportItemRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ClassicWorkReportItemRepository newInstance() {
    return new ClassicWorkReportItemRepository();
  }

  /**
   * The holder class is loaded on first use of INSTANCE, so the single factory is built lazily and
   * only once.
   */
  private static final class InstanceHolder {
    private static final ClassicWorkReportItemRepository_Factory INSTANCE = new ClassicWorkReportItemRepository_Factory();
  }
}
