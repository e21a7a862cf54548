/*
 * Result of ApiResponse.create for a successful response that has a body and is not a 204.
 */
package ch.root.perigonmobile.infrastructure.common

data class ApiSuccessResponse<T>(val body: T) : ApiResponse<T>()
