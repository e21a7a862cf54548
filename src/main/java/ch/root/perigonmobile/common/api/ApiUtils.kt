/*
 * Maps a Throwable from a network call to a readable string taken from ResourceProvider. Socket
 * timeouts, socket errors, SSL errors and unknown-host errors each map to a fixed resource. For
 * socket timeouts and socket errors, the resource is chosen by a lowercase substring check of the
 * message. Any other throwable is tested for a cleartext-policy rejection. Otherwise it falls back
 * to its own message, or to the generic internal error when there is none.
 */
package ch.root.perigonmobile.common.api

import ch.root.perigonmobile.common.R
import ch.root.perigonmobile.common.ResourceProvider
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.net.UnknownServiceException
import java.util.Locale
import javax.net.ssl.SSLException

/**
 * Translates throwables occurred on the API call to readable error message.
 */
object ApiUtils {
    fun translateThrowable(throwable: Throwable, resourceProvider: ResourceProvider): String =
        when (throwable) {
            is SocketTimeoutException -> resourceProvider.getString(
                when {
                    // Lowercasing makes the match case-insensitive, and a null message makes the
                    // test false. For example, "Failed to connect to host" selects the
                    // connection-timeout text, and any other message selects the socket-timeout
                    // text.
                    throwable.message?.lowercase(Locale.getDefault())?.contains("failed to connect") == true ->
                        R.string.common_error_connection_timeout
                    else -> R.string.common_error_socket_timeout
                }
            )
            is SocketException -> {
                // Only an unreachable network gets fixed text. Other socket errors show their raw
                // message, or the internal-error string when the message is null.
                if (throwable.message?.lowercase(Locale.getDefault())?.contains("network unreachable") == true)
                    resourceProvider.getString(R.string.common_error_no_network_connection)
                else
                    throwable.message ?: resourceProvider.getString(R.string.common_error_internal)
            }
            is SSLException -> resourceProvider.getString(R.string.common_error_ssl_exception)
            is UnknownHostException -> resourceProvider.getString(R.string.common_error_unknown_host_exception)
            else ->
                when {
                    isInsecureCommunicationException(throwable) ->
                        resourceProvider.getString(R.string.common_error_secure_connection_required)
                    else -> throwable.message ?: resourceProvider.getString(R.string.common_error_internal)
                }
        }

    /**
     * True only for an UnknownServiceException whose message both starts and ends with the shown
     * cleartext-policy phrases. A null message makes the !! throw NullPointerException instead of
     * returning false.
     */
    private fun isInsecureCommunicationException(throwable: Throwable): Boolean {
        return throwable is UnknownServiceException
                && throwable.message!!.startsWith("CLEARTEXT communication to ")
                && throwable.message!!.endsWith(" not permitted by network security policy")
    }
}
