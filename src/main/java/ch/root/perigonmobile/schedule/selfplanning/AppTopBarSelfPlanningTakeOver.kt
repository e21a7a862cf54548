/*
 * Wraps a take-over callback in a function object that forwards every invocation.
 */
package ch.root.perigonmobile.schedule.selfplanning

internal class AppTopBarSelfPlanningTakeOver(
    private val onTakeOver: () -> Unit,
) : () -> Unit {
    override fun invoke() = onTakeOver()
}
