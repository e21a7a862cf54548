package ch.root.perigonmobile.domain.common

import java.util.UUID

/**
 * The all-zero UUID behind the EMPTY ids.
 */
val EMPTY_UUID: UUID = UUID(0L, 0L)
