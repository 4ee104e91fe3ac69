package nu.veldezo.shared.data.network

/**
 * Whether a request gave data or an error.
 */
enum class Status {
    /**
     * Exactly two states; there is no loading value.
     */
    SUCCESS,
    ERROR,
}
