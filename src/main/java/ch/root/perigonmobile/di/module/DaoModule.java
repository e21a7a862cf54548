/*
 * Binds DAO interfaces to implementations. Seven of the ten bindings point at dao.cache classes,
 * while the progress report, assignment item and to-do DAOs point at redesignadapter.dao DataProxy
 * classes. Each @Binds method only aliases a type, so the implementation is injected wherever the
 * interface is requested and must itself be injectable. RoomModule is included as well.
 */
package ch.root.perigonmobile.di.module;

import ch.root.perigonmobile.dao.AddressDao;
import ch.root.perigonmobile.dao.CarePlanDao;
import ch.root.perigonmobile.dao.CustomerDao;
import ch.root.perigonmobile.dao.NoteDao;
import ch.root.perigonmobile.dao.PlannedTimeDetailsDao;
import ch.root.perigonmobile.dao.ProgressReportDao;
import ch.root.perigonmobile.dao.ScheduleDao;
import ch.root.perigonmobile.dao.WorkReportDao;
import ch.root.perigonmobile.dao.cache.CacheAddressDao;
import ch.root.perigonmobile.dao.cache.CacheCarePlanDao;
import ch.root.perigonmobile.dao.cache.CacheCustomerDao;
import ch.root.perigonmobile.dao.cache.CacheNoteDao;
import ch.root.perigonmobile.dao.cache.CachePlannedTimeDetailsDao;
import ch.root.perigonmobile.dao.cache.CacheScheduleDao;
import ch.root.perigonmobile.dao.cache.CacheWorkReportDao;
import ch.root.perigonmobile.db.AssignmentItemDao;
import ch.root.perigonmobile.db.RoomModule;
import ch.root.perigonmobile.db.ToDoDao;
import ch.root.perigonmobile.redesignadapter.dao.DataProxyAssignmentItemDao;
import ch.root.perigonmobile.redesignadapter.dao.DataProxyProgressReportDao;
import ch.root.perigonmobile.redesignadapter.dao.DataProxyToDoDao;

import dagger.Binds;

/**
 * Deprecated, so references to it draw deprecation warnings, but its bindings still apply wherever
 * a component includes it.
 */
@Deprecated
@dagger.Module(includes = RoomModule.class)
public interface DaoModule {
    @Binds
    CustomerDao bindCustomerDao(CacheCustomerDao dao);

    @Binds
    CarePlanDao bindCarePlanDao(CacheCarePlanDao dao);

    @Binds
    AddressDao bindAddressDao(CacheAddressDao dao);

    @Binds
    ScheduleDao bindScheduleDao(CacheScheduleDao dao);

    @Binds
    NoteDao bindNoteDao(CacheNoteDao dao);

    /**
     * Unlike the neighbouring cache bindings, progress reports resolve to a DataProxy
     * implementation.
     */
    @Binds
    ProgressReportDao bindProgressReportDao(DataProxyProgressReportDao dao);

    @Binds
    PlannedTimeDetailsDao bindPlannedTimeDetailsDao(CachePlannedTimeDetailsDao dao);

    @Binds
    WorkReportDao bindWorkReportDao(CacheWorkReportDao dao);

    @Binds
    AssignmentItemDao bindAssignmentItemDao(DataProxyAssignmentItemDao dao);

    @Binds
    ToDoDao bindToDoDao(DataProxyToDoDao dao);
}
