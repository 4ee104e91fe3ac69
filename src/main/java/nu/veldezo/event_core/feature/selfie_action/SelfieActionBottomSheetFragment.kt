/*
 * Shows the selfie's actions as a list in a bottom sheet and carries out the one tapped. Share
 * asks the view model to save the image at args.imageUrl; the uri it then emits opens a share
 * chooser. Remove asks for confirmation before calling removeSelfie with args.selfieId. New closes
 * the sheet and navigates to the selfie screen. While the view model reports busy, the user cannot
 * cancel the sheet.
 */
package nu.veldezo.event_core.feature.selfie_action

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.google.android.material.bottomsheet.BottomSheetDialog
import eventui.EventAlertDialogBuilder
import app.extensions.observeSafely
import app.extensions.viewBinding
import app.time2.lazyNavController
import nu.veldezo.event_core.databinding.FragmentSelfieActionBottomSheetBinding
import nu.veldezo.lechampion.R
import app.events.SelfieActionAdapter
import app.events.SelfieActionBottomSheetArgs
import app.event2.ThemeColors

class SelfieActionBottomSheetFragment :
    Hilt_SelfieActionBottomSheetFragment(R.layout.fragment_selfie_action_bottom_sheet) {

    private val binding by viewBinding(FragmentSelfieActionBottomSheetBinding::bind)
    val viewModel by viewModels<SelfieActionViewModel>()
    private val navController by lazyNavController()

    val args by navArgs<SelfieActionBottomSheetArgs>()

    /**
     * The adapter is built with the fragment, but the handler reads args, viewModel and
     * requireContext only when a row is tapped, after the fragment is attached.
     */
    private val adapter =
        SelfieActionAdapter { selfieAction ->
            when (selfieAction) {
                SelfieAction.SHARE -> {
                    viewModel.saveImageTemp(args.imageUrl, requireContext())
                }

                SelfieAction.REMOVE -> {
                    EventAlertDialogBuilder(requireContext())
                        .setIcon(R.drawable.ic_trash, ThemeColors.iconColor())
                        .setTitle(R.string.selfie_action_remove_dialog_title)
                        .setMessage(R.string.selfie_action_remove_dialog_message)
                        .setFourthButton(R.string.general_yes) { _, _ ->
                            // Confirming removes the selfie and closes the sheet.
                            viewModel.removeSelfie(args.selfieId)
                            dismiss()
                        }
                        .setThirdButtonText(R.string.general_no)
                        .show()
                }

                SelfieAction.NEW -> {
                    dismiss()
                    app.navigation.navigateSafe(
                        R.id.action_global_selfie, navController
                    )
                }
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter.submitList(SelfieAction.values().toList())
        binding.recycler.adapter = adapter

        viewModel.busy.observeSafely(viewLifecycleOwner) {
            // Only true blocks cancelling; null (nothing set yet) and false both leave the sheet
            // cancelable.
            isCancelable = it != true
        }

        viewModel.imageUri.observeSafely(viewLifecycleOwner) {
            it?.let {
                val intent = Intent(Intent.ACTION_SEND)
                    .setType("image/*")
                    .putExtra(Intent.EXTRA_STREAM, it)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                // With a null title, the system chooser opens with its default heading.
                startActivity(Intent.createChooser(intent, null))
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast expects the superclass to build a BottomSheetDialog; any other dialog type
        // throws ClassCastException here.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        dialog.behavior.skipCollapsed = true
        return dialog
    }

}
