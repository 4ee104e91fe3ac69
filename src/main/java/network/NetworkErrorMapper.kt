package network

import com.squareup.moshi.Moshi
import java.net.HttpURLConnection
import nu.veldezo.lechampion.R
import nu.veldezo.shared.data.model.NetworkError

/**
 * Mapper for creating [NetworkError]s
 */
object NetworkErrorMapper {
    /**
     * The moshi serializer
     */
    var moshi: Moshi? = null

    /**
     * Creates a new [NetworkError] with the given http [code]
     */
    fun fromHttpCode(code: Int): NetworkError {
        // Unknown codes fall back to the generic message, and the raw code is kept in status.
        return NetworkError(
            message = null,
            messageRes =
            when (code) {
                HttpURLConnection.HTTP_NOT_FOUND -> R.string.network_error_not_found
                HttpURLConnection.HTTP_UNAUTHORIZED -> R.string.network_error_unauthorized
                HttpURLConnection.HTTP_UNAVAILABLE -> R.string.network_error_server_busy
                // Code 0 is treated as a request that got no HTTP response, so it maps to the
                // no-connection message.
                0 -> R.string.network_error_no_connection
                else -> R.string.network_error_generic
            },
            status = code
        )
    }
}
