package nu.veldezo.event_core.feature.base

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment
import nu.veldezo.lechampion.R

/**
 * Base Dialog Fragment
 *
 * @param layoutResId the layout to use for this fragment. This just pass this id to the constructor
 */
open class EventBaseDialogFragment(@LayoutRes layoutResId: Int) : DialogFragment(layoutResId) {

    /**
     * Final so every dialog shares the same overlay theme.
     */
    final override fun getTheme(): Int {
        return R.style.EventTheme_ThemeOverlay_Dialog
    }

    /** Lets the dialog span the full width and wrap its content height */
    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The window can be null before it is attached, in which case the size is left unchanged.
        return super.onCreateDialog(savedInstanceState).also { dialog ->
            dialog.window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }

    /**
     * Clips the dialog to a rounded outline
     */
    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Clipping needs both the provider and clipToOutline; without the flag the rounded outline
        // would not clip the content.
        DialogOutlineProvider(view).let {
            view.clipToOutline = true
            view.outlineProvider = it
        }
    }
}
