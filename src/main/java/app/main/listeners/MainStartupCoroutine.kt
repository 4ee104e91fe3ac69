/*
 * Sets up the main navigation graph for the startup state and registers the main screen's
 * observers, tied to the activity's lifecycle. It then turns the launch intent into navigation or
 * a pending push action. Graph setup comes first because deep links are checked against that
 * graph. A push arrives either as string extras with a category or as a parceled
 * NotificationAction. Both paths end in viewModel.setPushEvent with the notification id.
 */
package app.main.listeners

import android.net.Uri
import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.NavDeepLinkRequest
import app.common.AppEvents
import app.event.EventAppState
import errors.ErrorHandler
import app.event2.ThemeColors
import nu.veldezo.event_core.data.model.NotificationAction
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.feature.main.MainActivity
import nu.veldezo.lechampion.R

/**
 * The start destination follows the startup state: EventApp opens the timeline, Loading opens the
 * events list and Idle opens the events overview.
 */
internal suspend fun MainActivity.handleStartupState(startupState: EventAppState) {
    val graph = navController.navInflater.inflate(R.navigation.main_nav_graph)
    graph.setStartDestination(
        when (startupState) {
            is EventAppState.EventApp -> R.id.timeline
            EventAppState.Loading -> R.id.eventsListFragment
            EventAppState.Idle -> R.id.events_overview
        }
    )
    // Only EventApp passes start arguments, so its event_id reaches the timeline; the other start
    // destinations get none.
    navController.setGraph(
        graph,
        if (startupState is EventAppState.EventApp) bundleOf("event_id" to startupState.eventId) else null,
    )
    ThemeColors.selectedEvent.observe(this, MainEventObserver(this, 0))
    AppEvents.events.observe(this, MainEventObserver(this, 1))
    viewModel.profileLiveData.observe(this, MainDataObserver(this, 1))
    ErrorHandler.signals.observe(this, MainEventObserver(this, 2))
    viewModel.refreshFlags.observe(this, MainDataObserver(this, 2))
    viewModel.pendingActions.observe(this, MainEventObserver(this, 3))
    viewModel.followParticipantEvents.observe(this, NoOpParticipantObserver.instance)
    viewModel.notificationActions.observe(this, MainEventObserver(this, 4))
    viewModel.currentParticipant.observe(this, RaceFinishObserver(this))
    viewModel.participantSelection.observe(this, MainDataObserver(this, 3))
    viewModel.liveTrackingState.observe(this, MainEventObserver(this, 5))
    viewModel.participantsState.observe(this, MainDataObserver(this, 0))
    // Runs after setGraph, because hasDeepLink looks only at the graph installed above.
    handleDeepLinks(this)
    // The loader is hidden only once the graph, observers and launch extras are all handled.
    binding.loader.visibility = View.GONE
}

private fun handleDeepLinks(activity: MainActivity) {
    val intent = activity.intent
    // An explicit deep link URI takes precedence: when it is present, notification extras are
    // skipped even if the graph cannot handle the URI.
    val uri = intent.getParcelableExtra<Uri>("extra_deep_link")
    if (uri != null) {
        val navController = activity.navController
        // Only navigate when the graph can handle the deep link.
        if (navController.graph.hasDeepLink(uri)) {
            navController.navigate(uri)
        }
        return
    }
    val extras = intent.extras ?: return
    // A missing or non-numeric notification_id becomes -1.
    val notificationId = extras.getString("notification_id")?.toLongOrNull() ?: -1L
    val category = extras.getString("category")
    if (category != null) {
        val participant = extras.getString("participant")?.let {
            // The participant is sent as JSON in a string extra and parsed with the activity's
            // Moshi adapter.
            activity.moshi.adapter(Participant::class.java).fromJson(it)
        }
        val articleId = extras.getString("article_id")?.toLongOrNull()
        val viewModel = activity.viewModel
        // Unknown categories set no push event, and neither do known ones that lack their
        // participant or article id; official_results always sets Empty.
        when (category) {
            "participant_passed", "participant_started" -> {
                if (participant != null) {
                    viewModel.setPushEvent(notificationId, NotificationAction.LiveTracking(participant.id, participant.raceId))
                }
            }
            "article" -> {
                if (articleId != null) {
                    viewModel.setPushEvent(notificationId, NotificationAction.Article(articleId))
                }
            }
            "participant_finished" -> {
                if (participant != null) {
                    viewModel.setPushEvent(notificationId, NotificationAction.ParticipantDetail(participant.id))
                }
            }
            "official_results" -> {
                viewModel.setPushEvent(notificationId, NotificationAction.Empty)
            }
        }
    } else {
        // Without a category, only an action parceled under extra_notification_action is used; if
        // it is absent, nothing happens.
        val notificationAction = extras.getParcelable<NotificationAction>("extra_notification_action")
            ?: return
        activity.viewModel.setPushEvent(notificationId, notificationAction)
    }
}
