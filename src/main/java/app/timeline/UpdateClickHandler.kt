/*
 * Routes taps on timeline items by their runtime type. Most branches send an analytics event and
 * then navigate, while sponsors open a URL. Items of any type not listed, such as string
 * placeholders, are ignored.
 */
package app.timeline

import app.ActionGlobalArticleBottomSheetFragment
import app.analytics.AnalyticsEvent
import app.analytics.EventParams
import app.click.onContactClick
import app.click.onCustomShortcutClick
import app.click.onProgramClick
import app.click.onSelfieClick
import app.click.onSponsorClick
import app.click.tracker
import app.extensions.openUrl
import app.nav.navigateTo
import nu.veldezo.event_core.data.model.ListShortcut
import nu.veldezo.event_core.data.model.ListUpdate
import nu.veldezo.event_core.data.model.Sponsor
import nu.veldezo.event_core.feature.timeline.TimelineFragment
import nu.veldezo.event_core.feature.timeline.UpdateHeaderType

/** Generic click handler for many components in the timeline */
class UpdateClickHandler(private val fragment: TimelineFragment) : (Any) -> Unit {
    override fun invoke(item: Any) {
        when (item) {
            is UpdateHeaderType -> {
                // Only the INFO and PARTNERS markers send a "see all" event, but every marker,
                // including those without analytics, still navigates when it has directions.
                when (item) {
                    UpdateHeaderType.INFO -> {
                        fragment.timelineViewModel.analytics.tracker.track(
                            AnalyticsEvent("timeline_click_shortcuts_see_all", EventParams.IdAndNameParams())
                        )
                    }

                    UpdateHeaderType.PARTNERS -> {
                        fragment.timelineViewModel.analytics.tracker.track(
                            AnalyticsEvent("timeline_click_partners_see_all", EventParams.IdAndNameParams())
                        )
                    }

                    else -> {}
                }

                item.directions?.let {
                    fragment.navController.navigateTo(it)
                }
            }

            is ListShortcut -> {
                // A shortcut without a navigation direction does nothing, not even analytics. Only
                // the "custom", "selfie", "program" and "contact" types are reported; any other
                // type navigates without an event.
                item.navDirection?.let { directions ->
                    when (item.type) {
                        "custom" -> fragment.timelineViewModel.analytics.onCustomShortcutClick(item.id, item.title)
                        "selfie" -> fragment.timelineViewModel.analytics.onSelfieClick()
                        "program" -> fragment.timelineViewModel.analytics.onProgramClick()
                        "contact" -> fragment.timelineViewModel.analytics.onContactClick()
                    }

                    fragment.navController.navigateTo(directions)
                }
            }

            is ListUpdate.Featured -> {
                // Featured and General updates behave the same way: the view model records the
                // click with the update's id and title, and the article sheet opens for that id.
                fragment.timelineViewModel.onEventUpdateClick(item.id, item.title)
                fragment.navController.navigateTo(ActionGlobalArticleBottomSheetFragment(item.id))
            }

            is ListUpdate.General -> {
                fragment.timelineViewModel.onEventUpdateClick(item.id, item.title)
                fragment.navController.navigateTo(ActionGlobalArticleBottomSheetFragment(item.id))
            }

            is ListUpdate.ParticipantStarted -> {
                // Both participant branches report the participant id, each under its own event
                // name, and then navigate to the participant's tracker value.
                fragment.timelineViewModel.analytics.tracker.track(
                    AnalyticsEvent(
                        "timeline_click_participant_update_started",
                        EventParams.ParticipantParams(item.participant.id)
                    )
                )
                fragment.navController.navigateTo(item.participant.tracker)
            }

            is ListUpdate.ParticipantFinished -> {
                fragment.timelineViewModel.analytics.tracker.track(
                    AnalyticsEvent(
                        "timeline_click_participant_update_finished",
                        EventParams.ParticipantParams(item.participant.id)
                    )
                )
                fragment.navController.navigateTo(item.participant.tracker)
            }

            is ListUpdate.Selfie -> {
                // The selfie event gets the update id and a null second argument; the same id and
                // the image URL then build SelfieActionDirections.
                fragment.timelineViewModel.analytics.tracker.track(
                    AnalyticsEvent("timeline_click_selfie_update", EventParams.Selfie(item.id, null))
                )
                fragment.navController.navigateTo(SelfieActionDirections(item.imageUrl, item.id))
            }

            is Sponsor -> {
                // The sponsor's name and category are reported before its URL is opened through
                // the fragment.
                fragment.timelineViewModel.analytics.onSponsorClick(item.name, item.category)
                fragment.openUrl(item.url)
            }
        }
    }
}
