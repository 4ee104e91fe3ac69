package app.time

/**
 * Time source that reads [System.nanoTime].
 */
object MonotonicTimeSource {
    /**
     * Read once when the object is first initialized, not per call.
     */
    val startNanos = System.nanoTime()
    override fun toString(): String = "TimeSource(System.nanoTime())"
}
