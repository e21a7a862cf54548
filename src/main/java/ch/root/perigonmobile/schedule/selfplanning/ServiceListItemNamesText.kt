/*
 * Maps a schedule Name to its display text, using its nameWithoutAddressNumber property.
 */
package ch.root.perigonmobile.schedule.selfplanning

import ch.root.perigonmobile.domain.schedule.Name

internal object ServiceListItemNamesText : (Name) -> CharSequence {
    override fun invoke(name: Name): CharSequence = name.nameWithoutAddressNumber
}
