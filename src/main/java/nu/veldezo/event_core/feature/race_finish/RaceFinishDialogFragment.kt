/*
 * Shows a race-finish dialog for the participant id taken from the navigation arguments. The id is
 * pushed into the view model in onCreate, so finishTime can start loading before the view exists.
 * The view then wires the close, analyze and share buttons, which navigate with that same id. It
 * also starts the confetti once the confetti view is laid out and hands finish-time updates to
 * ParticipantObserver.
 */
package nu.veldezo.event_core.feature.race_finish

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import dagger.hilt.android.AndroidEntryPoint
import app.extensions.onLaidOut
import app.extensions.viewBinding
import app.ui.binding.FragmentRaceFinishDialogBinding
import nu.veldezo.lechampion.R
import app.event.racefinish.ConfettiAction
import app.event.racefinish.ParticipantObserver
import app.event.racefinish.RaceFinishDialogFragmentArgs as RaceFinishArgs
import app.event2.ThemeColors
import app.time2.lazyNavController
import app.ActionGlobalParticipantDetailBottomSheetFragment
import app.ShareResultFragmentArgs

@AndroidEntryPoint
class RaceFinishDialogFragment : Hilt_RaceFinishDialogFragment(R.layout.fragment_race_finish_dialog) {
    val binding: FragmentRaceFinishDialogBinding by viewBinding(FragmentRaceFinishDialogBinding::bind)
    private val viewModel: RaceFinishViewModel by viewModels()
    private val navController by lazyNavController()

    private val args by navArgs<RaceFinishArgs>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This is set in onCreate, which runs once per fragment instance, rather than on every
        // view creation.
        viewModel.mutableParticipantId.value = args.participantId
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This runs on every view creation, so a recreated view sends the event again.
        viewModel.finishTimeStore.sendViewEvent()

        binding.close.setOnClickListener {
            dismiss()
        }

        binding.analyzeButton.setTextColor(ThemeColors.primaryColor())
        binding.analyzeButton.setOnClickListener {
            navController.navigate(ActionGlobalParticipantDetailBottomSheetFragment(args.participantId))
        }

        binding.shareButton.setText(ThemeColors.strings().buttonTextRes)
        binding.shareButton.setOnClickListener {
            navController.navigate(ShareResultFragmentArgs(args.participantId))
        }

        // Wait for the confetti view to be laid out
        binding.confetti.onLaidOut(ConfettiAction(this))

        // The observer uses the view lifecycle owner, so updates stop when the view is destroyed
        // even while the fragment lives on.
        viewModel.finishTime.observe(viewLifecycleOwner, ParticipantObserver(this))
    }
}
