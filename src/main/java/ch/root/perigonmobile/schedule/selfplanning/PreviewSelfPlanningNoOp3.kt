/*
 * Parameterless function object whose invocation does nothing and returns Unit.
 */
package ch.root.perigonmobile.schedule.selfplanning

internal object PreviewSelfPlanningNoOp3 : () -> Unit {
    override fun invoke() = Unit
}
