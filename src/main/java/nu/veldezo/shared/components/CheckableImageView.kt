/*
 * An image view that keeps a checked flag and exposes it to its drawables as the platform
 * state_checked, so state-list drawables can change with it. setChecked and toggle update the flag
 * and call refreshDrawableState, which rebuilds the state through onCreateDrawableState.
 */
package nu.veldezo.shared.components

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Checkable

import androidx.appcompat.widget.AppCompatImageView

/**
 * An imageview that can be check.
 */
class CheckableImageView(context: Context, attrs: AttributeSet) : AppCompatImageView(context, attrs),
    Checkable {

    companion object {
        @JvmField
        val CHECKED_STATE_SET = intArrayOf(android.R.attr.state_checked)
    }

    private var checked = false

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        invalidate()
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // One extra slot is reserved so the checked state can be merged into the returned array.
        val drawableState = super.onCreateDrawableState(extraSpace + 1)
        if (checked) {
            View.mergeDrawableStates(drawableState, CHECKED_STATE_SET)
        }
        return drawableState
    }

    override fun setChecked(checked: Boolean) {
        // Redrawing is skipped when the value does not change.
        if (this.checked != checked) {
            this.checked = checked
            refreshDrawableState()
        }
    }

    override fun isChecked(): Boolean {
        return checked
    }

    override fun toggle() {
        isChecked = !checked
    }

}
