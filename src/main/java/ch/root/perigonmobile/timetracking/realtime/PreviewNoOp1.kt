/*
 * Callback object whose invoke does nothing, leaving any bound action inert.
 */
package ch.root.perigonmobile.timetracking.realtime

internal object PreviewNoOp1 : () -> Unit {
    override fun invoke() {}
}
