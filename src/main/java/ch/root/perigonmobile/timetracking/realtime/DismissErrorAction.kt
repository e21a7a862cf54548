/*
 * Forwards each invocation to the dismiss callback given at construction.
 */
package ch.root.perigonmobile.timetracking.realtime

internal class DismissErrorAction(
    private val onDismissError: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onDismissError()
    }
}
