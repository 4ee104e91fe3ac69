package app.timeline

import androidx.core.view.isInvisible
import androidx.lifecycle.Observer
import android.net.Uri
import app.flow.Flows
import app.ActionGlobalImageOverlayFragment
import app.prefs.AppPreferences as Preferences
import androidx.navigation.fragment.findNavController
import app.event2.ThemeColors
import nu.veldezo.event_core.data.model.Profile
import nu.veldezo.event_core.feature.image_overlay.ImageOverlayType
import nu.veldezo.event_core.feature.timeline.TimelineFragment

class TimelineObserver(private val kind: Int, private val fragment: TimelineFragment) :
    Observer<Any?> {
    /**
     * The kind value picks the meaning of the observed value: 0 is unread state, 1 is the overlay
     * trigger, 2 is refresh state, and anything else is profile participants.
     */
    override fun onChanged(value: Any?) {
        when (kind) {
            2 -> {
                val f = fragment
                // The casts throw if the observer is registered with a kind that does not match
                // the value type.
                val update = value as Boolean
                f.binding.swipeRefresh.isRefreshing = update
            }
            0 -> {
                val f = fragment
                val hasUnreadAnnouncements = value as Boolean
                f.binding.unreadIndicator.isInvisible = !hasUnreadAnnouncements
            }
            1 -> {
                val f = fragment
                // The deep link extra is read from the hosting activity intent, and a missing
                // activity counts as no deep link.
                if (f.activity?.intent?.getParcelableExtra<Uri>("extra_deep_link") == null) {
                    // Show the timeline overlay when not opened through a deep link
                    Flows.moveFocus(
                        f.findNavController(),
                        ActionGlobalImageOverlayFragment(
                            type = ImageOverlayType.TIMELINE
                        )
                    )
                } else {
                    // Opened through a deep link: drop the current id from the stored ids
                    f.timelineViewModel.apply {
                        // The list is copied before removal, and only the first matching
                        // occurrence of the current event id is removed.
                        Preferences.setWelcomeShown(Preferences.welcomeShownIds.toMutableList()
                            .apply { remove(ThemeColors.currentEventId()) })
                    }
                }
            }
            else -> {
                val f = fragment
                val data = value as ProfileParticipants
                // Save the current recycler view state
                val parcelable = f.binding.followingRecycler.layoutManager?.onSaveInstanceState()

                f.participantAdapter.let { adapter ->
                    // See if the current user participates in this event
                    val participants = data.participants.toMutableList()
                    // When the profile has no participant, its id is null, so this matches a
                    // participant whose id is also null.
                    val participant = participants.find {
                        it.id == data.profile?.participant?.id
                    }
                    // Remove that one from the list so it only shows up under the profile
                    if (participant != null) participants.remove(participant)

                    // Attach the found participant to the profile
                    val profile =
                        participant?.let { data.profile?.copy(participant = it) }
                            ?: data.profile

                    // Combine the profile and non-profile participants
                    val items = buildList {
                        // A null profile is added here and then dropped by the filter below.
                        add(profile)
                        addAll(participants.toTypedArray())
                    }.filterNotNull().apply {
                        // Add the no profile description item when there is no profile
                        val noProfileList =
                            if (none { it is Profile }) mutableListOf<Any>("no_profile") else mutableListOf()

                        val addList = mutableListOf<Any>()
                        // Add the "add" item at the end
                        addList.add("add")

                        noProfileList.addAll(this)
                        noProfileList.addAll(addList)
                        // The list submitted is the combined one, not the filtered receiver.
                        adapter.submitList(noProfileList)
                    }

                    // Restore the saved recycler view state
                    if (parcelable != null) {
                        // Restoring happens right after submitting, and the list is diffed
                        // asynchronously.
                        f.binding.followingRecycler.layoutManager?.onRestoreInstanceState(parcelable)
                    }
                }
            }
        }
    }
}
