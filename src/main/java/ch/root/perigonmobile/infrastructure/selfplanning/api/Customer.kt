/*
 * Gson model of a customer, pairing a resource id with nested person details.
 */
package ch.root.perigonmobile.infrastructure.selfplanning.api

import com.google.gson.annotations.SerializedName
import java.util.UUID

data class Customer (
    @SerializedName("resourceId") val resourceId : UUID,
    @SerializedName("person") val person : Person
)
