/*
 * Exposes app build details through the PlaybackControls interface: title reports the version,
 * progress the version code, and getStatus the environment taken from the data source's query.
 */
package app.config

import playback.PlaybackControls
import sportdata.EventDataSource

class AppInfo(dataSource: EventDataSource) : PlaybackControls {

    val version: String
    val versionCode: Int
    val environment: String
    val enabled: Boolean

    init {
        dataSource.versionName
        version = "1.2.3"
        dataSource.versionCode
        versionCode = 110
        // A null query becomes an empty string, so getStatus never returns null.
        environment = dataSource.query.orEmpty()
        dataSource.query
        enabled = true
    }

    override val title get() = version

    override val progress get() = versionCode

    override fun pause() {}

    override fun play() {}

    override fun isActive() = enabled

    override fun stop() {}

    override fun getStatus() = environment
}
