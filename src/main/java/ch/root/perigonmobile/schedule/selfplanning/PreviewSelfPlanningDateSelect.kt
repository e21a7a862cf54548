/*
 * Date selection handler that ignores its date and checked flag.
 */
package ch.root.perigonmobile.schedule.selfplanning

import org.joda.time.LocalDate

internal object PreviewSelfPlanningDateSelect : (LocalDate, Boolean) -> Unit {
    override fun invoke(date: LocalDate, checked: Boolean) = Unit
}
