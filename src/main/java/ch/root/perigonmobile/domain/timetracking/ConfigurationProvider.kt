/*
 * Supplies the internalBinService and externalBinService products and two availability flags:
 * travel time and schedule or roster.
 */
package ch.root.perigonmobile.domain.timetracking

import ch.root.perigonmobile.domain.timetracking.vos.Product

interface ConfigurationProvider {

    val internalBinService: Product
    val externalBinService: Product

    val isTravelTimeAvailable: Boolean
    val isScheduleOrRosterAvailable: Boolean
}
