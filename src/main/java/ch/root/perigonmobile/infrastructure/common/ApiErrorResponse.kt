/*
 * Failure from ApiResponse.create: error body text, else HTTP reason, plus status code.
 */
package ch.root.perigonmobile.infrastructure.common

data class ApiErrorResponse<T>(val errorMessage: String, val statusCode: Int) : ApiResponse<T>()
