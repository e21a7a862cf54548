/*
 * Lists the progress and outcome states for taking assignments, including partial success.
 */
package ch.root.perigonmobile.domain.schedule

enum class TakeState {
    START,
    LOADING,
    SUCCESS,
    PARTIAL_SUCCESS,
    ERROR
}
