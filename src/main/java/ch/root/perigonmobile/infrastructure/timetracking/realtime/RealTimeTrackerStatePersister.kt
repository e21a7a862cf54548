/*
 * Saves and reloads one in-progress real-time tracking session under a single fixed key in the
 * key-value store. persist turns a State into bytes with Java serialization, encodes them as
 * Base64 text and stores that text. restore reads the text back, decodes it and deserializes it,
 * and delete removes the key. If a stored value cannot be decoded, read or cast, restore deletes
 * it and returns null, so later calls do not fail on it again.
 */
package ch.root.perigonmobile.infrastructure.timetracking.realtime

import android.util.Log

import ch.root.perigonmobile.domain.timetracking.realtime.Item
import ch.root.perigonmobile.domain.timetracking.vos.Customer
import ch.root.perigonmobile.domain.timetracking.vos.Product
import ch.root.perigonmobile.infrastructure.common.KeyValuePersister

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable
import java.util.Base64

import org.joda.time.DateTime

class RealTimeTrackerStatePersister(private val _keyValuePersister: KeyValuePersister) {
    /**
     * Every persist writes to this one key and overwrites the earlier value, so at most one state
     * is kept.
     */
    private val _persistenceKey = "RealTimeTrackerState"

    suspend fun persist(state: State) {
        val byteArrayOutputStream = ByteArrayOutputStream()
        val objectOutputStream = ObjectOutputStream(byteArrayOutputStream)
        objectOutputStream.writeObject(state)
        // Base64 turns the binary serialization into a String that the store can hold.
        val serializedData = Base64.getEncoder().encodeToString(byteArrayOutputStream.toByteArray())

        _keyValuePersister.persist(_persistenceKey, serializedData)

        objectOutputStream.close()
        byteArrayOutputStream.close()
    }

    suspend fun restore(): State? {
        var deserializedExemplar: State? = null
        _keyValuePersister
            .restore<String>(_persistenceKey, "")
            .takeIf { it.isNotEmpty() }
            ?.let {
                try {
                    val byteArr: ByteArray =
                        Base64.getDecoder().decode(it)
                    val bis = ByteArrayInputStream(byteArr)
                    val objectInputStream =
                        ObjectInputStream(bis)
                    // If the stored object is of another type, this cast throws
                    // ClassCastException, which the catch below handles.
                    deserializedExemplar = objectInputStream.readObject() as State
                    objectInputStream.close()
                    bis.close()
                } catch (e: Exception) {
                    Log.d("TimeTracking", "Restore failed ${e.message}")
                    delete()
                }
            }
        return deserializedExemplar
    }

    suspend fun delete() {
        _keyValuePersister.delete(_persistenceKey)
    }

    /**
     * writeObject only succeeds if every field value is Serializable. A change to this class's
     * shape can alter its computed serial version, so older stored values fail to read and restore
     * deletes them.
     */
    data class State (
        val customer: Customer,
        val startedAt: DateTime,
        val items: ArrayList<Item>,
        val defaultProduct: Product
    ): Serializable
}
