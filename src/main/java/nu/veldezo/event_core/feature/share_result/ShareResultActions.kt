package nu.veldezo.event_core.feature.share_result

import android.graphics.Bitmap
import android.graphics.Canvas
import android.widget.ImageView
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.lifecycleScope
import app.event2.ThemeColors
import app.repository.ParticipantRepository
import app.repository.ProfileRepository
import app.repository.RaceRepository
import app.shareresult.ShareImageHandler
import app.shareresult.saveImageTemp
import bitmaps.toBitmap
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.launch
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.lechampion.R

/**
 * A participant whose profile is private is anonymous: no selfie can be posted for them.
 */
val Participant.isAnonymous: Boolean
    get() = profile?.isPrivate == true

/**
 * A value handed to the view once: [consume] gives it the first time and null after, so a
 * re-observing view (after rotation) does not act on it again.
 */
class ConsumableEvent<T>(private val content: T) {
    private var consumed = false

    fun consume(): T? {
        // Every call after the first gets null, so only one observer acts on the value.
        if (consumed) return null
        consumed = true
        return content
    }
}

/**
 * Renders the participant's result overlay (the event's dynamic overlay with the participant's
 * data) into [overlayImageView]. The race is refreshed first so the overlay shows its current data.
 */
internal suspend fun ShareResultFragment.setParticipantOverlay(
    participant: Participant,
    overlayImageView: ImageView,
    raceRepository: RaceRepository,
) {
    // The retrieval is awaited before drawing, so the overlay reads the refreshed race.
    raceRepository.retrieveRace(participant.raceId)
    overlayImageView.setImageBitmap(
        ThemeColors.customization().getOverlayView(requireContext(), participant).toBitmap()
    )
}

/**
 * Builds the result image (the route map with the participant's result overlay drawn on top),
 * saves it to a temporary file and opens the share chooser for it.
 */
internal suspend fun ShareResultFragment.shareResult(
    participant: Participant,
    overlayImageView: ImageView,
    flagShareToUI: (Boolean) -> Unit,
    postImagePermissionToUI: (Boolean) -> Unit,
    profileRepository: ProfileRepository,
) {
    // The sharing flag stays on for the whole job, from drawing to the chooser.
    flagShareToUI(true)

    // When the image view has no drawable yet, the overlay is rendered again from the participant.
    val overlay = overlayImageView.drawable?.toBitmap()
        ?: ThemeColors.customization().getOverlayView(requireContext(), participant).toBitmap()
    // The map draws on its own surface, so its picture comes from a snapshot, not from the view.
    val mapImage = map?.let { map ->
        suspendCoroutine<Bitmap?> { continuation -> map.snapshot { continuation.resume(it) } }
    }
    // The copy is mutable, as Canvas requires, and with no map or a null snapshot the overlay
    // alone is shared.
    val image = mapImage?.let { mapBitmap ->
        mapBitmap.copy(Bitmap.Config.ARGB_8888, true).also {
            // The overlay is scaled to the map's width and drawn along its bottom edge.
            val height = overlay.height * it.width / overlay.width.coerceAtLeast(1)
            // For example, a 1000x250 overlay on a 500x800 map gets height 125 and fills rows 675
            // to 800, and coerceAtLeast(1) keeps a zero-width overlay from dividing by zero.
            Canvas(it).drawBitmap(overlay, null, android.graphics.Rect(0, it.height - height, it.width, it.height), null)
        }
    } ?: overlay

    // Writing the file is the step that needs the image permission; the flag is on while it runs.
    postImagePermissionToUI(true)
    viewModel.saveImageTemp(image, ShareImageHandler(this))
    postImagePermissionToUI(false)

    flagShareToUI(false)
}

/** The share button's job (see [shareResult]) with this screen's overlay image and flags. */
fun ShareResultFragment.share(participant: Participant) {
    // The job runs in lifecycleScope, so a share still in progress is cancelled when the fragment
    // is destroyed.
    lifecycleScope.launch {
        shareResult(participant, binding.overlayImage, { viewModel.sharingFlag.postValue(it) }, { viewModel.selfieFlag.postValue(it) }, viewModel.profileRepository)
    }
}

/**
 * Opens the selfie camera when the signed-in profile is linked to this participant; otherwise
 * asks (through the view model's events) to link the profile first.
 */
internal suspend fun ShareResultFragment.uploadSelfie(
    participant: Participant,
    uploadingToUI: (Boolean) -> Unit,
    profileRepository: ProfileRepository,
    participantsRepository: ParticipantRepository,
) {
    // The uploading flag brackets the profile check and either the navigation or the link request.
    uploadingToUI(true)
    val linkedParticipantId = profileRepository.loadCachedProfile()?.participant?.id
    if (linkedParticipantId == participant.id) {
        // The stored participant is refreshed so the selfie overlay shows the latest result.
        participantsRepository.retrieveParticipant(participant.id)
        navController.navigate(R.id.action_global_selfie)
    } else {
        // This is wrapped so the link request is handled once, even when the view observes the
        // event again.
        viewModel.events.value = ConsumableEvent(participant)
    }
    uploadingToUI(false)
}
