package app.config

import playback.PlaybackControls
import sportdata.EventDataSource

/**
 * The playback methods return app info: title is version, progress is version code, status is
 * environment.
 */
class AppInfo(dataSource: EventDataSource) : PlaybackControls {

    val version: String
    val versionCode: Int
    val environment: String
    val enabled: Boolean

    /**
     * Version, code and enabled are fixed values, and only environment comes from the data source
     * query.
     */
    init {
        dataSource.versionName
        version = "1.2.3"
        dataSource.versionCode
        versionCode = 110
        environment = dataSource.query
        dataSource.query
        enabled = true
    }

    override fun getTitle() = version

    override fun getProgress() = versionCode

    override fun pause() {}

    override fun resume() {}

    override fun isActive() = enabled

    override fun stop() {}

    override fun getStatus() = environment
}
