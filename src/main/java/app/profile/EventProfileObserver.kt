/*
 * Renders a Profile into the event profile screen on each change of the observed value, and skips
 * null values. The value is cast to Profile, so any other type makes the cast throw. The role in
 * the profile's event settings decides which counters and dividers show, the header text, and the
 * label, icons and click listener of the single action row. The LIVE_TRACKING toggle also gates
 * the follow counters and the action views. Each call rebinds the swipe-refresh listener.
 * Depending on race state, it either asks the view model for activity or empties its update list.
 */
package app.profile

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.Observer
import app.event.TintPair
import features.FeatureManager as FeatureToggles
import app.time2.DispatchClickListener
import app.event2.ThemeColors
import coil.dispose
import coil.load
import nu.veldezo.event_core.data.model.Profile
import nu.veldezo.event_core.data.model.ProfileRole
import nu.veldezo.event_core.data.model.RaceState
import nu.veldezo.event_core.feature.profile.EventProfileFragment
import nu.veldezo.event_core.global.Feature
import nu.veldezo.lechampion.R
import app.feature.applyForFeature

/** Shows/updates the profile UI */
class EventProfileObserver<T>(val fragment: EventProfileFragment) : Observer<T> {

    override fun onChanged(value: T) {
        // The cast below is to non-null Profile, so a null value must be dropped before it.
        if (value == null) return

        val profile = value as Profile
        val binding = fragment.binding

        with(binding) {
            // Every feature-gated view in this method reads this one toggle, so changing it moves
            // all of them together.
            val eventProfileFeature = Feature.LIVE_TRACKING

            // Profile

            startNumberText.text = profile.eventSettings?.startNumber ?: "-"
            followingCountText.text = profile.followingCount.toString()
            followersCountText.text = profile.followersCount.toString()

            binding.followingContainer.isVisible = FeatureToggles.isEnabled(eventProfileFeature)

            // Only PARTICIPANT counts. A null role or null event settings gives false and hides
            // the start number row.
            val isParticipant = profile.eventSettings?.role == ProfileRole.PARTICIPANT

            binding.startNumberLayout.isVisible = isParticipant
            // Unlike the following container, which needs only the toggle, the dividers and
            // followers need both the participant role and the toggle.
            binding.divider1.isVisible = isParticipant && FeatureToggles.isEnabled(eventProfileFeature)
            binding.divider2.isVisible = isParticipant && FeatureToggles.isEnabled(eventProfileFeature)
            binding.followersContainer.isVisible = isParticipant && FeatureToggles.isEnabled(eventProfileFeature)

            // For example, a participant in a DURING race gets the during title. A participant
            // with no race or another state gets the before title. That title is also the fallback
            // for any other or null role.
            binding.headerTitle.text = when (profile.eventSettings?.role) {
                ProfileRole.PARTICIPANT -> when (profile.participant?.race?.state) {
                    RaceState.DURING -> fragment.getString(R.string.profile_header_title_participant_during)
                    RaceState.AFTER -> fragment.getString(R.string.profile_header_title_participant_after)
                    else -> fragment.getString(R.string.profile_header_title_participant_before)
                }

                ProfileRole.SUPPORTER -> fragment.getString(R.string.profile_header_title_supporter)
                else -> fragment.getString(R.string.profile_header_title_participant_before)
            }

            // Only the end slot can hold a drawable, a check icon when isParticipantInEvent is
            // true. The other slots are always cleared.
            TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(
                binding.startNumberText,
                null,
                null,
                if (profile.isParticipantInEvent) {
                    ContextCompat.getDrawable(fragment.requireContext(), R.drawable.ic_check_circle)
                } else {
                    null
                },
                null
            )

            // Event actions
            binding.connectStartNrButton.setProfileState(TintPair(ThemeColors.primaryColorStateList(), R.drawable.ic_add))

            // Each branch sets the button visibility, the arrow visibility, the label and the
            // click listener. A null or other role falls to else and keeps whatever the previous
            // profile set.
            when (profile.eventSettings?.role) {
                // Participant
                ProfileRole.PARTICIPANT -> {
                    // Order matters here. A missing start number wins over having a race, so a
                    // participant with a race but no number is still asked to connect one. Only
                    // the case of a number without a race reaches the update branch.
                    when {
                        // Connect start number
                        profile.eventSettings?.startNumber == null -> {
                            binding.connectStartNrButton.isVisible = true
                            binding.arrow.isVisible = false
                            binding.actionLabel.setText(R.string.profile_connect_your_start_number)
                            binding.actionLayout.setOnClickListener(EventProfileMenuListener(fragment, 4))
                        }

                        // Event participation
                        profile.participant?.race != null -> {
                            binding.connectStartNrButton.isVisible = false
                            binding.arrow.isVisible = true
                            // The branch condition ensures a race is present, so the label comes
                            // from that race's name.
                            binding.actionLabel.text = profile.participant?.race?.name
                            binding.actionLayout.setOnClickListener(DispatchClickListener(fragment, profile, 9))
                        }

                        // Update start number
                        else -> {
                            binding.connectStartNrButton.isVisible = true
                            binding.arrow.isVisible = false
                            binding.actionLabel.setText(R.string.profile_update_your_start_number)
                            binding.actionLayout.setOnClickListener(EventProfileMenuListener(fragment, 5))
                        }
                    }
                }

                ProfileRole.SUPPORTER -> {
                    binding.connectStartNrButton.isVisible = true
                    binding.arrow.isVisible = false
                    binding.actionLabel.setText(R.string.profile_find_participants)
                    binding.actionLayout.setOnClickListener(EventProfileClickListener(fragment, 3))
                }

                ProfileRole.VOLUNTEER -> {
                    binding.connectStartNrButton.isVisible = false
                    binding.arrow.isVisible = true
                    binding.actionLabel.setText(R.string.profile_explore)
                    binding.actionLayout.setOnClickListener(EventProfileMenuListener(fragment, 3))
                }

                else -> Unit
            }

            // The lambda makes the row visible only when the profile has a role, and it is passed
            // with the same toggle used above.
            binding.actionLayout.applyForFeature(
                features = arrayOf(eventProfileFeature),
                showFallback = true,
                customRole = EventSettingsVisibilityLambda(profile)
            )

            // Set the avatar
            binding.avatar.apply {
                // Clear the current image
                dispose()
                // Disposing first cancels any pending Coil request, so an earlier slow load cannot
                // overwrite the new image. Clearing leaves it blank when there is no URL.
                setImageDrawable(null)

                // Set the current image if we have an avatar url
                profile.avatarUrl?.let { url ->
                    load(url)
                }
            }

            // A non-null URL that fails to load still keeps the placeholder hidden.
            binding.avatarPlaceholder.isVisible = profile.avatarUrl == null

            // The listener is rebound on every change, so a refresh uses the race state of the
            // latest profile.
            binding.swipeRefresh.setOnRefreshListener { fragment.viewModel.refreshDataEvent(profile.participant?.race?.state) }

            binding.eventActionButton.applyForFeature(
                features = arrayOf(eventProfileFeature),
                showFallback = true,
                customRole = EventActionVisibilityLambda(profile)
            )

            // This applies the same rule as refreshDataEvent without reloading the profile. DURING
            // or AFTER fetches activity, and any other or null state empties listUpdates.
            when (profile.participant?.race?.state) {
                RaceState.DURING, RaceState.AFTER -> {
                    fragment.viewModel.retrieveActivity()
                }

                else -> {
                    fragment.viewModel.listUpdates.setValue(emptyList())
                }
            }
        }
    }

}
