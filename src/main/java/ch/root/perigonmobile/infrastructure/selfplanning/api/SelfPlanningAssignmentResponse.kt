/*
 * Gson wrapper for the pending-assignments response body, holding its assignments array.
 */
package ch.root.perigonmobile.infrastructure.selfplanning.api

import com.google.gson.annotations.SerializedName

data class SelfPlanningAssignmentResponse(
    @SerializedName("assignments") val assignments: List<Assignment>
)
