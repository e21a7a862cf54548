/*
 * Splits a total number of minutes across a work report's interventions and services, then writes
 * each share back onto those entities. Each entity is wrapped in a mutable Item. The list-based
 * allocate first divides the total among KLV types in proportion to planned minutes, then splits
 * each type's share evenly among the items holding that type. Minutes lost to integer truncation
 * go to the largest type, then to the first item of each type. Items without interventions share
 * only what the KLV types leave over.
 */
package ch.root.perigonmobile.domain.timetracking.allocation

import ch.root.perigonmobile.domain.timetracking.entities.WorkReport
import ch.root.perigonmobile.domain.timetracking.vos.Intervention
import ch.root.perigonmobile.domain.timetracking.vos.Klv
import ch.root.perigonmobile.domain.timetracking.vos.Minutes
import ch.root.perigonmobile.domain.timetracking.vos.Product

class ServiceDurationAllocator {

    fun allocate(
        workReport: WorkReport,
        totalDuration: Minutes
    ) {
        // Each intervention becomes an Item holding just that intervention, so it is matched to
        // its own KLV type below.
        val interventionItems = workReport.interventions.associateWith {
            Item(
                _product = Product(it.product, ""),
                _duration = Minutes.ZERO,
                interventions = listOf(it.intervention)
            )
        }
        // Service items carry no interventions, so they only get minutes left after the KLV
        // shares.
        val serviceItems = workReport.services.associateWith {
            Item(
                _product = Product(it.product, ""),
                _duration = Minutes.ZERO,
                interventions = emptyList()
            )
        }

        // Allocate the total duration to all service items.
        // Modifies duration in-place.
        allocate((interventionItems.values + serviceItems.values).toList(), totalDuration)

        // Transfer duration to corresponding entities
        interventionItems.forEach { (intervention, item) ->
            intervention.duration = item.duration
        }
        serviceItems.forEach { (service, item) ->
            service.duration = item.duration
        }
    }

    /**
     * Changes the items in place through adjustDuration, overwriting every item's previous
     * duration rather than adding to it.
     */
    fun allocate(
        serviceItems: List<Item>,
        totalDuration: Minutes
    ) {
        val klvTypeTotals = serviceItems
            .flatMap { it.interventions }
            .let {
                allocateDurationByKlvType(
                    interventions = it,
                    totalDuration = totalDuration
                )
            }

        klvTypeTotals.forEach { (klvType, availableDuration) ->

            val avail = availableDuration.value

            val itemsWithKlv = serviceItems.filter { item ->
                item.interventions.any { it.klvType == klvType }
            }

            // Integer division: a 67-minute share over two items gives 33 each, and the missing
            // minute goes to the first item below.
            itemsWithKlv.forEach { item ->
                item.adjustDuration(Minutes(avail / itemsWithKlv.size))
            }

            assignUnallocatedDuration(
                serviceItems = itemsWithKlv,
                totalDuration = Minutes(avail)
            )
        }

        // Handle Products without any interventions
        assignDurationToServicesWithoutInterventions(
            totalDuration = totalDuration,
            klvShareMap = klvTypeTotals,
            serviceItems = serviceItems
        )
    }

    /**
     * For a non-negative total, remainingDuration is zero whenever any intervention exists,
     * because the KLV shares already sum to the total; otherwise the whole total is shared here.
     */
    private fun assignDurationToServicesWithoutInterventions(
        totalDuration: Minutes,
        klvShareMap: Map<Klv, Minutes>,
        serviceItems: List<Item>
    ) {
        val totalAllocatedDuration = klvShareMap.values.sumOf { it.value }
        val remainingDuration = Minutes(totalDuration.value - totalAllocatedDuration).value

        val servicesWithoutIntervention: List<Item> = serviceItems.filter { item ->
            item.interventions.isEmpty()
        }

        val durationPerService = remainingDuration.toDouble() / servicesWithoutIntervention.size
        var isFirst = true

        for (service in servicesWithoutIntervention) {
            // The first item also takes the truncation remainder: 10 minutes over three items
            // gives 4, 3 and 3.
            if (isFirst) {
                val baseDuration = durationPerService.toInt()
                val totalAllocated = baseDuration * servicesWithoutIntervention.size
                val remainder = remainingDuration - totalAllocated
                service.adjustDuration(Minutes(baseDuration + remainder))
                isFirst = false
            } else {
                service.adjustDuration(Minutes(durationPerService.toInt()))
            }
        }
    }

    private fun assignUnallocatedDuration(
        serviceItems: List<Item>,
        totalDuration: Minutes
    ) {
        val allocatedDuration = serviceItems.sumOf { it.duration.value }
        val unallocatedDuration = totalDuration.value - allocatedDuration

        // Only a positive remainder is added, and only to the first item; an empty list changes
        // nothing.
        if (unallocatedDuration > 0) {
            serviceItems.firstOrNull()?.let { item ->
                item.adjustDuration(Minutes(item.duration.value + unallocatedDuration))
            }
        }
    }

    private fun allocateDurationByKlvType(
        interventions: List<Intervention>,
        totalDuration: Minutes
    ): Map<Klv, Minutes> {
        // If planned minutes sum to zero, every type truncates to 0 and any positive total then
        // goes to a single type.
        val totalPlannedDuration = interventions.sumOf { it.plannedDuration.value }
        // For example, 100 minutes over 90 planned: a type planned at 60 gets 66 and one at 30
        // gets 33 after truncation.
        val adjustmentScale = totalDuration.value.toDouble() / totalPlannedDuration.toDouble()

        val groupedByKlvType = interventions.groupBy { it.klvType }

        val durationByType = groupedByKlvType.mapValues { (_, group) ->
            val originalDuration = group.sumOf { it.plannedDuration.value.toDouble() }
            Minutes((originalDuration * adjustmentScale).toInt())
        }

        val mutableDurationByType = durationByType.toMutableMap()
        // The minute lost to truncation goes to the largest type, turning 66 and 33 into 67 and
        // 33.
        assignUnallocatedShare(mutableDurationByType, totalDuration)

        return mutableDurationByType.toMap()
    }

    private fun assignUnallocatedShare(
        klvShareMap: MutableMap<Klv, Minutes>,
        totalDuration: Minutes
    ) {
        val allocatedTotal = klvShareMap.values.sumOf { it.value }
        val unallocatedTime = totalDuration.value - allocatedTotal

        if (unallocatedTime > 0) {
            // On a tie, the first entry in the map's iteration order wins.
            val klvWithMaxDuration = klvShareMap.maxByOrNull { it.value.value }
            if (klvWithMaxDuration != null) {
                val (klv) = klvWithMaxDuration
                klvShareMap[klv] = (klvShareMap[klv]!!.value + unallocatedTime).let {
                    Minutes(it)
                }
            }
        }
    }

    /**
     * Pairs a product with its working duration during allocation.
     */
    data class Item(
        private var _product: Product,
        private var _duration: Minutes,
        val interventions: List<Intervention> = emptyList()
    ) {
        private val _interventions = interventions.toMutableList()

        val product: Product
            get() = _product

        val duration: Minutes
            get() = _duration

        /**
         * Replaces the duration, so callers wanting an increase pass the summed value, as
         * assignUnallocatedDuration does.
         */
        fun adjustDuration(duration: Minutes) {
            _duration = duration
        }

        /**
         * Null is ignored. The intervention goes only into the private copy, not into the
         * interventions list that allocation reads.
         */
        fun addIntervention(intervention: Intervention?) {
            intervention?.let { _interventions.add(it) }
        }
    }
}
