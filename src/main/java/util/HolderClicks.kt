package util

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A click on the holder's item calls [onClick] with the holder's adapter position.
 */
fun RecyclerView.ViewHolder.bindItemClick(onClick: (Int) -> Unit) = DistanceFormatter.bindItemClick(this, onClick)

/**
 * Same as bindItemClick; both names make the same call.
 */
fun RecyclerView.ViewHolder.bindClickListener(onClick: (Int) -> Unit) = DistanceFormatter.bindItemClick(this, onClick)

/**
 * A click on [view] calls [onClick] with the holder's adapter position.
 */
fun RecyclerView.ViewHolder.bindViewClick(view: View, onClick: (Int) -> Unit) {
    view.setOnClickListener {
        val position = bindingAdapterPosition
        // While the holder is being removed or laid out again, its position is NO_POSITION (-1);
        // such clicks are dropped.
        if (position != RecyclerView.NO_POSITION) onClick(position)
    }
}

/**
 * Same as bindViewClick under another name.
 */
fun RecyclerView.ViewHolder.bindClickListener(view: View, onClick: (Int) -> Unit) = bindViewClick(view, onClick)
