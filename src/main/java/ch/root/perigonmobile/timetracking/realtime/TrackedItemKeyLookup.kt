package ch.root.perigonmobile.timetracking.realtime

/**
* Returns the key of the tracked item at the given index.
*/
class TrackedItemKeyLookup(private val key: (Any?) -> Any?, private val items: List<Any?>): (Int) -> Any? {
    /**
     * index must lie within items; the key function receives the element as stored, including
     * null.
     */
    override fun invoke(index: Int): Any? = key(items[index])
}
