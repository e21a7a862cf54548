/*
 * Declares the Room database behind every DAO in this module and exposes it as one static
 * instance. Room implements each abstract accessor. The package-private accessors can only be
 * called from this package, for example by RoomModule's providers.
 */
package ch.root.perigonmobile.db;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.dao.SessionDao;
import ch.root.perigonmobile.infrastructure.task.db.TaskDao;
import ch.root.perigonmobile.shouldbeininfrastructuremodule.BinAssignmentDao;

public abstract class SensitiveDataDb extends RoomDatabase {

    /**
     * Built when the class is first initialized, so PerigonMobileApplication.getInstance must
     * already return a context by then. With fallbackToDestructiveMigration, an upgrade that has
     * no migration path drops and recreates the tables, so stored data is lost.
     */
    public static final SensitiveDataDb INSTANCE = Room.databaseBuilder(
            PerigonMobileApplication.getInstance(),
            SensitiveDataDb.class,
            "sensitive-data.db")
            .fallbackToDestructiveMigration()
            .build();

    abstract ResourceGroupDao resourceGroupDao();

    public abstract ResourceDao getResourceDao();

    public abstract AssessmentDao assessmentDao();

    public abstract AssignmentDao assignmentDao();

    public abstract BesaAssessmentDao besaAssessmentDao();

    abstract BinAssignmentDao binAssignmentDao();

    abstract CerebralCustomerListRoomDao cerebralCustomerListRoomDao();

    public abstract ClientDao clientDao();

    public abstract AddressDao addressDao();

    public abstract AddressRelationDao getAddressRelationDao();

    public abstract ContactDao getContactDao();

    public abstract EmployeeDao employeeDao();

    public abstract ProductDao productDao();

    public abstract ProjectDao projectDao();

    public abstract SessionDao sessionDao();

    /**
     * Returns the Room type that RoomModule exposes as CerebralTaskDao.
     */
    abstract CerebralTaskRoomDao cerebralTaskListRoomDao();

    public abstract TaskDao taskDao();

    public abstract IrSensorDao irSensorDao();
}
