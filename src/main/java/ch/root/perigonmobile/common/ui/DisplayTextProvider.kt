package ch.root.perigonmobile.common.ui

/**
 * The [DisplayTextProvider] provides an interface which aims at generating a readable string
 * for an entity inside a dropdown field.
 * 
 * @param T The type of the non-readable entity.
 */
fun interface DisplayTextProvider<T> {

    /**
     * Generates the readable string for an entity.
     * 
     * @param adapter The [ReadableSpinnerAdapter] from which the readable string is required.
     * @param position The position inside the [adapter] of the entity for which the readable string should be retrieved.
     * 
     * @return The readable string.
     */
    fun getDisplayText(adapter: ReadableSpinnerAdapter<T>, position: Int): String
}
