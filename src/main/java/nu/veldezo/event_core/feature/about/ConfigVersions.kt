package nu.veldezo.event_core.feature.about

import sportdata.EventDataSource

/** The app's version name and code, as the about screen reads them. */
internal fun EventDataSource.getVersionName(): String = versionName

/**
 * Both values come from the same EventDataSource as getVersionName.
 */
internal fun EventDataSource.getVersionCode(): Int = versionCode
