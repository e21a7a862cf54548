/*
 * Serves tasks by combining a remote TaskService with a local TaskDao, and resolves customers,
 * services, recipients and assignees from fixed in-memory lists. Each list-returning read emits
 * loading, fetches all tasks remotely and stores them through the DAO, then relays the DAO's flow
 * mapped to domain Task objects. Each write loads the stored row and converts it to a domain Task
 * so its rules run first. It then writes only the changed column, so an exception from the domain
 * method leaves the row untouched.
 */
package ch.root.perigonmobile.infrastructure.task

import ch.root.perigonmobile.common.AppExecutors
import ch.root.perigonmobile.domain.common.Resource
import ch.root.perigonmobile.domain.task.Customer
import ch.root.perigonmobile.domain.task.DayManager
import ch.root.perigonmobile.domain.task.Person
import ch.root.perigonmobile.domain.task.Recipient
import ch.root.perigonmobile.domain.task.Room
import ch.root.perigonmobile.domain.task.Service
import ch.root.perigonmobile.domain.task.Task
import ch.root.perigonmobile.domain.task.TaskRepository
import ch.root.perigonmobile.domain.task.recurrence.Recurrence
import ch.root.perigonmobile.infrastructure.common.ApiErrorResponse
import ch.root.perigonmobile.infrastructure.common.ApiSuccessResponse
import ch.root.perigonmobile.infrastructure.task.api.TaskService
import ch.root.perigonmobile.infrastructure.task.db.TaskDao
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import org.joda.time.DateTime
import org.joda.time.Interval
import org.joda.time.Period
import java.util.UUID
import javax.inject.Inject

