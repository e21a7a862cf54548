/*
 * Declares a single log method that takes a message string.
 */
package ch.root.perigonmobile.common

/**
 * Temporary logger.
 */
interface TmpLogger {
    fun log(msg: String)
}
