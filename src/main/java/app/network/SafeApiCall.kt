/*
 * Runs a suspending block and wraps its result in an ApiResponse; any Throwable is logged and
 * returned as an ERROR response whose message depends on the exception type.
 */
package app.network

import java.io.IOException
import java.net.UnknownHostException
import kotlinx.coroutines.coroutineScope
import logcat.LogPriority
import logcat.asLog
import logcat.logcat
import retrofit2.HttpException

suspend fun <T> safeApiCall(block: suspend () -> T): ApiResponse<T> = coroutineScope {

    try {

        ApiResponse.success(block())
    }
    catch(throwable: Throwable) {

        logcat(LogPriority.ERROR) { throwable.asLog() }

        // An HttpException with code 404 and message Not Found yields "[404] Not Found"; every
        // IOException shares one connectivity message.
        when(throwable) {

            is UnknownHostException,
            is IOException -> ApiResponse(Status.ERROR, null,
                    "Network connectivity error", throwable)

            is HttpException -> ApiResponse(Status.ERROR, null,
                "[${throwable.code()}] ${throwable.message()}", throwable)

            else -> ApiResponse(Status.ERROR, null,
                "Non HTTP Exception", throwable)
        }
    }
}
