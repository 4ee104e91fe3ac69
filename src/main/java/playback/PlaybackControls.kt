package playback

/**
 * Shared contract for playable items; progress is an Int whose range is set by implementations.
 */
interface PlaybackControls {
    val title: String
    val progress: Int
    fun play()
    fun pause()
    fun stop()
    fun isActive(): Boolean
    fun getStatus(): String
}
