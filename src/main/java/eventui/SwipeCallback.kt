/*
 * Handles left-swipe gestures on RecyclerView items through ItemTouchHelper, moving only the view
 * each ItemViewHolder exposes rather than the whole row. During an active swipe, the moved view is
 * raised above its siblings, and its previous elevation is kept in a view tag until clearView
 * restores it and resets translation. A swipe past a quarter of the width is passed to the
 * listener with the item's layout position. The item at selectedPosition is left out of drawing,
 * clearing and swipe reporting.
 */
package eventui

import android.graphics.Canvas

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.ItemTouchHelper

import androidx.core.view.ViewCompat

import nu.veldezo.lechampion.R

class SwipeCallback(
    val listener: SwipeListener
) : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {

    /**
     * Starts at NO_POSITION; holders whose layout position equals it are neither moved, restored
     * nor reported.
     */
    var selectedPosition = RecyclerView.NO_POSITION

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        if (viewHolder.layoutPosition != selectedPosition) {
            (viewHolder as? ItemViewHolder)?.getItemView()?.let { view ->
                val tag = view.getTag(R.id.item_touch_helper_previous_elevation)
                if (tag is Float) {
                    ViewCompat.setElevation(view, tag)
                }
                // Clearing the tag lets the next active swipe record a fresh original elevation.
                view.setTag(R.id.item_touch_helper_previous_elevation, null)
                view.translationX = 0f
                view.translationY = 0f
            }
        }
    }

    /**
     * A swipe is reported once the view moves past 25% of its width.
     */
    override fun getSwipeThreshold(viewHolder: RecyclerView.ViewHolder): Float {
        return 0.25f
    }

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        if (viewHolder.layoutPosition != selectedPosition) {
            (viewHolder as? ItemViewHolder)?.getItemView()?.let { view ->
                if (isCurrentlyActive && view.getTag(R.id.item_touch_helper_previous_elevation) == null) {
                    val originalElevation = ViewCompat.getElevation(view)
                    var maxElevation = 0f
                    // Scans the visible children, skipping the swiped view, to place it 1 above
                    // the highest. Siblings at 2 and 4 give 5; when all are at 0 or below, the
                    // result is 1.
                    for (i in 0 until recyclerView.childCount) {
                        val child = recyclerView.getChildAt(i)
                        if (child === view) continue
                        val childElevation = ViewCompat.getElevation(child)
                        if (childElevation > maxElevation) {
                            maxElevation = childElevation
                        }
                    }
                    ViewCompat.setElevation(
                        view,
                        maxElevation + 1f
                    )
                    view.setTag(R.id.item_touch_helper_previous_elevation, originalElevation)
                }
                // Only the exposed view moves, by the raw offsets ItemTouchHelper passes, and the
                // default drawing in super is not called.
                view.translationX = dX
                view.translationY = dY
            }
        }
    }

    override fun onChildDrawOver(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder?, dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
        if(viewHolder?.layoutPosition != selectedPosition){
            (viewHolder as? ItemViewHolder)?.getItemView()
        }

    }

    /**
     * Drag flags are 0, so no move is ever accepted.
     */
    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean = false

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        if(viewHolder?.layoutPosition == selectedPosition){
            return
        }
        (viewHolder as? ItemViewHolder)?.getItemView()
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // The excluded item returns here without notifying the listener.
        if (viewHolder.layoutPosition == selectedPosition) {
            return
        }

        if (viewHolder is ItemViewHolder) {
            // Only ItemViewHolder instances are reported, matching the only holders onChildDraw
            // moves.
            listener.onSwiped(viewHolder, direction, viewHolder.layoutPosition)
        }
    }

    interface SwipeListener {
        fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int, layoutPosition: Int)
    }
}
