/*
 * Loads self-planning assignments for a resource and takes assignments for it, by calling
 * SelfPlanningService and wrapping each outcome in a Resource inside a flow. Each flow first emits
 * a loading value and then a single success or error value. ApiResponse.create classifies the raw
 * response as success, error or another kind. Exceptions are converted to localized messages.
 * Fetched assignments are mapped to domain Assignments: the person type picks whose names appear,
 * and the logged-in resource decides the read-only flag.
 */
package ch.root.perigonmobile.infrastructure.selfplanning

import ch.root.perigonmobile.common.ResourceProvider
import ch.root.perigonmobile.common.api.ApiUtils
import ch.root.perigonmobile.domain.common.AssignmentId
import ch.root.perigonmobile.domain.common.Resource
import ch.root.perigonmobile.domain.common.ResourceId
import ch.root.perigonmobile.domain.schedule.Assignment
import ch.root.perigonmobile.domain.schedule.Name
import ch.root.perigonmobile.domain.schedule.PersonType
import ch.root.perigonmobile.domain.schedule.SelfPlanningRepository
import ch.root.perigonmobile.domain.schedule.TakeState
import ch.root.perigonmobile.domain.schedule.TimeRange
import ch.root.perigonmobile.infrastructure.R
import ch.root.perigonmobile.infrastructure.common.ApiErrorResponse
import ch.root.perigonmobile.infrastructure.common.ApiResponse
import ch.root.perigonmobile.infrastructure.common.ApiSuccessResponse
import ch.root.perigonmobile.infrastructure.selfplanning.api.Employee
import ch.root.perigonmobile.infrastructure.selfplanning.api.Person
import ch.root.perigonmobile.infrastructure.selfplanning.api.SelfPlanningAssignmentResponse
import ch.root.perigonmobile.infrastructure.selfplanning.api.SelfPlanningService
import ch.root.perigonmobile.infrastructure.selfplanning.api.TakeAssignmentRequest
import ch.root.perigonmobile.infrastructure.selfplanning.api.Assignment as ApiAssignment
import ch.root.perigonmobile.common.R.string as CommonStrings

import java.util.UUID

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Holds no state beyond the injected service and resource provider, and each call returns a cold
 * flow, so the request runs again on every collection.
 */
