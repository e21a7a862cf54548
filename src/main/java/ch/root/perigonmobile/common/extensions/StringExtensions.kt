package ch.root.perigonmobile.common.extensions

import java.util.UUID

/**
 * Attempts to transform a string instance into a [UUID].
 *
 * @return The transformed [UUID], otherwise `null`.
 */
fun String.toUuid(): UUID? {
    // Only IllegalArgumentException is caught, so malformed text yields null instead of throwing.
    return try {
        UUID.fromString(this)
    } catch (_: IllegalArgumentException) {
        null
    }
}
