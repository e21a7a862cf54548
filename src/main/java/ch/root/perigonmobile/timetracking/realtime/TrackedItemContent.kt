package ch.root.perigonmobile.timetracking.realtime

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
* An item in the list of tracked items
*/
class TrackedItemContent(private val items: List<Any>) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int){
        // Each element must be a Pair of a String and a Boolean; first and second go to
        // TrackedItem in that order.
        val item = items[index] as Pair<String, Boolean>
        TrackedItem(item.first, item.second)
    }
}
