/*
 * Gson model of a person's name, number and birthdate; birthdate is nullable, so a missing or null
 * value stays null.
 */
package ch.root.perigonmobile.infrastructure.selfplanning.api

import com.google.gson.annotations.SerializedName
import java.util.UUID
import org.joda.time.DateTime

data class Person (
    @SerializedName("personId") val addressId : UUID,
    @SerializedName("number") val number : Int,
    @SerializedName("firstName") val firstName : String,
    @SerializedName("lastName") val lastName : String,
    @SerializedName("birthdate") val birthdate : DateTime?
)
