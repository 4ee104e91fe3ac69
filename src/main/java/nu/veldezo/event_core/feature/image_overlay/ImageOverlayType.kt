package nu.veldezo.event_core.feature.image_overlay

/**
 * Which welcome overlay to show: the timeline's or the live tracking's (each with its own image of
 * the event).
 */
enum class ImageOverlayType {
    TIMELINE,
    /**
     * Every value other than TIMELINE reads the live tracking fields.
     */
    TRACKING,
}
