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

    /** Whether the account API's v2 endpoints are used (the app info's enabled flag). */
    fun isV2Enabled(): Boolean = isActive()

    /** The name the account API knows this app by (the app info's status). */
    fun appName(): String = getStatus()
}
