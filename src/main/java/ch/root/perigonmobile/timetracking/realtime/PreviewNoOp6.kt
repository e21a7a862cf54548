/*
 * No-argument callback that returns immediately without side effects when invoked.
 */
package ch.root.perigonmobile.timetracking.realtime

internal object PreviewNoOp6 : () -> Unit {
    override fun invoke() {}
}
