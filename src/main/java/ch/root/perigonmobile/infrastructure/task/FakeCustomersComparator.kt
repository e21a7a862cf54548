/*
 * Orders Customer values by the natural ordering of their person's name, so equal names compare as
 * 0.
 */
package ch.root.perigonmobile.infrastructure.task

import ch.root.perigonmobile.domain.task.Customer
import kotlin.comparisons.compareValues

class FakeCustomersComparator : Comparator<Customer> {

    override fun compare(o1: Customer, o2: Customer): Int {
        return compareValues(o1.person.name, o2.person.name)
    }
}
