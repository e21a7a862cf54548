package ch.root.perigonmobile.common

import ch.root.perigonmobile.domain.common.ClientId

/**
 * The constructor is private, so other code cannot create instances directly.
 */
data class ShowCustomerCareTaskListEvent private constructor(val clientId: ClientId)
