@file:JvmName("KotlinJavaInteropKt")

package ch.root.perigonmobile.common

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.flow.Flow
import java.util.UUID

/**
 * Lets Java callers use asLiveData, which is a Kotlin extension function.
 */
fun integerLiveDataFromIntFlow(flow: Flow<Int>): LiveData<Int> =
    flow.asLiveData()

/**
 * Gives Java callers the raw [UUID] of the event's client id.
 */
fun uuidFromShowCustomerListEvent(event: ShowCustomerCareTaskListEvent): UUID =
    event.clientId.value
