/*
 * Builds the two work report item tasks, giving each one the dependencies it needs from injected
 * Providers. The duration task gets the DAO, the repository and the log writer. The quantity type
 * task gets the data adapter and the DAO. Callers supply only the item id and the requested
 * values.
 */
package ch.root.perigonmobile.util.workreport.async;

import ch.root.perigonmobile.dao.WorkReportDao;
import ch.root.perigonmobile.data.entity.WorkReportItem;
import ch.root.perigonmobile.redesignadapter.WorkReportDataAdapter;
import ch.root.perigonmobile.repository.implementation.WorkReportRepository;
import ch.root.perigonmobile.tools.log.ILogWriter;

import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Provider;

public class WorkReportItemTaskFactory {

    /**
     * Dependencies are held as Providers and resolved with get only when a task is built, so each
     * task receives what the binding supplies at that moment rather than an instance fixed when
     * this factory was made.
     */
    private final Provider<WorkReportDataAdapter> _workReportDataAdapter;
    private final Provider<WorkReportRepository> _repository;
    private final Provider<WorkReportDao> _dao;
    private final Provider<ILogWriter> _logWriter;

    @Inject
    WorkReportItemTaskFactory(Provider<WorkReportRepository> repository,
                              Provider<WorkReportDao> dao,
                              Provider<ILogWriter> logWriter,
                              Provider<WorkReportDataAdapter> workReportDataAdapter) {
        _repository = repository;
        _dao = dao;
        _logWriter = logWriter;
        _workReportDataAdapter = workReportDataAdapter;
    }

    /**
     * The duration task's constructor is package-private, so outside this package a caller creates
     * the task through this method; no data is read or written until the task's call runs.
     */
    public SetWorkReportItemDurationTask createSetWorkReportItemDurationTask(UUID workReportItemId,
                                                                             int duration,
                                                                             boolean fixedDuration) {
        return new SetWorkReportItemDurationTask(workReportItemId,
                                                 duration,
                                                 fixedDuration,
                                                 _dao.get(),
                                                 _repository.get(),
                                                 _logWriter.get());
    }

    /**
     * Returns the task that changes the item's quantity type to the given value; the adapter is
     * only contacted once call runs.
     */
    public SetWorkReportItemQuantityTypeTask createSetWorkReportItemQuantityTask(UUID workReportItemId,
                                                                                 WorkReportItem.WorkReportItemQuantityType workReportItemQuantityType) {
        return new SetWorkReportItemQuantityTypeTask(workReportItemId,
                                                     workReportItemQuantityType,
                                                     _workReportDataAdapter.get(),
                                                     _dao.get());
    }
}
