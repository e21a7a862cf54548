package ch.root.perigonmobile.infrastructure.timetracking

import android.content.Context
import android.content.SharedPreferences

/**
 * Handles the persistence and restoring of the selected tracker type. Is the tracker real-time or
 * entries for past time windows?
 */
class TimeTrackerTypePersister(private val _context: Context) {
    private val _persistenceKey = "TimeTrackerType"

    /**
     * Looked up on every access, always from the same preferences file, so all instances share one
     * stored value.
     */
    private val sharedPreferences: SharedPreferences
        get() = _context.getSharedPreferences("preferencesToDoName", Context.MODE_PRIVATE)

    /**
     * Persists the tracker type.
     *
     * @param isRealTimeTracker - is the time tracker a real time or past time window tracker?
     */
    fun persist(isRealTimeTracker: Boolean) {
        // apply() writes asynchronously, so a failed write is not reported to the caller.
        sharedPreferences.edit().putBoolean(_persistenceKey, isRealTimeTracker).apply()
    }

    /**
     * Restores the persisted tracker type. Returns the default value, if the value cannot be read.
     *
     * @param defaultValue - value to return, if the real-time tracker type cannot be restored
     * @return persisted real-time tracker type
     */
    fun restore(defaultValue: Boolean) = sharedPreferences.getBoolean(_persistenceKey, defaultValue)

    /** Deletes the persisted tracker type. */
    fun delete() {
        // After removal, restore returns the caller's default value again.
        sharedPreferences.edit().remove(_persistenceKey).apply()
    }
}
