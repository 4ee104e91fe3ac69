package following

import app.extensions.unwrap
import nu.veldezo.event_core.feature.following.FollowingViewModel

/**
 * Order matters: existing data is fetched before the refresh, and observation starts only after
 * the refresh succeeds.
 */
suspend fun FollowingViewModel.getFollowing() {
    fetchFollowing()
    // unwrap runs before observeFollowing, so a failed refresh stops observation from starting.
    participantRepository.refreshParticipants().unwrap()
    observeFollowing()
}
