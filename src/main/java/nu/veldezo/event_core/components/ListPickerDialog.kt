/*
 * Shows a titled single-choice list from arguments stored by newInstance and passes the tapped
 * index to the callback set through setCallback. The callback is a plain field, not part of the
 * arguments, so a fragment recreated by the FragmentManager has none until setCallback is called
 * on it again.
 */
package nu.veldezo.event_core.components

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * A dialog that lists choices and reports the one tapped; the preselected one is checked.
 */
class ListPickerDialog : DialogFragment() {

    /** The choice tapped, as its index in the list. */
    class Selection(val selectedIndex: Int)

    /**
     * Null until setCallback runs; a tap with no callback only dismisses the dialog.
     */
    private var callback: ((Selection) -> Unit)? = null

    /**
     * Returns this so the call chains between newInstance and show.
     */
    fun setCallback(callback: (Selection) -> Unit): ListPickerDialog {
        this.callback = callback
        return this
    }

    /**
     * Always uses TAG, so callers can find a shown picker with findFragmentByTag.
     */
    fun show(manager: FragmentManager) = show(manager, TAG)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Throws unless the dialog was built through newInstance, which is the only place
        // arguments are set.
        val args = requireArguments()
        return AlertDialog.Builder(requireContext())
            .setTitle(args.getString(ARG_TITLE))
            .setSingleChoiceItems(args.getStringArray(ARG_ITEMS), args.getInt(ARG_SELECTED)) { dialog, which ->
                callback?.invoke(Selection(which))
                // Dismissing right after the callback means the first tap commits the choice, with
                // no confirm button.
                dialog.dismiss()
            }
            .create()
    }

    companion object {
        const val TAG = "ListPickerDialog"
        private const val ARG_TITLE = "title"
        private const val ARG_ITEMS = "items"
        private const val ARG_SELECTED = "selected"

        /**
         * The list becomes an array because the bundle stores it as a String array, which
         * getStringArray reads back.
         */
        fun newInstance(title: String, items: List<String>, selectedIndex: Int) = ListPickerDialog().apply {
            arguments = bundleOf(ARG_TITLE to title, ARG_ITEMS to items.toTypedArray(), ARG_SELECTED to selectedIndex)
        }
    }
}
