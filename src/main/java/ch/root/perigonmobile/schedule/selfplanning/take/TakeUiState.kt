/*
 * Holds the take step's state and an optional error message.
 */
package ch.root.perigonmobile.schedule.selfplanning.take

import ch.root.perigonmobile.domain.schedule.TakeState

data class TakeUiState(
    val takeState: TakeState,
    val errorMessage: String = "",
)
