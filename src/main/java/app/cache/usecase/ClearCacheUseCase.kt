/*
 * Clears cached repository data for either a logout or an event switch, then runs a caller
 * callback. invoke picks one path from the flag, and that path calls clearCache on its
 * repositories one after another. Only the timeline, participants and notifications caches are
 * cleared on both paths.
 */
package app.cache.usecase

import app.repository.ContactRepository
import app.repository.NotificationsRepository
import app.repository.ParticipantRepository
import app.repository.ProfileRepository
import app.repository.RaceRepository
import app.repository.RankingRepository
import app.repository.SponsorRepository
import app.repository.TimelineSource

class ClearCacheUseCase(
    private val profileRepository: ProfileRepository,
    private val timelineRepository: TimelineSource,
    private val raceRepository: RaceRepository,
    private val participantsRepository: ParticipantRepository,
    private val rankingRepository: RankingRepository,
    private val notificationsRepository: NotificationsRepository,
    private val contactRepository: ContactRepository,
    private val sponsorRepository: SponsorRepository,
) {

    /**
     * @param logout true to clear for a logout, false to clear for an event switch
     * @param onClear called after the caches are cleared
     */
    suspend operator fun invoke(logout: Boolean, onClear: suspend () -> Unit = { }) {
        // An exception from any clearCache call propagates out of invoke, which skips the
        // remaining clears and onClear.
        if (logout) clearCacheLogout(onClear) else clearCacheEventSwitch(onClear)
    }

    /**
     * The profile cache is kept here, so the signed-in user's data survives a switch to another
     * event.
     */
    private suspend fun clearCacheEventSwitch(onClear: suspend () -> Unit) {

        timelineRepository.clearCache()
        raceRepository.clearCache()
        participantsRepository.clearCache()
        rankingRepository.clearCache()
        notificationsRepository.clearCache()
        contactRepository.clearCache()
        sponsorRepository.clearCache()

        // Runs only after all seven clearCache calls above have returned.
        onClear()

    }

    /**
     * Race, ranking, contact and sponsor caches are left untouched on logout.
     */
    private suspend fun clearCacheLogout(onClear: suspend () -> Unit) {

        profileRepository.clearCache()
        timelineRepository.clearCache()
        participantsRepository.clearCache()
        notificationsRepository.clearCache()

        onClear()
    }
}
