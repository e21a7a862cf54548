/*
 * Body for the take endpoint: the assignment ids to take plus an isCustomer flag.
 */
package ch.root.perigonmobile.infrastructure.selfplanning.api

import com.google.gson.annotations.SerializedName
import java.util.UUID

data class TakeAssignmentRequest(
    @SerializedName("assignmentIds") val assignmentIds: List<UUID>,
    @SerializedName("isCustomer") val isCustomer: Boolean
)
