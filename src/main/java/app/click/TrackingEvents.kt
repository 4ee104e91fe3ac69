/*
 * Sends analytics events for one screen, chosen by the kind number fixed at construction. The view
 * event maps kinds 0 to 10 to screen-specific names and any other kind to the timeline view. Each
 * click method uses a screen-specific name only for its own kind and the timeline name for every
 * other kind. Each call builds one event and passes it straight to the tracker.
 */
package app.click

import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import app.analytics.EventParams

/**
 * The kind value decides which name every method sends; for example kind 9 turns shortcut clicks
 * into shortcuts_ events, but its sponsor clicks still go out as timeline clicks.
 */
class TrackingEvents(val sender: AnalyticsTracker, private val kind: Int)
{
    /** The tracker the events go through, for the screen events sent directly. */
    val tracker: AnalyticsTracker get() = sender

    
    fun sendViewEvent()
    {
        // Only kind 2 sends NoParams; every other view event carries empty IdAndNameParams.
        when (kind)
        {
            0 ->
            {
                sender.track(AnalyticsEvent("circuit_breaker_view", EventParams.IdAndNameParams()))
            }
            
            1 ->
                sender.track(AnalyticsEvent("contact_view", EventParams.IdAndNameParams()))
            2 ->
                sender.track(AnalyticsEvent("event_overview_view", EventParams.NoParams))
            3 ->
                sender.track(AnalyticsEvent("notifications_view", EventParams.IdAndNameParams()))
            4 ->
                sender.track(AnalyticsEvent("find_participants_view", EventParams.IdAndNameParams()))
            5 ->
                sender.track(AnalyticsEvent("show_qr_view", EventParams.IdAndNameParams()))
            6 ->
                sender.track(AnalyticsEvent("ranking_filters_view", EventParams.IdAndNameParams()))
            7 ->
                sender.track(AnalyticsEvent("selfie_view", EventParams.IdAndNameParams()))
            8 ->
                sender.track(AnalyticsEvent("settings_view", EventParams.IdAndNameParams()))
            9 ->
                sender.track(AnalyticsEvent("shortcuts_view", EventParams.IdAndNameParams()))
            10 ->
                sender.track(AnalyticsEvent("partners_view", EventParams.IdAndNameParams()))
            else -> sender.track(AnalyticsEvent("timeline_view", EventParams.IdAndNameParams()))
        }
    }
    
    fun sendSponsorClick(sponsorId: String?, sponsorName: String?)
    {
        // Sponsor clicks from any kind other than 10, such as 0 to 9 or a negative value, are
        // reported as timeline clicks.
        when (kind)
        {
            10 ->
                sender.track(AnalyticsEvent("partners_click_sponsor", EventParams.SponsorParams(sponsorId, sponsorName)))
            
            else -> sender.track(AnalyticsEvent("timeline_click_sponsor", EventParams.SponsorParams(sponsorId, sponsorName)))
        }
    }
    
    
    /**
     * The shortcut id and name are passed into ShortcutParams unchanged, and the signature allows
     * a null name.
     */
    fun sendShortcutCustom(id: Long, name: String?)
    {
        when (kind)
        {
            9 ->
                sender.track(AnalyticsEvent("shortcuts_click_shortcut_custom", EventParams.ShortcutParams(id, name)))
            
            else -> sender.track(AnalyticsEvent("timeline_click_shortcut_custom", EventParams.ShortcutParams(id, name)))
        }
    }
    
    /**
     * Unlike the custom shortcut, the program, selfie and contact shortcut events carry empty
     * IdAndNameParams, with no shortcut id or name.
     */
    fun sendShortcutProgram()
    {
        when (kind)
        {
            9 ->
                sender.track(AnalyticsEvent("shortcuts_click_shortcut_program", EventParams.IdAndNameParams()))
            
            else -> sender.track(AnalyticsEvent("timeline_click_shortcut_program", EventParams.IdAndNameParams()))
        }
    }
    
    fun sendShortcutSelfie()
    {
        when (kind)
        {
            9 ->
                sender.track(AnalyticsEvent("shortcuts_click_shortcut_selfie", EventParams.IdAndNameParams()))
            
            else -> sender.track(AnalyticsEvent("timeline_click_shortcut_selfie", EventParams.IdAndNameParams()))
        }
    }
    
    fun sendShortcutContact()
    {
        when (kind)
        {
            9 ->
                sender.track(AnalyticsEvent("shortcuts_click_shortcut_contact", EventParams.IdAndNameParams()))
            
            else -> sender.track(AnalyticsEvent("timeline_click_shortcut_contact", EventParams.IdAndNameParams()))
        }
    }
}
