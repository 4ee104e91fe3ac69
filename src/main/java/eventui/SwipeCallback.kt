package eventui

import android.graphics.Canvas

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.t_2

import k0.d0_2

import nu.veldezo.lechampion.R

class SwipeCallback(
    val listener: SwipeListener
) : t_2.g_2() {

    /**
     * The item at this position is exempt from every drag and swipe effect below.
     */
    var selectedPosition = RecyclerView.NO_POSITION

    /**
     * Restores the elevation saved when the drag started and clears the tag, so the next drag
     * saves a fresh value.
     */
    override fun a(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        if (viewHolder.h() != selectedPosition) {
            (viewHolder as? ItemViewHolder)?.getItemView()?.let { view ->
                val tag = view.getTag(R.id.item_touch_helper_previous_elevation)
                if (tag is Float) {
                    d0_2.i_2.s(view, tag)
                }
                view.setTag(R.id.item_touch_helper_previous_elevation, null)
                view.translationX = 0f
                view.translationY = 0f
            }
        }
    }

    override fun f(viewHolder: RecyclerView.ViewHolder): Float {
        // The item must travel a quarter of its size before it counts as swiped.
        return 0.25f
    }

    override fun h(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        isCurrentlyActive: Boolean
    ) {
        if (viewHolder.h() != selectedPosition) {
            (viewHolder as? ItemViewHolder)?.getItemView()?.let { view ->
                if (isCurrentlyActive && view.getTag(R.id.item_touch_helper_previous_elevation) == null) {
                    val originalElevation = d0_2.i_2.i(view)
                    var maxElevation = 0f
                    for (i in 0 until recyclerView.childCount) {
                        val child = recyclerView.getChildAt(i)
                        if (child === view) continue
                        val childElevation = d0_2.i_2.i(child)
                        if (childElevation > maxElevation) {
                            maxElevation = childElevation
                        }
                    }
                    // Raising the item one unit above its highest sibling draws it on top while it
                    // is dragged.
                    d0_2.i_2.s(
                        view,
                        maxElevation + 1f
                    )
                    view.setTag(R.id.item_touch_helper_previous_elevation, originalElevation)
                }
                view.translationX = dX
                view.translationY = dY
            }
        }
    }

    override fun i(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        if(viewHolder.h() != selectedPosition){
            (viewHolder as? ItemViewHolder)?.getItemView()
        }

    }

    override fun j(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ) {
    }

    override fun k(viewHolder: RecyclerView.ViewHolder?) {
        if(viewHolder?.h() == selectedPosition){
            return
        }
        (viewHolder as? ItemViewHolder)?.getItemView()
    }

    override fun l(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        if (viewHolder.h() == selectedPosition) {
            return
        }

        // Only ItemViewHolder items are reported to the listener; any other holder swipes
        // silently.
        if (viewHolder is ItemViewHolder) {
            listener.onSwiped(viewHolder, direction, viewHolder.h())
        }
    }

    interface SwipeListener {
        fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int, layoutPosition: Int)
    }
}
