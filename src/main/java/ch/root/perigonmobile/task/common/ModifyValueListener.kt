/*
 * Callback given a MutableLiveData so the receiver can change its value.
 */
package ch.root.perigonmobile.task.common

import androidx.lifecycle.MutableLiveData

fun interface ModifyValueListener<T> {
    fun onModifyValue(liveData: MutableLiveData<T>)
}
