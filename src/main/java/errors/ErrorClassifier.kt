package errors

import nu.veldezo.shared.data.model.NetworkError

/**
 * Decides which failed requests trip the circuit breaker: once [CircuitBreakerConfig.maxErrors]
 * failures of the service (no field errors, no 4xx answer to the user's own input) arrive within
 * [CircuitBreakerConfig.windowMillis], the main activity shows the circuit breaker dialog instead
 * of a message bar.
 */
object ErrorClassifier {
    @JvmField
    val instance: ErrorClassifier = this

    /**
     * Disabled until configure runs, so nothing trips the breaker before start-up.
     */
    private var config = CircuitBreakerConfig(false, 0L, 0)

    /**
     * Times of counted failures in epoch millis, oldest first.
     */
    private val errorTimes = ArrayDeque<Long>()

    /** Set once at application start. */
    @JvmStatic
    fun configure(config: CircuitBreakerConfig) {
        this.config = config
        // Old failure times would otherwise count against the new window and limit.
        errorTimes.clear()
    }

    /** Records [error], if the service failed, and tells whether it trips the breaker. */
    @Synchronized
    fun isCircuitBreaker(error: NetworkError): Boolean {
        // Field errors and 4xx answers come from the user's input, so they never count.
        if (!config.enabled || !error.errors.isNullOrEmpty() || error.status in 400..499) return false
        val now = System.currentTimeMillis()
        errorTimes.addLast(now)
        // E.g. with a 60000 ms window, a failure 61 s old is dropped.
        while (errorTimes.isNotEmpty() && now - errorTimes.first() > config.windowMillis) errorTimes.removeFirst()
        if (errorTimes.size < config.maxErrors) return false
        // Tripping starts a fresh count, so the next trip needs maxErrors new failures.
        errorTimes.clear()
        return true
    }
}

/** [maxErrors] failed requests within [windowMillis] trip the circuit breaker while [enabled]. */
data class CircuitBreakerConfig(val enabled: Boolean, val windowMillis: Long, val maxErrors: Int)
