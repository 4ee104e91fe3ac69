/*
 * Shows the profile QR code in a bottom sheet that opens fully expanded, with its corner images,
 * loader and scan button tinted in theme colors. The bitmap in ProfileQrViewModel drives both the
 * QR image and the loader. The profile from the activity-shared MainViewModel is passed to
 * ProfileQrObserver. Share works only once a bitmap exists, and scan navigates to the scanner
 * destination.
 */
package nu.veldezo.event_core.feature.profile.qr

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.contracts.ProfileQrObserver
import app.extensions.viewBinding
import app.event2.ThemeColors
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import dagger.hilt.android.AndroidEntryPoint
import nu.veldezo.event_core.databinding.FragmentProfileQrBottomSheetBinding
import nu.veldezo.event_core.feature.main.MainViewModel
import nu.veldezo.lechampion.R
import androidx.navigation.fragment.findNavController

@AndroidEntryPoint
class ProfileQrBottomSheetFragment :
    Hilt_ProfileQrBottomSheetFragment(R.layout.fragment_profile_qr_bottom_sheet) {

    val binding by viewBinding(FragmentProfileQrBottomSheetBinding::bind)
    /**
     * Scoped to this fragment, unlike MainViewModel below, which is shared with the activity.
     */
    val profileQrViewModel: ProfileQrViewModel by viewModels()
    val mainViewModel: MainViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, so a recreated view sends the event again.
        profileQrViewModel.qrRepository.sendViewEvent()

        // Layout transition
        binding.container.layoutTransition.setAnimateParentHierarchy(false)

        // Various color things
        val corners = listOf(binding.topLeft, binding.topRight, binding.bottomLeft, binding.bottomRight)
        corners.forEach { it.imageTintList = ThemeColors.tintList() }
        binding.scanQrButton.apply {
            iconTint = ThemeColors.buttonTintList()
            setTextColor(ThemeColors.buttonTintList())
        }
        binding.loader.indeterminateTintList = ThemeColors.tintList()

        // Click listeners
        binding.shareButton.setOnClickListener {
            // A tap before the bitmap arrives does nothing.
            profileQrViewModel.qrBitmap.value?.let { qrBitmap ->
                shareImage(qrBitmap, "profile_qr.png")
            }
        }
        // Leaving for the scanner closes this sheet, so the two are never both shown.
        binding.scanQrButton.setOnClickListener {
            findNavController().navigate(R.id.action_profileQrBottomSheetFragment_to_scanQrFragment)
        }

        // Observe
        mainViewModel.profileLiveData.observe(viewLifecycleOwner, ProfileQrObserver(this))
        // Observed with viewLifecycleOwner, so updates stop once the sheet's view is destroyed.
        profileQrViewModel.qrBitmap.observe(viewLifecycleOwner) {
            binding.qrCode.setImageBitmap(it)
            // The loader shows exactly while no bitmap is set, so setting the value back to null
            // brings the spinner back.
            binding.loader.isVisible = it == null
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Always fully expand this dialog
        (dialog as BottomSheetDialog).apply {
            // Without skipCollapsed, dragging down would stop at the collapsed peek height. With
            // it, the sheet goes straight from expanded to hidden.
            behavior.skipCollapsed = true
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
        return dialog
    }
}
