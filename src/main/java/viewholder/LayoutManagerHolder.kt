package viewholder

import androidx.recyclerview.widget.LinearLayoutManager

/**
 * A view holder with a nested list, whose scroll state is read and restored through its layout
 * manager.
 */
interface LayoutManagerHolder {
    /**
     * The nested list's scroll state is read from and restored to this manager, so it has to be
     * the one attached to that list.
     */
    val layoutManager: LinearLayoutManager
}

/**
 * A click on the holder's item calls [onClick] with the holder's adapter position.
 */
fun androidx.recyclerview.widget.RecyclerView.ViewHolder.bindClick(onClick: (Int) -> Unit) =
    util.DistanceFormatter.bindItemClick(this, onClick)
