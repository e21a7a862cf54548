/*
 * Builds a fixed one-task list in place of the remote task service. The task spans the current
 * local calendar day, from local midnight to the next midnight, and is returned wrapped as a
 * successful response.
 */
package ch.root.perigonmobile.infrastructure.task.api

import ch.root.perigonmobile.infrastructure.common.ApiResponse
import java.util.Calendar
import java.util.Date
import java.util.UUID
import retrofit2.Response

class MockTaskService : TaskService {
    override suspend fun getTasks(): ApiResponse<List<Task>> {
        val customerOneId = UUID.fromString("ECAF3EB5-0D14-4EA2-959B-D8D4F150D67E")
        val serviceOneId = UUID.fromString("04E42BF6-A041-4358-AAFD-1A6331DC09FD")
        val recipientOneId = UUID.fromString("7A814A70-9055-48FB-9DAD-6E78972AFBF7")

        val today = Date()
        // Negated zone plus DST offset in minutes, so UTC+1 without DST gives -60.
        val localGmtOffsetInMillis =
            -(Calendar.getInstance().get(Calendar.ZONE_OFFSET) + Calendar.getInstance()
                .get(Calendar.DST_OFFSET)) / 60000
        val todayInMillis =
            (today.time - localGmtOffsetInMillis * 60 * 1000) % (24 * 60 * 60 * 1000)
        val startOfToday = Date(today.time - todayInMillis)
        val startOfNextDay = Date((startOfToday.time + 24 * 60 * 60 * 1000))

        val tasks = mutableListOf<Task>()
        tasks.add(
            Task(
                UUID.fromString("135138C3-5450-46FA-B3E4-16C6321FC3E3"),
                "Zimmerdienst",
                recipientOneId,
                customerOneId,
                serviceOneId,
                startOfToday,
                startOfNextDay
            )
        )

        return ApiResponse.create(Response.success(tasks))
    }
}
