/*
 * Same shape as Customer: a resource id plus person details, listed per Assignment.
 */
package ch.root.perigonmobile.infrastructure.selfplanning.api

import com.google.gson.annotations.SerializedName
import java.util.UUID

data class Employee (
    @SerializedName("resourceId") val resourceId : UUID,
    @SerializedName("person") val person : Person
)
