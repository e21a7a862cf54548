/*
 * Gson model of one assignment from the pending-schedule endpoint, with its start and end,
 * attached employees, the customer and a canTake flag. Each property name matches its JSON key.
 */
package ch.root.perigonmobile.infrastructure.selfplanning.api

import com.google.gson.annotations.SerializedName
import java.util.UUID
import org.joda.time.DateTime

data class Assignment (
    @SerializedName("id") val id : UUID,
    @SerializedName("name") val name : String,
    @SerializedName("start") val start : DateTime,
    @SerializedName("end") val end : DateTime,
    @SerializedName("employees") val employees : List<Employee>,
    @SerializedName("customer") val customer : Customer,
    @SerializedName("canTake") val canTake : Boolean
)
