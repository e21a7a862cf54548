/*
 * Callbacks the tracker service uses to send state snapshots, exceptions, loading flags and
 * next-product changes.
 */
package ch.root.perigonmobile.timetracking.realtime.service

import ch.root.perigonmobile.domain.timetracking.vos.Product

interface TimeTrackerListener {
    fun onStateChanged(timeTrackerServiceState: TimeTrackerServiceState)
    fun onStateChanged(exception: Exception)
    fun onStateChanged(loading: Boolean)
    fun onStateChanged(product: Product)
}
