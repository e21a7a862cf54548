/*
 * Function object with an empty invoke, so calling it has no effect.
 */
package ch.root.perigonmobile.timetracking.realtime

internal object PreviewNoOp2 : () -> Unit {
    override fun invoke() {}
}