class SelfPlanningRepositoryImpl @Inject constructor(
    private val _service: SelfPlanningService,
    private val _resourceProvider: ResourceProvider
) : SelfPlanningRepository {

    override fun getAssignmentsForResourceId(
        resourceId: ResourceId,
        personType: PersonType,
        loggedInResourceId: ResourceId
    ): Flow<Resource<List<Assignment>>> = flow {
        // Loading carries null data because nothing is known before the request completes.
        emit(Resource.loading(null))
        try {
            val response = _service.getAssignmentsForResourceId(resourceId.value)
            val apiResponse = ApiResponse.create(response)

            // Any ApiResponse that is neither success nor error is reported as a generic internal
            // error.
            when (apiResponse) {
                is ApiSuccessResponse -> emit(
                    Resource.success(
                        convertToAssignments(
                            apiResponse.body,
                            personType,
                            loggedInResourceId
                        )
                    )
                )
                is ApiErrorResponse -> {
                    // A 403 is replaced by a localized no-permissions message instead of the
                    // server text; every other status passes errorMessage through unchanged.
                    if (apiResponse.statusCode == 403) {
                        emit(
                            Resource.error(
                                _resourceProvider.getString(R.string.infrastructure_self_planning_no_permissions),
                                null
                            )
                        )
                    } else {
                        emit(Resource.error(apiResponse.errorMessage, null))
                    }
                }
                else -> emit(
                    Resource.error(
                        _resourceProvider.getString(CommonStrings.common_error_internal),
                        null
                    )
                )
            }
        } catch (_: InvalidPersonTypeException) {
            // This exception comes from mapNames when personType is neither Employee nor Customer;
            // its clause must stay before the Exception clause, which would otherwise catch it
            // first.
            emit(
                Resource.error(
                    _resourceProvider.getString(R.string.infrastructure_self_planning_unknown_person_type),
                    null
                )
            )
        } catch (throwable: Exception) {
            // Any other exception from the service call or the mapping is turned into a message by
            // ApiUtils.translateThrowable, with no data.
            emit(Resource.error(ApiUtils.translateThrowable(throwable, _resourceProvider), null))
        }
    }

    override fun takeAssignments(
        resourceId: ResourceId,
        assignmentIds: List<AssignmentId>,
        customerCall: Boolean,
    ): Flow<Resource<TakeState>> = flow {
        // Loading carries TakeState.LOADING and every error path carries TakeState.ERROR, so
        // collectors always receive a state value.
        emit(Resource.loading(TakeState.LOADING))

        try {
            val response = _service.takeAssignments(
                resourceId.value,
                TakeAssignmentRequest(assignmentIds.map { it.value }, customerCall)
            )
            val apiResponse = ApiResponse.create(response)

            when (apiResponse) {
                is ApiSuccessResponse -> {
                    // For example, requesting [a, b] when the server returns [a] gives
                    // PARTIAL_SUCCESS, while a returned list of [b, a, c] gives SUCCESS; order and
                    // extra ids do not matter, and an empty request always counts as fully taken.
                    val state = if (areAllAssignmentIdsTaken(assignmentIds.map { it.value }, apiResponse.body.takenAssignmentIds)) {
                        TakeState.SUCCESS
                    } else {
                        TakeState.PARTIAL_SUCCESS
                    }

                    emit(Resource.success(state))
                }
                is ApiErrorResponse -> emit(Resource.error(apiResponse.errorMessage, TakeState.ERROR))
                else -> emit(
                    Resource.error(
                        _resourceProvider.getString(CommonStrings.common_error_internal),
                        TakeState.ERROR
                    )
                )
            }
        } catch (throwable: Exception) {
            emit(Resource.error(ApiUtils.translateThrowable(throwable, _resourceProvider), TakeState.ERROR))
        }
    }

    /**
     * Succeeds only if every requested id appears in the server's taken list.
     */
    private fun areAllAssignmentIdsTaken(requestingAssignmentIds: List<UUID>, responseAssignmentIds: List<UUID>): Boolean =
        responseAssignmentIds.containsAll(requestingAssignmentIds)

    @Throws(InvalidPersonTypeException::class)
    private fun convertToAssignments(
        assignments: SelfPlanningAssignmentResponse,
        personType: PersonType,
        loggedInResourceId: ResourceId
    ): List<Assignment> {
        if (assignments.assignments.isEmpty()) return emptyList()

        return assignments.assignments.map {
            Assignment(
                assignmentId = AssignmentId(it.id),
                time = TimeRange(it.start, it.end),
                serviceName = it.name,
                names = mapNames(it, personType),
                readOnly = isAssignmentReadOnly(loggedInResourceId, it.employees, it.canTake)
            )
        }
    }

    /**
     * For example, an assignment already listing the logged-in resource as an employee is
     * read-only even if canTake is true, and one with canTake false is read-only for everyone.
     */
    private fun isAssignmentReadOnly(resourceId: ResourceId, employees: List<Employee>, canTake: Boolean) =
        employees.any { it.resourceId == resourceId.value } || !canTake

    @Throws(InvalidPersonTypeException::class)
    private fun mapNames(assignment: ApiAssignment, personType: PersonType): List<Name> {
        // An employee sees the single customer's name, while a customer sees one name per assigned
        // employee, which is an empty list when no employees are assigned.
        return when (personType) {
            PersonType.Employee -> listOf(assignment.customer.person.toName())
            PersonType.Customer -> assignment.employees.map { it.person.toName() }
            else -> throw InvalidPersonTypeException()
        }
    }

    /**
     * The person's number is carried into Name together with both name parts.
     */
    private fun Person.toName(): Name = Name(firstName, lastName, number)
}
