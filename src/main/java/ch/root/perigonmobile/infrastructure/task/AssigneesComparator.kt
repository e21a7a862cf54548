/*
 * Orders Person values by the natural ordering of their name, so two persons with equal names
 * compare as 0.
 */
package ch.root.perigonmobile.infrastructure.task

import ch.root.perigonmobile.domain.task.Person
import kotlin.comparisons.compareValues

class AssigneesComparator : Comparator<Person> {

    override fun compare(o1: Person, o2: Person): Int {
        return compareValues(o1.name, o2.name)
    }
}
