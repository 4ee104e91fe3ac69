package clicks

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A click on the holder's item calls [onClick] with the holder's adapter position. */
fun RecyclerView.ViewHolder.bindItemClick(onClick: (Int) -> Unit) = bindViewClick(itemView, onClick)

/** A click on [view] calls [onClick] with the holder's adapter position. */
fun RecyclerView.ViewHolder.bindViewClick(view: View, onClick: (Int) -> Unit) {
    view.setOnClickListener {
        val position = bindingAdapterPosition
        if (position != RecyclerView.NO_POSITION) onClick(position)
    }
}
