package ch.root.perigonmobile.domain.common

/**
 * Data with its load status; data may be present in any status.
 */
data class Resource<out T>(val status: Status, val data: T?, val message: String?) {

    fun hasData(): Boolean = data != null

    companion object {

        fun <T> success(data: T?): Resource<T> = Resource(Status.SUCCESS, data, null)

        fun <T> error(message: String?, data: T?): Resource<T> = Resource(Status.ERROR, data, message)

        fun <T> loading(data: T?): Resource<T> = Resource(Status.LOADING, data, null)
    }
}
