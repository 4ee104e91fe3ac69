/*
 * Sets a TextView's maxLines when an animation ends. Android also calls onAnimationEnd after a
 * cancel, so the limit is applied in that case too.
 */
package app.eventdetail

import android.animation.Animator
import android.widget.TextView

class MaxLinesResetListener(val textView: TextView, val maxLines: Int) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) = Unit

    override fun onAnimationRepeat(animation: Animator) = Unit

    override fun onAnimationCancel(animation: Animator) = Unit

    override fun onAnimationEnd(animation: Animator) {
        textView.maxLines = maxLines
    }
}
