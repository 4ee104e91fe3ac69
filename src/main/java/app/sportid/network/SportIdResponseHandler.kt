/*
 * Runs a suspend API call and wraps the outcome in a Resource: SUCCESS with the returned data, or
 * ERROR with a NetworkError built from the thrown exception. Coroutine cancellation is rethrown
 * rather than wrapped, so a cancelled caller stops instead of seeing an error.
 */
package app.sportid.network

import com.squareup.moshi.JsonDataException
import retrofit2.HttpException
import network.Resource
import app.extensions.parseErrorBody
import nu.veldezo.shared.data.network.Status
import timber.log.Timber
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException

suspend fun <T> sportIdApiCall(block: suspend () -> T): Resource<T> {
    val networkErrorMapper = NetworkErrorMapper.defaultInstance
    return try {
        Resource(
            status = Status.SUCCESS,
            data = block(),
            error = null
        )
    } catch (e: Exception) {
        if (e is CancellationException) throw e

        Timber.d(e)

        val networkError = when (e) {
            is HttpException -> {
                e.response()?.let {
                    // Requires NetworkErrorMapper.moshi to be set beforehand; if the response is
                    // missing or parsing yields null, the HTTP status is mapped instead, so 503
                    // gives the server-busy message.
                    it.parseErrorBody(NetworkErrorMapper.moshi)
                } ?: networkErrorMapper.toNetworkError(e.code())
            }

            is SocketTimeoutException -> {
                networkErrorMapper.toNetworkError(-2)
            }

            is UnknownHostException -> {
                networkErrorMapper.toNetworkError(0)
            }

            is CancellationException -> null

            is JsonDataException -> {
                networkErrorMapper.toNetworkError(-3)
            }

            else -> {
                networkErrorMapper.toNetworkError(-1)
            }
        }

        Resource(
            status = Status.ERROR,
            data = null,
            error = networkError
        )
    }
}
