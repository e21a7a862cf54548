/*
 * Stateless Dagger Factory for AssessmentDao that forwards each get to
 * RoomModule.provideAssessmentDao and rejects a null result with an exception.
 */
package ch.root.perigonmobile.db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RoomModule_ProvideAssessmentDaoFactory implements Factory<AssessmentDao> {
  @Override
  public AssessmentDao get() {
    return provideAssessmentDao();
  }

  /**
   * Every call returns the same instance; the factory holds no fields, so one object serves every
   * request.
   */
  public static RoomModule_ProvideAssessmentDaoFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AssessmentDao provideAssessmentDao() {
    return Preconditions.checkNotNullFromProvides(RoomModule.provideAssessmentDao());
  }

  private static final class InstanceHolder {
    private static final RoomModule_ProvideAssessmentDaoFactory INSTANCE = new RoomModule_ProvideAssessmentDaoFactory();
  }
}
