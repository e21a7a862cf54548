/*
 * Supplies Dagger with data-access objects, each taken from the one process-wide
 * SensitiveDataDb.INSTANCE, so every DAO handed out is backed by the same Room database. Most
 * provider methods just return the database's accessor result. Three of them (project, Cerebral
 * customer list and task) first pass the object through a MembersInjector, so its injected fields
 * are filled before any consumer gets it. The module is an interface with only static providers,
 * so Dagger never needs an instance of it.
 */
package ch.root.perigonmobile.db;

import ch.root.perigonmobile.cerebral.customer.CerebralCustomerListDao;
import ch.root.perigonmobile.cerebral.task.CerebralTaskDao;
import ch.root.perigonmobile.dao.SessionDao;
import ch.root.perigonmobile.infrastructure.task.db.TaskDao;
import ch.root.perigonmobile.shouldbeininfrastructuremodule.BinAssignmentDao;

import dagger.MembersInjector;
import dagger.Provides;

@dagger.Module
public interface RoomModule {

    @Provides
    static AddressDao provideAddressDao() {
        return SensitiveDataDb.INSTANCE.addressDao();
    }

    @Provides
    static BesaAssessmentDao provideBesaAssessmentDao() {
        return SensitiveDataDb.INSTANCE.besaAssessmentDao();
    }

    /**
     * Room creates the DAO, not Dagger, so its injected fields stay unset until injectMembers
     * runs. Returning before that call would hand out a DAO with empty fields.
     */
    @Provides
    static ProjectDao provideProjectDao(MembersInjector<ProjectDao> membersInjector) {
        ProjectDao daoObj = SensitiveDataDb.INSTANCE.projectDao();
        membersInjector.injectMembers(daoObj);
        return daoObj;
    }

    @Provides
    static EmployeeDao provideEmployeeDao() {
        return SensitiveDataDb.INSTANCE.employeeDao();
    }

    @Provides
    static AddressRelationDao provideAddressRelationDao() {
        return SensitiveDataDb.INSTANCE.getAddressRelationDao();
    }

    @Provides
    static ContactDao provideContactDao() {
        return SensitiveDataDb.INSTANCE.getContactDao();
    }

    @Provides
    static ClientDao provideClientDao() {
        return SensitiveDataDb.INSTANCE.clientDao();
    }

    @Provides
    static ResourceDao provideResourceDao() {
        return SensitiveDataDb.INSTANCE.getResourceDao();
    }

    @Provides
    static AssessmentDao provideAssessmentDao() {
        return SensitiveDataDb.INSTANCE.assessmentDao();
    }

    @Provides
    static AssignmentDao provideAssignmentDao() {
        return SensitiveDataDb.INSTANCE.assignmentDao();
    }


    @Provides
    static SessionDao provideSessionDao() {
        return SensitiveDataDb.INSTANCE.sessionDao();
    }

    @Provides
    static BinAssignmentDao provideBinAssignmentDao() {
        return SensitiveDataDb.INSTANCE.binAssignmentDao();
    }

    /**
     * The Room type CerebralCustomerListRoomDao gets member injection and is then exposed only
     * under the CerebralCustomerListDao type.
     */
    @Provides
    static CerebralCustomerListDao provideCerebralCustomerListDao(MembersInjector<CerebralCustomerListRoomDao> membersInjector) {
        CerebralCustomerListRoomDao daoObj = SensitiveDataDb.INSTANCE.cerebralCustomerListRoomDao();
        membersInjector.injectMembers(daoObj);
        return daoObj;
    }

    @Provides
    static TaskDao provideTaskDao(MembersInjector<TaskDao> membersInjector) {
        TaskDao daoObj = SensitiveDataDb.INSTANCE.taskDao();
        membersInjector.injectMembers(daoObj);
        return daoObj;
    }

    /**
     * The Room DAO from cerebralTaskListRoomDao is returned as CerebralTaskDao without member
     * injection.
     */
    @Provides
    static CerebralTaskDao provideCerebralTaskDao() {
        return SensitiveDataDb.INSTANCE.cerebralTaskListRoomDao();
    }

    @Provides
    static ProductDao provideProductDao() {
        return SensitiveDataDb.INSTANCE.productDao();
    }

    @Provides
    static IrSensorDao provideIrSensorDao() {
        return SensitiveDataDb.INSTANCE.irSensorDao();
    }

    @Provides
    static ResourceGroupDao provideResourceGroupDao() {
        return SensitiveDataDb.INSTANCE.resourceGroupDao();
    }
}
