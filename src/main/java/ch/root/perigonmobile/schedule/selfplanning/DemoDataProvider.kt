/*
 * Builds fixed sample content for the self-planning schedule screen. The result is one
 * ScheduleUiState holding a sample person, five assignments and an error message text. The
 * assignments fall into two 45-minute morning slots. The state is built once, when a provider is
 * constructed, and demoUiState is the only public member.
 */
package ch.root.perigonmobile.schedule.selfplanning

import ch.root.perigonmobile.domain.common.AssignmentId
import ch.root.perigonmobile.domain.common.Status
import ch.root.perigonmobile.domain.schedule.Assignment
import ch.root.perigonmobile.domain.schedule.Birthdate
import ch.root.perigonmobile.domain.schedule.Name
import ch.root.perigonmobile.domain.schedule.PersonType
import ch.root.perigonmobile.domain.schedule.TimeRange

import java.util.UUID

import org.joda.time.DateTime

class DemoDataProvider {
    /**
     * This 08:00 to 08:45 slot is used by the first two assignments.
     */
    private val _timeRange = TimeRange(
        DateTime(2022, 12, 1, 8, 0),
        DateTime(2022, 12, 1, 8, 45)
    )

    /**
     * This slot has the same hours eight days later and is used by the last three assignments.
     */
    private val _timeRange2 = TimeRange(
        DateTime(2022, 12, 9, 8, 0),
        DateTime(2022, 12, 9, 8, 45)
    )

    /**
     * The id is generated again for each provider instance, and all five assignments share it.
     */
    private val assignmentId = AssignmentId(UUID.randomUUID())

    /**
     * Two entries use very long service texts and three use short ones. Only the first entry
     * passes true as its last argument.
     */
    private val _demoServices = listOf(
        Assignment(
            assignmentId,
            _timeRange,
            "Psychiatrie- Lorem ipsum brizzle for sure amet, shiz adipiscing fo shizzle mah nizzle fo rizzle, mah home g-dizzle. Nullizzle you son of a bizzle velizzle, dawg volutpizzle, suscipizzle bow wow wow, get down get down vizzle, arcu.",
            listOf(Name("Hans", "Lustig", 123)),
            true
        ),
        Assignment(
            assignmentId,
            _timeRange,
            "Grundpflege+",
            listOf(Name("Vreni", "Müller", 456)),
            false
        ),
        Assignment(
            assignmentId,
            _timeRange2,
            "KLV-B - Lorem ipsum brizzle for sure amet, shiz adipiscing fo shizzle mah nizzle fo rizzle, mah home g-dizzle. Nullizzle you son of a bizzle velizzle, dawg volutpizzle, suscipizzle bow wow wow, get down get down vizzle, arcu.",
            listOf(Name("Stan", "The Man", 789)),
            false
        ),
        Assignment(
            assignmentId,
            _timeRange2,
            "Grundpflege+",
            listOf(Name("Lukas", "Brunner", 7891)),
            false
        ),
        Assignment(
            assignmentId,
            _timeRange2,
            "Grundpflege erweitert",
            listOf(Name("Roger", "Federer", 1235)),
            false
        )
    )

    /**
     * The state reports Status.SUCCESS but still carries the error message text as its last
     * argument.
     */
    val demoUiState = ScheduleUiState(
        Name("Erika", "Beispiel", 1235),
        Birthdate(DateTime(1912, 3, 23, 10, 15)),
        _demoServices,
        PersonType.Employee,
        Status.SUCCESS,
        "Es ist ein Fehler aufgetreten. Setzen sie sich mit Ihrem IT-Verantwortlichen in Verbindung."
    )
}
