package nu.veldezo.event_core.feature.main

import android.app.NotificationManager
import nu.veldezo.event_core.data.model.EventSettings
import util.DistanceFormatter

/** The ids of the notification channels the user has left on. */
internal fun NotificationManager.enabledChannelKeys(): Set<String> =
    setOf("general", "live_tracking").filter { DistanceFormatter.isChannelEnabled(this, it) }.toSet()

/** Whether the general updates these settings ask for can be shown. */
internal fun EventSettings.hasGeneralChannel(manager: NotificationManager) = isGeneralAllowed(manager.enabledChannelKeys())

/** Whether the live tracking updates these settings ask for can be shown. */
internal fun EventSettings.hasLiveTrackingChannel(manager: NotificationManager) = isLiveTrackingAllowed(manager.enabledChannelKeys())
