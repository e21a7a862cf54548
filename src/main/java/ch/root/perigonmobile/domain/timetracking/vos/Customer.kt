/*
 * Serializable customer value whose client reference defaults to ClientId.EMPTY.
 */
package ch.root.perigonmobile.domain.timetracking.vos

import ch.root.perigonmobile.domain.common.ClientId
import ch.root.perigonmobile.domain.common.CustomerId
import java.io.Serializable

data class Customer(
    val id: CustomerId,
    val name: String,
    val clientId: ClientId = ClientId.EMPTY
) : Serializable {
    /**
     * Computed once at construction by comparing id with CustomerId(0).
     */
    val isInternalCustomer = id == CustomerId(0)

    companion object {
        val EMPTY = Customer(id = CustomerId.EMPTY, name = "")
    }
}
