package ch.root.perigonmobile.infrastructure.common

import retrofit2.Response

/**
 * Result of a retrofit call: success with a body, an empty success, or an error with the HTTP
 * status code and the server's message.
 */
sealed class ApiResponse<T> {
    companion object {
        fun <T> create(response: Response<T>): ApiResponse<T> {
            return if (response.isSuccessful) {
                val body = response.body()
                if (body == null || response.code() == 204) {
                    ApiEmptyResponse()
                } else {
                    ApiSuccessResponse(body)
                }
            } else {
                val message = response.errorBody()?.string()
                ApiErrorResponse(
                    if (message.isNullOrEmpty()) response.message() else message,
                    response.code()
                )
            }
        }
    }
}

/**
 * A successful response without a body (for example 204).
 */
class ApiEmptyResponse<T> : ApiResponse<T>()