class RoomTaskRepository @Inject constructor(
    private val _dao: TaskDao,
    private val _service: TaskService,
    private val _appExecutors: AppExecutors
) : TaskRepository {
    /**
     * CURRENT_USER acts as the signed-in person: takeTask assigns to it, assignTask builds the
     * DayManager from it, the due-soon count queries with its id, and conversion adds it to the
     * assignee lookup so rows taken by it resolve.
     */
    companion object {
        // To make it even fancier and create this class using Hilt,
        // create a class like AuthenticationService
        val CURRENT_USER = Person(UUID.fromString("61CBFFFB-2F15-49D9-AEBD-2F5740B7A44D"), "Richard", "Feynman")
    }

    /**
     * A missing row yields null rather than an exception, and every new DAO emission is converted
     * again.
     */
    override fun getTask(taskId: UUID): Flow<Task?> {
        val dbEntity = _dao.findTaskAsFlow(taskId)
        return dbEntity.map { it?.convertDbEntityToDomainEntity() }
    }

    /**
     * After a failed fetch an error is emitted but execution continues to the database step, so a
     * collector sees loading, then error, then success values built from the rows already stored.
     * The remote fetch is not limited to recipientIds; only the local query is.
     */
    override fun getTasks(recipientIds: List<UUID>): Flow<Resource<List<Task>>> = flow {
        emit(Resource.loading(listOf()))

        val taskResponse = _service.getTasks()
        when (taskResponse) {
            is ApiSuccessResponse -> {
                val tasks = taskResponse.body
                    .map { convertDtoToDbEntity(it) }

                // Inserting before querying lets the first database emission already contain the
                // fetched rows.
                _dao.insertAllSuspend(tasks)
            }
            is ApiErrorResponse -> emit(Resource.error(taskResponse.errorMessage, null))
            else -> emit(Resource.error("Something weird happened", null))
        }

        val dbTasks = _dao.findTasks(recipientIds)
        // now is taken once when collection starts, so later emissions still filter against that
        // instant. Collected at 14:00, the window stays 02:00 to 02:00 next day even hours later.
        val now = DateTime.now()
        emitAll(dbTasks
            .map { entities ->
                Resource.success(entities
                    .map { it.convertDbEntityToDomainEntity() }
                    .filter { shouldShowTask(it, now) })
            })
    }

    /**
     * Same fetch, store and error sequence as getTasks, but the stored rows are not filtered by
     * time.
     */
    override fun getAssignedTasks(personId: UUID): Flow<Resource<List<Task>>> = flow {
        emit(Resource.loading(listOf()))

        delay(1000)
        val taskResponse = _service.getTasks()
        when (taskResponse) {
            is ApiSuccessResponse -> {
                val tasks = taskResponse.body
                    .map { convertDtoToDbEntity(it) }

                _dao.insertAllSuspend(tasks)
            }
            is ApiErrorResponse -> emit(Resource.error(taskResponse.errorMessage, null))
            else -> emit(Resource.error("Something weird happened", null))
        }

        emitAll(_dao
            .findAssignedTasks(personId)
            .map { entities ->
                Resource.success(entities.map { it.convertDbEntityToDomainEntity() })
            })
    }

    /**
     * Same sequence as getTasks, but the local query uses one fixed customer id instead of a
     * parameter.
     */
    override fun getTasksOfCustomer(): Flow<Resource<List<Task>>> = flow {
        emit(Resource.loading(listOf()))

        delay(1000)
        val taskResponse = _service.getTasks()
        when (taskResponse) {
            is ApiSuccessResponse -> {
                val tasks = taskResponse.body
                    .map { convertDtoToDbEntity(it) }

                _dao.insertAllSuspend(tasks)
            }
            is ApiErrorResponse -> emit(Resource.error(taskResponse.errorMessage, null))
            else -> emit(Resource.error("Something weird happened", null))
        }

        val dbTasks = _dao.findCustomerTasks(UUID.fromString("ECAF3EB5-0D14-4EA2-959B-D8D4F150D67E"))
        val now = DateTime.now()
        emitAll(dbTasks
            .map { entities ->
                Resource.success(entities
                    .map { it.convertDbEntityToDomainEntity() }
                    .filter { shouldShowTask(it, now) })
            })
    }

    /**
     * Emits the count immediately, then every 10 seconds. The loop never ends by itself and stops
     * only when the collector cancels, which takes effect at the delay. The value 30 is passed to
     * the DAO together with CURRENT_USER's id.
     */
    override fun getNumTasksTakenThatAreDueSoon(): Flow<Int> = flow {
        while(true) {
            emit(_dao.findNumTasksTakenThatAreDueSoon(30, CURRENT_USER.id))
            delay(10000)
        }
    }

    /**
     * Returns the same fixed list as getRecipients.
     */
    override suspend fun getDepartmentRecipients(): List<Recipient> = getFakeRecipients()

    /**
     * Each customer's person carries the same id as the customer, and conversion matches
     * customerId against Customer.id. The list is sorted by last name.
     */
    private fun getFakeCustomers(): List<Customer> = listOf(
        Customer(UUID.fromString("ECAF3EB5-0D14-4EA2-959B-D8D4F150D67E"), Person(UUID.fromString("ECAF3EB5-0D14-4EA2-959B-D8D4F150D67E"), "Lukas", "Beispiel"), Room(105, 1)),
        Customer(UUID.fromString("3778CF87-3CA0-4BD1-AB9A-3E14E36A3DF0"), Person(UUID.fromString("3778CF87-3CA0-4BD1-AB9A-3E14E36A3DF0"), "Erna", "Musterli"), Room(106, 1)),
        Customer(UUID.fromString("26349E06-20E7-4F88-8D6C-8E1164F8D969"), Person(UUID.fromString("26349E06-20E7-4F88-8D6C-8E1164F8D969"), "Otto", "Tannhof"), Room(110, 1)),
        Customer(UUID.fromString("6E401EF1-72DC-482E-99A3-E83FB027111F"), Person(UUID.fromString("6E401EF1-72DC-482E-99A3-E83FB027111F"), "Lena", "Birkmann"), Room(210, 2)),
        Customer(UUID.fromString("D9FE6618-260B-4615-8FC2-A3B7DD9E0112"), Person(UUID.fromString("D9FE6618-260B-4615-8FC2-A3B7DD9E0112"), "Sabine", "Eckrich"), Room(211, 2)),
        Customer(UUID.fromString("0F25B5FE-7950-4FDF-A16D-DF956A200037"), Person(UUID.fromString("0F25B5FE-7950-4FDF-A16D-DF956A200037"), "Peter Ilse", "Lindau"), Room(215, 2)),
        Customer(UUID.fromString("98101ABE-DE89-4F31-AB9A-21ED4049792A"), Person(UUID.fromString("98101ABE-DE89-4F31-AB9A-21ED4049792A"), "Greta Ulla", "Holmberg"), Room(300, 3)),
        Customer(UUID.fromString("A5149A2C-8D57-47B2-B0A9-0FFD7F8C2294"), Person(UUID.fromString("A5149A2C-8D57-47B2-B0A9-0FFD7F8C2294"), "Klara", "Steinau"), Room(305, 3)),
        Customer(UUID.fromString("5F9C8BBA-EEC2-4FD1-AC62-E3D070464B7B"), Person(UUID.fromString("5F9C8BBA-EEC2-4FD1-AC62-E3D070464B7B"), "Waltraud Irene", "Ostermann"), Room(306, 3))
    ).sortedBy { it.person.lastName }

    private fun getFakeRecipients(): List<Recipient> = listOf(
        Recipient(UUID.fromString("7A814A70-9055-48FB-9DAD-6E78972AFBF7"), "Stockwerk 1"),
        Recipient(UUID.fromString("DB0E7CE8-4A1E-4BB7-BAA9-F11445BCC752"), "Stockwerk 2"),
        Recipient(UUID.fromString("EF357652-AB52-4676-831C-825E90458992"), "Stockwerk 3"),
        Recipient(UUID.fromString("8F85FDB8-2039-4B1F-BBCB-835B284D03D4"), "Technischer Dienst")
    )

    /**
     * Order matters: the first entry is the fallback when a stored serviceId matches no service.
     */
    private fun getFakeServices(): List<Service> = listOf(
        Service(UUID.fromString("39F5DDA7-00AF-4875-B835-C0EC765FF106"), "Ausgabe Betäubungsmittel anfordern"),
        Service(UUID.fromString("61CBFFFB-2F15-49D9-AEBD-2F5740B7A44D"), "Ablieferung zu Termin"),
        Service(UUID.fromString("8A5AE6EC-C878-4871-B031-8D4534C65A15"), "Abholung zu Termin"),
        Service(UUID.fromString("CDAFDC78-7D6F-47B3-AADC-F99EEA6717B8"), "Begleitung während Termin"),
        Service(UUID.fromString("AB587864-923B-4EF2-8406-2DF39A1138B2"), "Einzelaktivierung (z.B. Spazieren gehen)"),
        Service(UUID.fromString("6D1106C9-556A-40F2-9A5D-86EF206EA855"), "Friseur"),
        Service(UUID.fromString("C6201244-50A1-448D-99F2-5F4743FC9C3C"), "Gruppenaktivierung (z.B. Kochkurs)"),
        Service(UUID.fromString("A41F7B20-4D16-46DD-B0A5-7B5617043549"), "Menübestellung"),
        Service(UUID.fromString("71492456-7026-49C0-A66C-D66AAF34C29E"), "Reparaturmeldung"),
        Service(UUID.fromString("04E42BF6-A041-4358-AAFD-1A6331DC09FD"), "Zimmerdienst"),
        Service(UUID.fromString("23E83F0C-554A-4033-AA7F-E9D38D628ADB"), "Zwieback bestellen"),
        Service(UUID.fromString("514A836E-A64D-459E-A93A-E2857478B965"), "Sonstiges")
    )

    /**
     * The title is copied from the service name and the assignee is null, so a new task starts
     * unassigned. Recurrence is stored with asSavableString and read back with
     * Recurrence.fromSavableString.
     */
    override suspend fun createTask(task: Task): Unit {
        val entity = ch.root.perigonmobile.infrastructure.task.db.Task(
            id = task.id,
            title = task.service.name,
            text = task.text,
            recipientId =  task.recipient.id,
            customerId = task.executeFor.id,
            serviceId = task.service.id,
            dateTime = task.dateTime,
            duration = task.duration,
            assigneeId = null,
            recurrence = task.recurrence.asSavableString(),
            endsBy = task.endsBy)

        _dao.insert(entity)
    }

    override suspend fun assignTask(taskId: UUID, assignee: Person): Unit {
        // An unknown id throws IllegalArgumentException before anything is written.
        val task = _dao.findTask(taskId) ?: throw IllegalArgumentException("Aufgabe nicht gefunden.")
        var newAssigneeId: UUID? = assignee.id

        val domainEntity = task.convertDbEntityToDomainEntity()
        // Choosing Person.EMPTY, which getAssignees lists, means unassign: the domain return check
        // runs and the column is cleared to null.
        if(assignee == Person.EMPTY) {
            domainEntity.returnTask()
            newAssigneeId = null
        } else {
            domainEntity.assign(assignee, DayManager(CURRENT_USER))
        }

        // Only the assignee column is written; the converted domain entity is discarded after its
        // checks.
        _dao.setAssignee(newAssigneeId, taskId)
    }

    /**
     * The new assignee is always CURRENT_USER, whatever person is currently assigned, provided
     * domain take accepts it.
     */
    override suspend fun takeTask(taskId: UUID): Unit {
        val task = _dao.findTask(taskId) ?: throw IllegalArgumentException("Aufgabe nicht gefunden.")
        val domainEntity = task.convertDbEntityToDomainEntity()

        val newAssignee = CURRENT_USER
        domainEntity.take(newAssignee)

        _dao.setAssignee(newAssignee.id, taskId)
    }

    override suspend fun returnTask(taskId: UUID): Unit {
        val task = _dao.findTask(taskId) ?: throw IllegalArgumentException("Aufgabe nicht gefunden.")
        task.convertDbEntityToDomainEntity()
            .returnTask()

        _dao.setAssignee(null, taskId)
    }

    /**
     * completeTask stores completedOn; undoCompleteTask clears it back to null after the domain
     * undo check.
     */
    override suspend fun completeTask(taskId: UUID, completedOn: DateTime): Unit {
        val task = _dao.findTask(taskId) ?: throw IllegalArgumentException("Aufgabe nicht gefunden.")
        task.convertDbEntityToDomainEntity()
            .completeTask(completedOn)

        _dao.setCompletedOn(taskId, completedOn)
    }

    override suspend fun undoCompleteTask(taskId: UUID): Unit {
        val task = _dao.findTask(taskId) ?: throw IllegalArgumentException("Aufgabe nicht gefunden.")
        task.convertDbEntityToDomainEntity()
            .undoCompleteTask()

        _dao.setCompletedOn(taskId, null)
    }

    override fun getCustomers(): List<Customer> = getFakeCustomers()

    /**
     * Person.EMPTY is included so callers can pick it to unassign through assignTask.
     */
    override fun getAssignees(): List<Person> = listOf(
            Person.EMPTY,
            Person(UUID.fromString("C693F59B-BD1E-4141-81E5-F7DE13D8E934"), "John", "Doe"),
            Person(UUID.fromString("0973714E-2FDA-4835-A5D4-678DF582DC5D"), "Jane", "Doe"))
        .sortedBy { it.lastName }

    override fun getRecipients(): List<Recipient> = getFakeRecipients()

    override fun getServices(): List<Service> = getFakeServices()

    /**
     * A member function taking a db Task and a member extension on db Task would share one JVM
     * signature, because the receiver becomes a parameter; the annotation gives this one a
     * distinct JVM name.
     */
    @JvmName("convertDbEntityToDomainEntityOf")
    fun convertDbEntityToDomainEntity(task: ch.root.perigonmobile.infrastructure.task.db.Task): Task = task.convertDbEntityToDomainEntity()

    /**
     * The lookup lists are rebuilt on every call. Unmatched ids fall back: customer to
     * Customer.EMPTY, assignee to Person.EMPTY, service to the first service. A null recurrence
     * becomes ONE_TIME_ONLY. For example, a row whose assigneeId is CURRENT_USER's id resolves to
     * CURRENT_USER because it is added to persons.
     */
    fun ch.root.perigonmobile.infrastructure.task.db.Task.convertDbEntityToDomainEntity() : Task {
        val customers = getFakeCustomers()
        val services = getFakeServices()
        val recipients = getFakeRecipients()
        val persons = mutableListOf<Person>().also {
            it.addAll(getAssignees())
            it.add(CURRENT_USER)
        }

        return Task(
            id = this.id,
            title = this.title,
            text = this.text,
            dateTime = this.dateTime,
            duration = this.duration,
            executeFor = customers.find { it.id == this.customerId } ?: Customer.EMPTY,
            _assignee = persons.find { it.id == this.assigneeId } ?: Person.EMPTY,
            service = services.find { it.id == this.serviceId } ?: services.first(),
            recipient = recipients.find { it.id == this.recipientId } ?: recipients.random(),
            recurrence = this.recurrence?.let { Recurrence.fromSavableString(it) } ?: Recurrence.ONE_TIME_ONLY,
            endsBy = this.endsBy,
            _completedOn = this.completedOn)
    }

    /**
     * Duration is the Period between the two millisecond timestamps. A task starting at 08:00 and
     * ending at 09:30 gets a Period of 1 hour 30 minutes.
     */
    private fun convertDtoToDbEntity(it: ch.root.perigonmobile.infrastructure.task.api.Task): ch.root.perigonmobile.infrastructure.task.db.Task = ch.root.perigonmobile.infrastructure.task.db.Task(
        id = it.id,
        title = it.title,
        text = "", // Todo accept task text on api side
        recipientId = it.recipientId,
        customerId = it.customerId,
        serviceId = it.serviceId,
        dateTime = DateTime(it.startsOn),
        duration = Period(it.startsOn.time, it.endsOn.time)
    )

    /**
     * The window spans 24 hours centred on pointInTime. At 14:00 it runs from 02:00 to 02:00 next
     * day: a task from 20:00 to 21:00 is shown, one from 00:30 to 01:30 that morning is not. Joda
     * intervals are half-open, so a task ending exactly at 02:00 does not overlap.
     */
    fun shouldShowTask(task: Task, pointInTime: DateTime): Boolean {
        val halfDay = Interval(pointInTime.minusHours(12), pointInTime.plusHours(12))

        return task.takesPlaceDuring.overlaps(halfDay)
    }
}
