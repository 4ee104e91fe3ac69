package analytics.params

/**
 * An event that an analytics tracker can send.
 */
interface TrackableEvent
