/*
 * Dagger-style factory for WorkReportDetailsRepositoryImpl. It keeps a provider for each of the
 * three dependencies, and every get() pulls a value from each provider and builds a new repository
 * through newInstance. The static create builds the factory itself. The static newInstance lets
 * callers pass dependencies directly and can reach the package-private @Inject constructor because
 * it lives in the same package.
 */
package ch.root.perigonmobile.repository.implementation;

import ch.root.perigonmobile.dao.WorkReportDao;
import ch.root.perigonmobile.redesignadapter.WorkReportDataAdapter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WorkReportDetailsRepositoryImpl_Factory
    implements Factory<WorkReportDetailsRepositoryImpl> {
  private final Provider<WorkReportDao> daoProvider;

  private final Provider<WorkReportDataAdapter> workReportDataAdapterProvider;

  private final Provider<WorkReportRepository> workReportRepositoryProvider;

  public WorkReportDetailsRepositoryImpl_Factory(Provider<WorkReportDao> daoProvider,
      Provider<WorkReportDataAdapter> workReportDataAdapterProvider,
      Provider<WorkReportRepository> workReportRepositoryProvider) {
    this.daoProvider = daoProvider;
    this.workReportDataAdapterProvider = workReportDataAdapterProvider;
    this.workReportRepositoryProvider = workReportRepositoryProvider;
  }

  @Override
  public WorkReportDetailsRepositoryImpl get() {
    // No instance is cached here, so each get() call yields a separate repository.
    return newInstance(daoProvider.get(), workReportDataAdapterProvider.get(), workReportRepositoryProvider.get());
  }

  public static WorkReportDetailsRepositoryImpl_Factory create(
      Provider<WorkReportDao> daoProvider,
      Provider<WorkReportDataAdapter> workReportDataAdapterProvider,
      Provider<WorkReportRepository> workReportRepositoryProvider) {
    return new WorkReportDetailsRepositoryImpl_Factory(daoProvider, workReportDataAdapterProvider, workReportRepositoryProvider);
  }

  public static WorkReportDetailsRepositoryImpl newInstance(WorkReportDao dao,
      WorkReportDataAdapter workReportDataAdapter, WorkReportRepository workReportRepository) {
    // Argument order must match the repository constructor: dao, data adapter, then work report
    // repository.
    return new WorkReportDetailsRepositoryImpl(dao, workReportDataAdapter, workReportRepository);
  }
}
