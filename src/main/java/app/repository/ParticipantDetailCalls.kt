package app.repository

import app.data.dao.ParticipantSplitsDao
import app.data.dao.StageDao
import app.event.ParticipantSplits
import app.event2.ThemeColors
import app.extensions.apiCall

/*
 * The participant repository's calls under the names the participant detail uses.
 */

/** The stored splits per participant. */
val ParticipantRepository.splitsDao: ParticipantSplitsDao get() = participantSplitsDao

/** The stored multisport stages per participant. */
val ParticipantRepository.multiSportStatsDao: StageDao get() = participantMultiSportStatsDao

/**
 * Observes the stored splits only; refreshSplits is what updates them.
 */
fun ParticipantSplitsDao.observeSplits(participantId: Long) = observeByParticipantId(participantId)

/**
 * Observes the stored stages only; refreshMultiSportStats updates them.
 */
fun StageDao.observeStats(participantId: Long) = observeStage(participantId)

/** Fetches the participant's splits in the current event and stores them. */
suspend fun ParticipantRepository.retrieveSplits(participantId: Long) = apiCall {
    // The event id is read at call time; the splits are stored only after the call returns, and
    // any error inside reaches apiCall.
    participantService.getParticipantSplits(participantId, ThemeColors.currentEventId()).also {
        participantSplitsDao.insert(ParticipantSplits(participantId, it))
    }
}

/**
 * Same call as retrieveSplits.
 */
suspend fun ParticipantRepository.refreshSplits(participantId: Long) = retrieveSplits(participantId)

/** Fetches and stores the participant's multisport stages (the raw call, for apiCall). */
suspend fun ParticipantRepository.multiSportStats(participantId: Long) = retrieveMultiSportStats(participantId)

/**
 * Wraps the fetch in apiCall, unlike multiSportStats.
 */
suspend fun ParticipantRepository.refreshMultiSportStats(participantId: Long) =
    apiCall { retrieveMultiSportStats(participantId) }

/** Before and after the race the stats are the participant's own fields: fetch them again. */
suspend fun ParticipantRepository.refreshStats(participantId: Long) = retrieveParticipant(participantId)

/** During the race as well: the participant carries the last passing the live stats extrapolate. */
suspend fun ParticipantRepository.refreshLiveStats(participantId: Long) = retrieveParticipant(participantId)
