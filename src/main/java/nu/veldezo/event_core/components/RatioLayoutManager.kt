package nu.veldezo.event_core.components

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import nu.veldezo.lechampion.R

/**
 * A RecyclerView layout manager that sizes its items to a ratio of its own width (horizontal)
 * or height (vertical).
 */
class RatioLayoutManager(context: Context, val ratio: Float) : LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {

    var spacing = context.resources.getDimensionPixelSize(R.dimen.spacing_general)

    private fun applyRatio(params: RecyclerView.LayoutParams): RecyclerView.LayoutParams {

        // The ratio applies only while the item count is at most 1/ratio; for example, a ratio of 0.5 allows
        // up to 2.
        if (itemCount <= (1 / ratio)) {
            when (orientation) {
                RecyclerView.HORIZONTAL -> {
                    // Horizontal items get the ratio of the width minus padding and spacing, e.g.
                    // (1080 - 48 - 48 - 48) * 0.8 = 748 px.
                    params.width = ((width - paddingLeft - paddingRight - spacing) * ratio).toInt()
                }
                RecyclerView.VERTICAL -> {
                    params.height = ((height - paddingTop - paddingBottom) * ratio).toInt()
                }
            }
        }

        return params
    }

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        return applyRatio(
            RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        )
    }

    override fun generateLayoutParams(context: Context, attrs: AttributeSet?): RecyclerView.LayoutParams {
        return applyRatio(RecyclerView.LayoutParams(context, attrs))
    }

    override fun generateLayoutParams(lp: ViewGroup.LayoutParams?): RecyclerView.LayoutParams {
        return applyRatio(super.generateLayoutParams(lp))
    }

}
