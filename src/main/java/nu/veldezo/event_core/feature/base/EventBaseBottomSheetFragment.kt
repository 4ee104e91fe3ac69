/*
 * Base bottom sheet that inflates the given layout and clips it to the outline from
 * BottomSheetOutlineProvider. It fixes the theme and sends an empty "sheet_closed" fragment result
 * each time the sheet is dismissed, which callers can listen for by that key.
 */
package nu.veldezo.event_core.feature.base

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import nu.veldezo.lechampion.R

/**
 * Base Bottom Sheet Fragment
 *
 * @param layoutResId the layout inflated as the content of this sheet in onCreateView
 */
open class EventBaseBottomSheetFragment(@LayoutRes private val layoutResId: Int) : BottomSheetDialogFragment() {

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(layoutResId, container)
    }

    /**
     * Clips the sheet to a rounded outline
     */
    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The provider reads its corner radius from the same view it clips.
        BottomSheetOutlineProvider(view).let {
            view.clipToOutline = true
            view.outlineProvider = it
        }
    }

    final override fun onDismiss(dialog: DialogInterface) {
        // This runs before super.onDismiss, so the result is sent ahead of the framework's own
        // dismiss handling.
        setFragmentResult("sheet_closed", bundleOf())
        super.onDismiss(dialog)
    }

    /**
     * Marked final, so subclasses can't change the sheet theme.
     */
    final override fun getTheme(): Int = R.style.EventTheme_BottomSheetDialog
}
