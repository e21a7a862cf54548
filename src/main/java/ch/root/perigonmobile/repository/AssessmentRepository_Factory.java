/*
 * Dagger Factory that builds an AssessmentRepository from two providers: one for the AssessmentDao
 * and one for the session-scoped holder of the vital signs rate limiter. get() calls each provider
 * and hands the values to newInstance, which calls the constructor directly. The factory keeps no
 * repository instance of its own, and create is a static entry point for wiring code.
 */
package ch.root.perigonmobile.repository;

import ch.root.perigonmobile.db.AssessmentDao;
import ch.root.perigonmobile.redesignadapter.ratelimiter.VitalSignsRateLimiter;
import ch.root.perigonmobile.util.SessionInstanceProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AssessmentRepository_Factory implements Factory<AssessmentRepository> {
  private final Provider<AssessmentDao> assessmentDaoProvider;

  private final Provider<SessionInstanceProvider<VitalSignsRateLimiter>> rateLimiterProvider;

  public AssessmentRepository_Factory(Provider<AssessmentDao> assessmentDaoProvider,
      Provider<SessionInstanceProvider<VitalSignsRateLimiter>> rateLimiterProvider) {
    this.assessmentDaoProvider = assessmentDaoProvider;
    this.rateLimiterProvider = rateLimiterProvider;
  }

  @Override
  public AssessmentRepository get() {
    // Both providers are asked again on every call, so whether instances are shared depends on the
    // providers' scopes, not on this factory.
    return newInstance(assessmentDaoProvider.get(), rateLimiterProvider.get());
  }

  public static AssessmentRepository_Factory create(
      Provider<AssessmentDao> assessmentDaoProvider,
      Provider<SessionInstanceProvider<VitalSignsRateLimiter>> rateLimiterProvider) {
    return new AssessmentRepository_Factory(assessmentDaoProvider, rateLimiterProvider);
  }

  public static AssessmentRepository newInstance(AssessmentDao assessmentDao,
      SessionInstanceProvider<VitalSignsRateLimiter> rateLimiter) {
    return new AssessmentRepository(assessmentDao, rateLimiter);
  }
}
