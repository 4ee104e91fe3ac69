/*
 * Shows one shortcut's details in a bottom sheet that opens fully expanded. The view model
 * supplies the shortcut and its name as LiveData. onViewCreated tints and wires the views bound
 * through ShortcutDetailBinder, then observes both streams with the view lifecycle, so the
 * observers end with the view. The dialog itself is configured in onCreateDialog, which runs
 * before the view is created.
 */
package nu.veldezo.event_core.feature.shortcut

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import app.event2.ThemeColors
import app.extensions.NoOpBindingCallback
import app.extensions.viewBinding
import nu.veldezo.lechampion.R
import app.shortcut.ShortcutDetailObserver
import app.settings2.SettingsClickListener
import app.settings.features.ViewClickDispatcher

@AndroidEntryPoint
class ShortcutDetailBottomSheetFragment :
    Hilt_ShortcutDetailBottomSheetFragment(R.layout.fragment_shortcut_detail_bottom_sheet) {

    /**
     * Scoped to this fragment by viewModels(), so the view model reads its id argument from this
     * fragment's saved state.
     */
    val viewModel: ShortcutViewModel by viewModels()

    val binding by viewBinding(ShortcutDetailBinder, NoOpBindingCallback)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Animate size changes of the content without also animating the parent sheet
        binding.container.layoutTransition.setAnimateParentHierarchy(false)

        binding.text.apply {
            setLinkTextColor(ThemeColors.linkColor())
        }

        binding.actionButton.setOnClickListener(SettingsClickListener(this, 6))

        binding.shareButton.apply {
            setIconTint(ThemeColors.buttonColor())
            setTextColor(ThemeColors.buttonColor())
            setOnClickListener(ViewClickDispatcher(this@ShortcutDetailBottomSheetFragment, 1))
        }

        binding.loader.indeterminateTintList = ThemeColors.loaderColor()

        // The title follows every emitted name, so it fills in once the shortcut has loaded.
        viewModel.shortcutName.observe(viewLifecycleOwner) { name ->
            binding.title.text = name
        }

        // ShortcutDetailObserver also receives null values, which the LiveData's Shortcut? type
        // allows.
        viewModel.shortcut.observe(viewLifecycleOwner, ShortcutDetailObserver(this))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast relies on the base dialog being a BottomSheetDialog. STATE_EXPANDED opens the
        // sheet at full height instead of its peek height, and dragging stays enabled so the user
        // can pull the sheet down.
        return super.onCreateDialog(savedInstanceState).also {
            (it as BottomSheetDialog).behavior.apply {
                isDraggable = true
                state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

    companion object {
        /** The delegated properties' table, as the compiled click handlers read it (unused by them). */
        @JvmField
        val bindingProperties = arrayOf<kotlin.reflect.KProperty<Any>>()
    }
}
