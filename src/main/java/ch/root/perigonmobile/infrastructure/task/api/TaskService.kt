/*
 * Declares the Retrofit endpoint for loading tasks, which MockTaskService implements with fixed
 * data.
 */
package ch.root.perigonmobile.infrastructure.task.api

import ch.root.perigonmobile.infrastructure.common.ApiResponse
import retrofit2.http.GET

interface TaskService {
    @GET("api/v1/tasks/non-completed-and-recently-completed-maybe")
    suspend fun getTasks(): ApiResponse<List<Task>>
}
