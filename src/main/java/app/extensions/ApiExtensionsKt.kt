package app.extensions

import com.squareup.moshi.JsonDataException
import errors.ErrorHandler
import network.NetworkErrorMapper
import network.Resource
import nu.veldezo.shared.data.network.Status
import retrofit2.HttpException
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException

/**
 * Execute an API call and return the result as a [Resource]
 */
suspend fun <T> apiCall(block: suspend () -> T): Resource<T> {
    return try {
        Resource(Status.SUCCESS, block(), null)
    } catch (throwable: Exception) {
        // Coroutine cancellation must propagate, so it is rethrown instead of being turned into an
        // error resource.
        if (throwable is CancellationException) throw throwable

        timber.log.Timber.e(throwable)

        // Map the failure to a network error; negative codes mark non-HTTP failures
        val error = when (throwable) {
            is HttpException -> NetworkErrorMapper.moshi?.let { throwable.response()?.parseErrorBody(it) }
                ?: NetworkErrorMapper.fromHttpCode(throwable.code())
            is SocketTimeoutException -> NetworkErrorMapper.fromHttpCode(503)
            is UnknownHostException -> NetworkErrorMapper.fromHttpCode(0)
            is IOException -> null
            is JsonDataException -> NetworkErrorMapper.fromHttpCode(-3)
            else -> NetworkErrorMapper.fromHttpCode(-1)
        }

        // For a plain IOException the error is null, so the resource carries no error and unwrap
        // skips the error handler.
        Resource(Status.ERROR, null, error)
    }
}

/**
 * Returns the data of a successful [Resource]; on error the error is passed to the error handler and null is returned
 */
fun <T> unwrap(resource: Resource<T>): T? = when (resource.status) {
    // Data may still be null here; callers cannot tell a null payload from a failed call.
    Status.SUCCESS -> resource.data
    Status.ERROR -> {
        resource.error?.let { ErrorHandler.handle(it) }

        null
    }
}
