package following

import nu.veldezo.event_core.feature.following.FollowingViewModel

/**
 * Refreshes the followed participants, marking loading around the call; the stored list updates
 * the screen through the repository's observed participants.
 */
suspend fun FollowingViewModel.getFollowing() {
    isLoading.value = true
    participantsRepository.refreshParticipants()
    isLoading.value = false
}
