/*
 * Dagger factory that builds a new ClassicWorkReportGroupRepository on every get() call, while
 * create() hands out one shared factory instance.
 */
package ch.root.perigonmobile.shouldbeininfrastructuremodule;

import dagger.internal.Factory;

public final class ClassicWorkReportGroupRepository_Factory implements Factory<ClassicWorkReportGroupRepository> {
  @Override
  public ClassicWorkReportGroupRepository get() {
    return newInstance();
  }

  public static ClassicWorkReportGroupRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ClassicWorkReportGroupRepository newInstance() {
    return new ClassicWorkReportGroupRepository();
  }

  /**
   * The holder class is loaded on first use of INSTANCE, so the single factory is built lazily and
   * only once.
   */
  private static final class InstanceHolder {
    private static final ClassicWorkReportGroupRepository_Factory INSTANCE = new ClassicWorkReportGroupRepository_Factory();
  }
}
