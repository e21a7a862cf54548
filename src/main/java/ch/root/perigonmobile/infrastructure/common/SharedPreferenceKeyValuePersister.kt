/*
 * Writes each value through a new editor and applies it. Reads choose the typed getter by the
 * runtime type of the caller's default, so a key must be written and read with the same type.
 */
package ch.root.perigonmobile.infrastructure.common

import android.content.Context
import android.content.SharedPreferences

/**
 * Keeps the values in the app's shared preferences. Supports String, Boolean, Int, Long and Float.
 */
class SharedPreferenceKeyValuePersister(private val _context: Context) : KeyValuePersister {

    /**
     * This is a getter, so each access asks the Context for the same private preferences file by
     * name.
     */
    private val sharedPreferences: SharedPreferences
        get() = _context.getSharedPreferences("KeyValuePersister", Context.MODE_PRIVATE)

    override suspend fun <T> persist(key: String, value: T) {
        val editor = sharedPreferences.edit()
        when (value) {
            // Persisting null removes the key, so a later restore returns the default.
            null -> editor.remove(key)
            is String -> editor.putString(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            else -> throw IllegalArgumentException("Unsupported type ${value!!::class.java.name}")
        }
        // apply updates memory now and writes to disk in the background.
        editor.apply()
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun <T> restore(key: String, defaultValue: T): T {
        val preferences = sharedPreferences
        if (!preferences.contains(key)) {
            return defaultValue
        }
        // The default's type picks the getter. A null default, or one of another type, returns the
        // raw stored value through an unchecked cast.
        return when (defaultValue) {
            is String -> preferences.getString(key, defaultValue) as T
            is Boolean -> preferences.getBoolean(key, defaultValue) as T
            is Int -> preferences.getInt(key, defaultValue) as T
            is Long -> preferences.getLong(key, defaultValue) as T
            is Float -> preferences.getFloat(key, defaultValue) as T
            else -> preferences.all[key] as T
        }
    }

    override suspend fun delete(key: String) {
        sharedPreferences.edit().remove(key).apply()
    }
}
