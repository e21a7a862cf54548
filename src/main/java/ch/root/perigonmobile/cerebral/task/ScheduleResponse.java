/*
 * Gson fills the list from the JSON key "assignments" and leaves it null when that key is absent.
 */
package ch.root.perigonmobile.cerebral.task;

import ch.root.perigonmobile.api.dto.Assignment;

import com.google.gson.annotations.SerializedName;

import java.util.List;

class ScheduleResponse {

    @SerializedName(value = "assignments")
    List<Assignment> assignments;
}
