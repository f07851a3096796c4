/*
 * Holds a call outcome as status, data, message and throwable; success fills SUCCESS with a fixed
 * message.
 */
package app.network

data class ApiResponse<T> constructor(
    val status: Status,
    val data: T?,
    val message: String?,
    val throwable: Throwable? = null) {

    companion object {

        fun <T> success(data: T?): ApiResponse<T> =
            ApiResponse(Status.SUCCESS, data, "Successful call", null)
    }
}
