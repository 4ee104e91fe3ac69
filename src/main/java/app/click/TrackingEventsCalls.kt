package app.click

import app.analytics.AnalyticsTracker

// The screens' names for the events TrackingEvents sends.

/** The tracker the events go to, for events that have no method of their own. */
val TrackingEvents.tracker: AnalyticsTracker get() = sender

/**
 * Each pair, like onCustomShortcutClick and trackCustom, sends the same event; both spellings
 * exist so each screen can call its own name.
 */
fun TrackingEvents.trackScreen() = sendViewEvent()
fun TrackingEvents.onSponsorClick(name: String?, category: String?) = sendSponsorClick(name, category)
fun TrackingEvents.onCustomShortcutClick(id: Long, title: String?) = sendShortcutCustom(id, title)
fun TrackingEvents.onProgramClick() = sendShortcutProgram()
fun TrackingEvents.onSelfieClick() = sendShortcutSelfie()
fun TrackingEvents.onContactClick() = sendShortcutContact()
fun TrackingEvents.trackCustom(id: Long, title: String?) = sendShortcutCustom(id, title)
fun TrackingEvents.trackProgram() = sendShortcutProgram()
fun TrackingEvents.trackSelfie() = sendShortcutSelfie()
fun TrackingEvents.trackContact() = sendShortcutContact()
