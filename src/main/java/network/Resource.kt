package network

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
)
