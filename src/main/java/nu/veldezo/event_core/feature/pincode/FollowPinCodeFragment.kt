/*
 * Runs the pin-code screen for one participant on top of FollowPinCodeViewModel. onViewCreated
 * loads that participant from the navigation argument, copies typed text into pinCode and binds
 * the view model's LiveData to observer classes; lookupParticipant swaps this screen for the
 * participant detail sheet. Text moves both ways between the input field and pinCode, and equality
 * checks on each side stop it bouncing back.
 */
package nu.veldezo.event_core.feature.pincode

import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import app.ActionGlobalParticipantDetailBottomSheetFragment
import app.extensions.addTextChangedWatcher
import app.extensions.viewBinding
import app.pincode.FollowPinCodeFragmentArgs
import app.pincode.ParticipantHeaderObserver
import app.pincode.PinCodeClickListener
import app.pincode.PinCodeDotsObserver
import app.pincode.PinCodeObserver
import app.time2.lazyNavController
import dagger.hilt.android.AndroidEntryPoint
import nu.veldezo.event_core.databinding.FragmentFollowPinCodeBinding
import nu.veldezo.lechampion.R

/**
 * Asks for the pin code of a participant with a private profile; a correct code follows them and
 * opens their detail.
 */
@AndroidEntryPoint
class FollowPinCodeFragment : Hilt_FollowPinCodeFragment(R.layout.fragment_follow_pin_code) {

    val binding by viewBinding(FragmentFollowPinCodeBinding::bind)
    val viewModel: FollowPinCodeViewModel by viewModels()
    val navController by lazyNavController()
    private val args by navArgs<FollowPinCodeFragmentArgs>()

    /**
     * lateinit: set in onViewCreated, so reading it earlier throws.
     */
    lateinit var shakeAnimation: Animation

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        shakeAnimation = AnimationUtils.loadAnimation(requireContext(), R.anim.shake)
        // load returns early once a job exists, so a recreated view on the same view model does
        // not fetch again.
        viewModel.load(args.participantId)

        binding.back.setOnClickListener(PinCodeClickListener(this, 0))
        binding.clearButton.setOnClickListener(PinCodeClickListener(this, 1))
        binding.pinCodeInput.input.addTextChangedWatcher {
            // Writing only on a change keeps the field update from the pinCode observer below from
            // writing the same value back.
            if (it != viewModel.pinCode.value) viewModel.pinCode.value = it
        }

        viewModel.participant.observe(viewLifecycleOwner, ParticipantHeaderObserver(this))
        viewModel.loading.observe(viewLifecycleOwner, PinCodeDotsObserver(this, 0))
        viewModel.pinCode.observe(viewLifecycleOwner, PinCodeDotsObserver(this, 1))
        viewModel.pinCode.observe(viewLifecycleOwner) {
            // A cleared code empties the field too.
            if (binding.pinCodeInput.input.text.toString() != it) binding.pinCodeInput.input.setText(it)
        }
        viewModel.invalidCode.observe(viewLifecycleOwner, PinCodeObserver(this, 0))
        viewModel.followedParticipant.observe(viewLifecycleOwner, PinCodeObserver(this, 1))
    }

    /** Leaves the pin code screen for the detail of the now followed participant. */
    fun lookupParticipant(participantId: Long) {
        // Popping first drops the pin screen from the back stack, so backing out of the detail
        // does not return here.
        navController.popBackStack()
        navController.navigate(ActionGlobalParticipantDetailBottomSheetFragment(participantId))
    }
}
