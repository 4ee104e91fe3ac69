package app.time

/**
 * A time mark holding a single raw reading.
 */
internal class ValueTimeMark(val reading: Long) : TimeMark {
    /**
     * Two marks are equal exactly when their raw readings match, regardless of instance.
     */
    override fun equals(other: Any?): Boolean = other is ValueTimeMark && reading == other.reading
    override fun hashCode(): Int = reading.hashCode()
    override fun toString(): String = "ValueTimeMark(reading=$reading)"
}
