/*
 * Retrofit interface for self-planning: fetch a resource's pending assignments, then take chosen
 * ones by id. Both are suspend calls returning the raw Response, so callers check the status
 * before reading the body.
 */
package ch.root.perigonmobile.infrastructure.selfplanning.api

import java.util.UUID
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path

interface SelfPlanningService {
    @GET("v2.0/schedule/{resourceId}/pending")
    suspend fun getAssignmentsForResourceId(@Path("resourceId") resourceId: UUID): Response<SelfPlanningAssignmentResponse>

    /**
     * Sends the request as a JSON body; the reply lists the taken ids.
     */
    @PUT("v2.0/schedule/{resourceId}/pending/take")
    suspend fun takeAssignments(
        @Path("resourceId") resourceId: UUID,
        @Body takeAssignmentRequest: TakeAssignmentRequest
    ): Response<TakeAssignmentResponse>
}
