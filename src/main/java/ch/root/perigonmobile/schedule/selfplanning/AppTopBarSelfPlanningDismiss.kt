/*
 * Wraps a dismiss callback in a function object that forwards every invocation.
 */
package ch.root.perigonmobile.schedule.selfplanning

internal class AppTopBarSelfPlanningDismiss(
    private val onDismiss: () -> Unit,
) : () -> Unit {
    override fun invoke() = onDismiss()
}
