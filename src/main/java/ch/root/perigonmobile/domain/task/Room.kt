/*
 * Locates a room by number and level; EMPTY is room 0 on level 0.
 */
package ch.root.perigonmobile.domain.task

data class Room(val number: Int, val level: Int) {

    companion object {
        val EMPTY = Room(0, 0)
    }
}
