/*
 * Turns numeric failure codes into NetworkError objects that carry a string resource for the
 * user-facing message and keep the original code.
 */
package app.sportid.network

import androidx.annotation.StringRes
import com.squareup.moshi.Moshi
import nu.veldezo.shared.data.model.NetworkError

class NetworkErrorMapper {
    companion object {
        val defaultInstance = NetworkErrorMapper()
        val alternateInstance = NetworkErrorMapper()

        /**
         * Shifts indexes 0 to 6 up by one, so 3 gives 4; any other index, including negatives and
         * 7, gives 0.
         */
        fun mapIndexToCode(index: Int): Int {
            return when (index) {
                0 -> 1
                1 -> 2
                2 -> 3
                3 -> 4
                4 -> 5
                5 -> 6
                6 -> 7
                else -> 0
            }
        }

        // Needed for parsing error response bodies
        lateinit var moshi: Moshi
    }

    fun toNetworkError(code: Int): NetworkError {
        // Negative codes other than -2, such as the -1 and -3 passed in by sportIdApiCall, fall
        // through to the generic message, and so does 500 itself, since the busy range starts at
        // 501.
        @StringRes val error = when (code) {
            -2 -> nu.veldezo.lechampion.R.string.network_error_timeout
            0 -> nu.veldezo.lechampion.R.string.network_error_no_connection
            401 -> nu.veldezo.lechampion.R.string.network_error_unauthorized
            404 -> nu.veldezo.lechampion.R.string.network_error_not_found
            in 501..600 -> nu.veldezo.lechampion.R.string.network_error_server_busy
            else -> nu.veldezo.lechampion.R.string.network_error_generic
        }

        return NetworkError(
            null,
            error,
            null,
            code
        )
    }
}
