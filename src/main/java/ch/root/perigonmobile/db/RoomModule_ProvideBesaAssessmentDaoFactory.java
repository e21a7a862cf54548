/*
 * Dagger Factory for BesaAssessmentDao. Its get calls the static provider, which asks RoomModule
 * for the DAO and throws NullPointerException if it receives null.
 */
package ch.root.perigonmobile.db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RoomModule_ProvideBesaAssessmentDaoFactory implements Factory<BesaAssessmentDao> {
  @Override
  public BesaAssessmentDao get() {
    return provideBesaAssessmentDao();
  }

  /**
   * No parameters are needed because RoomModule.provideBesaAssessmentDao has no dependencies, so
   * one instance is shared.
   */
  public static RoomModule_ProvideBesaAssessmentDaoFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BesaAssessmentDao provideBesaAssessmentDao() {
    return Preconditions.checkNotNullFromProvides(RoomModule.provideBesaAssessmentDao());
  }

  private static final class InstanceHolder {
    private static final RoomModule_ProvideBesaAssessmentDaoFactory INSTANCE = new RoomModule_ProvideBesaAssessmentDaoFactory();
  }
}
