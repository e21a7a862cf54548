/*
 * Event that carries a ClientId, which uuidFromShowCustomerListEvent unwraps for Java callers.
 */
package ch.root.perigonmobile.common

import ch.root.perigonmobile.domain.common.ClientId

data class ShowCustomerCareTaskListEvent(val clientId: ClientId)
