/*
 * Reacts to each participant update in the detail bottom sheet and ignores null. A trackable
 * participant sends the fragment to the profile screen. Any other participant gets the child page
 * for its race state, and the sheet header views are bound from its data.
 */
package app.participantdetail2

import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.feature.applyForFeature
import coil.load
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.RaceState
import nu.veldezo.event_core.feature.participant_detail.ParticipantDetailBottomSheetFragment
import nu.veldezo.event_core.feature.participant_detail.after.ParticipantDetailAfterFragment
import nu.veldezo.event_core.feature.participant_detail.before.ParticipantDetailBeforeFragment
import nu.veldezo.event_core.feature.participant_detail.during.ParticipantDetailDuringFragment
import nu.veldezo.event_core.global.Feature
import nu.veldezo.lechampion.R

internal class ParticipantChangedObserver<T: Participant?>(
    private val fragment: ParticipantDetailBottomSheetFragment
) : Observer<T> {
    override fun onChanged(p: T) {
        if (p!= null) {
            if (p.isTrackable()) {
                fragment.navigateToProfile(p)
            } else {
                if (p.isTrackable()) {
                    fragment.navigateToProfile(p)
                } else {
                    val raceState = p.state.raceState
                    // When the container holds no fragment, a plain Fragment fills in. Its class
                    // matches no detail page, so the first update always commits a replacement.
                    val currentFragment = fragment.binding.content.getFragment<Fragment>() ?: Fragment()

                    // Show the detail page that belongs to the participant's race state.
                    val fragment2 = when (raceState) {
                        // Every child page receives the bottom sheet's own args as its arguments
                        // bundle, so it reads the same participantId.
                        RaceState.BEFORE -> ParticipantDetailBeforeFragment().apply {
                            arguments = fragment.args.toBundle()
                        }
                        RaceState.DURING -> ParticipantDetailDuringFragment().apply {
                            arguments = fragment.args.toBundle()
                        }
                        RaceState.AFTER -> ParticipantDetailAfterFragment().apply {
                            arguments = fragment.args.toBundle()
                        }
                    }

                    // The comparison is by class, not instance. A fresh page is built on every
                    // update but is swapped in only when the race state moves to another page,
                    // e.g. BEFORE to DURING. Repeated DURING updates keep the current child and
                    // its state.
                    if (fragment2::class != currentFragment::class) {
                        fragment.childFragmentManager.beginTransaction().apply {
                            // The animators are given in the order enter, exit, pop enter, pop
                            // exit.
                            setCustomAnimations(
                                R.animator.nav_default_enter_anim,
                                R.animator.nav_default_exit_anim,
                                R.animator.nav_default_pop_enter_anim,
                                R.animator.nav_default_pop_exit_anim
                            )
                            replace(R.id.content, fragment2)
                            commit()
                        }
                    }
                    // The header is rebound on every non-trackable update, even when the child
                    // page stays the same.
                    fragment.binding.apply {
                        initials.text = p.initials
                        nameTextView.text = p.fullName
                        button.applyForFeature(Feature.LIVE_TRACKING, ParticipantStateButtonBinder(p,fragment))

                        // The avatar loads only when both the profile and its avatarUrl are
                        // non-null. In that case the initials are hidden.
                        p.profile?.let {
                            it.avatarUrl?.let { url ->
                                image.load(url)
                                initials.isVisible = false
                            }
                        }

                        follow.applyForFeature(
                            Feature.LIVE_TRACKING,
                            FollowToggleBinder(p, fragment)
                        )

                        startNumberTextView.text = p.startNumber

                        // Sharing is hidden only for an explicitly private profile. A null profile
                        // or a null isPrivate leaves the button visible.
                        shareButton.isVisible = p.profile?.isPrivate != true
                    }
                }
            }
        }
    }
}
