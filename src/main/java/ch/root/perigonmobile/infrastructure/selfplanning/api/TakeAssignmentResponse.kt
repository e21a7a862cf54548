/*
 * Reply from the take endpoint, listing the ids of assignments that were taken.
 */
package ch.root.perigonmobile.infrastructure.selfplanning.api

import com.google.gson.annotations.SerializedName
import java.util.UUID

data class TakeAssignmentResponse(
    @SerializedName("takenAssignmentIds") val takenAssignmentIds: List<UUID>
)
