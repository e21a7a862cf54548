/*
 * Declares one read-only AddressId that each implementer must supply.
 */
package ch.root.perigonmobile.common

import ch.root.perigonmobile.domain.common.AddressId

interface SessionInfoProvider {
    val addressId: AddressId
}
