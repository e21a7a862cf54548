/*
 * Parameterless function object; calling it has no effect and returns Unit.
 */
package ch.root.perigonmobile.schedule.selfplanning

internal object SelfPlanningViewNoOp : () -> Unit {
    override fun invoke() = Unit
}
