/*
 * Implements Dagger's Factory for WorkReportItemTaskFactory and holds the four Providers its
 * constructor takes. get builds a factory from the stored Providers, create wraps the given
 * Providers in a new instance of this class, and newInstance calls the constructor directly. The
 * same four Providers flow through all three methods unchanged.
 */
package ch.root.perigonmobile.util.workreport.async;

import ch.root.perigonmobile.dao.WorkReportDao;
import ch.root.perigonmobile.redesignadapter.WorkReportDataAdapter;
import ch.root.perigonmobile.repository.implementation.WorkReportRepository;
import ch.root.perigonmobile.tools.log.ILogWriter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WorkReportItemTaskFactory_Factory implements Factory<WorkReportItemTaskFactory> {
    /**
     * The Providers are stored and passed on without calling get, so the dependencies are only
     * fetched later, when WorkReportItemTaskFactory builds a task.
     */
    private final Provider<WorkReportRepository> repositoryProvider;

    private final Provider<WorkReportDao> daoProvider;

    private final Provider<ILogWriter> logWriterProvider;

    private final Provider<WorkReportDataAdapter> workReportDataAdapterProvider;

    public WorkReportItemTaskFactory_Factory(Provider<WorkReportRepository> repositoryProvider,
                                      Provider<WorkReportDao> daoProvider,
                                      Provider<ILogWriter> logWriterProvider,
                                      Provider<WorkReportDataAdapter> workReportDataAdapterProvider) {
        this.repositoryProvider = repositoryProvider;
        this.daoProvider = daoProvider;
        this.logWriterProvider = logWriterProvider;
        this.workReportDataAdapterProvider = workReportDataAdapterProvider;
    }

    /**
     * Each call constructs a new WorkReportItemTaskFactory; no instance is cached here, so any
     * sharing depends on how the binding is scoped.
     */
    @Override
    public WorkReportItemTaskFactory get() {
        return newInstance(repositoryProvider, daoProvider, logWriterProvider, workReportDataAdapterProvider);
    }

    public static WorkReportItemTaskFactory_Factory create(Provider<WorkReportRepository> repositoryProvider,
                                                    Provider<WorkReportDao> daoProvider,
                                                    Provider<ILogWriter> logWriterProvider,
                                                    Provider<WorkReportDataAdapter> workReportDataAdapterProvider) {
        return new WorkReportItemTaskFactory_Factory(repositoryProvider, daoProvider, logWriterProvider, workReportDataAdapterProvider);
    }

    /**
     * Arguments are passed in the constructor's order: repository, DAO, log writer, then data
     * adapter, so reordering the parameters would bind Providers to the wrong fields.
     */
    public static WorkReportItemTaskFactory newInstance(Provider<WorkReportRepository> repository,
                                                 Provider<WorkReportDao> dao,
                                                 Provider<ILogWriter> logWriter,
                                                 Provider<WorkReportDataAdapter> workReportDataAdapter) {
        return new WorkReportItemTaskFactory(repository, dao, logWriter, workReportDataAdapter);
    }
}
