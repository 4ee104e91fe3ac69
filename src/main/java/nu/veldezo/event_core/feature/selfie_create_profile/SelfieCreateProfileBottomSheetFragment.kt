package nu.veldezo.event_core.feature.selfie_create_profile

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import app.click.DispatchClickListener
import app.extensions.viewBinding
import nu.veldezo.event_core.databinding.FragmentSelfieCreateProfileBottomSheetBinding
import nu.veldezo.event_core.feature.base.EventBaseBottomSheetFragment
import nu.veldezo.event_core.feature.main.MainViewModel
import nu.veldezo.lechampion.R

/**
 * Opened instead of the selfie for a result that is not the user's linked participant: the button
 * leads to the profile, to create one or to connect a start number.
 */
class SelfieCreateProfileBottomSheetFragment :
    EventBaseBottomSheetFragment(R.layout.fragment_selfie_create_profile_bottom_sheet) {

    val binding by viewBinding(FragmentSelfieCreateProfileBottomSheetBinding::bind)
    /**
     * Activity-scoped, so the profile seen here is the same one the activity's other screens use.
     */
    private val mainViewModel: MainViewModel by activityViewModels()

    /**
     * The click listener is set once, but the button label follows every profile change while the
     * view exists.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.actionButton.setOnClickListener(DispatchClickListener(this, 25))
        // With no profile the button offers to create one; with a profile it offers to connect a
        // start number.
        mainViewModel.profileLiveData.observe(viewLifecycleOwner) { profile ->
            binding.actionButton.setText(if (profile == null) R.string.general_create_profile else R.string.profile_setup_start_number_connect)
        }
    }
}
