package network

import app.sportid.network.NetworkErrorMapper
import com.squareup.moshi.Moshi
import nu.veldezo.shared.data.model.NetworkError
import nu.veldezo.shared.data.network.Status

/**
 * A generic type for network responses
 *
 * @param status The status of this resource
 * @param data The actual data
 * @param error The error of the request
 * @param message A custom message
 */
data class Resource<out T>(
    val status: Status,
    val data: T?,
    val error: NetworkError?,
    val message: String? = null
) {
    companion object {
        /** The Moshi that parses error bodies. */
        val moshi: Moshi
            get() = NetworkErrorMapper.moshi

        fun <T> success(data: T): Resource<T> = Resource(Status.SUCCESS, data, null)

        fun <T> error(error: NetworkError?, data: T? = null): Resource<T> = Resource(Status.ERROR, data, error)

        /** The error for an HTTP status, or for a negative local code. */
        fun errorForCode(code: Int): NetworkError = NetworkErrorMapper.defaultInstance.toNetworkError(code)
    }
}
