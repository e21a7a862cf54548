/*
 * Load states that Resource pairs with its data and message.
 */
package ch.root.perigonmobile.domain.common

enum class Status {
    SUCCESS,
    ERROR,
    LOADING
}
