package ch.root.perigonmobile.infrastructure.common

/**
 * Stores single values under a key.
 */
interface KeyValuePersister {
    suspend fun <T> persist(key: String, value: T)

    /**
     * Returns the stored value, or the default value when nothing is stored under the key.
     */
    suspend fun <T> restore(key: String, defaultValue: T): T

    suspend fun delete(key: String)
}
