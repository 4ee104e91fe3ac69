package nu.veldezo.event_core.feature.events_overview

import app.analytics.Analytics

/** Sends the overview's screen view (event_overview_view). */
internal fun Analytics.load() = sendViewEvent()
