/*
 * Dagger factory for ProgressReportRepository. get() takes a ProgressReportDao and a
 * ProgressReportRateLimiter from their providers and passes them to the package-private
 * constructor through newInstance. create only wraps the two providers, and newInstance builds the
 * repository from ready instances.
 */
package ch.root.perigonmobile.repository;

import ch.root.perigonmobile.dao.ProgressReportDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProgressReportRepository_Factory implements Factory<ProgressReportRepository> {
  private final Provider<ProgressReportDao> progressReportDaoProvider;

  private final Provider<ProgressReportRateLimiter> rateLimiterProvider;

  public ProgressReportRepository_Factory(Provider<ProgressReportDao> progressReportDaoProvider,
      Provider<ProgressReportRateLimiter> rateLimiterProvider) {
    this.progressReportDaoProvider = progressReportDaoProvider;
    this.rateLimiterProvider = rateLimiterProvider;
  }

  @Override
  public ProgressReportRepository get() {
    // Each get call asks both providers again, so whether repositories share a DAO or limiter
    // depends on how those providers are scoped.
    return newInstance(progressReportDaoProvider.get(), rateLimiterProvider.get());
  }

  public static ProgressReportRepository_Factory create(
      Provider<ProgressReportDao> progressReportDaoProvider,
      Provider<ProgressReportRateLimiter> rateLimiterProvider) {
    return new ProgressReportRepository_Factory(progressReportDaoProvider, rateLimiterProvider);
  }

  public static ProgressReportRepository newInstance(ProgressReportDao progressReportDao,
      ProgressReportRateLimiter rateLimiter) {
    return new ProgressReportRepository(progressReportDao, rateLimiter);
  }
}
