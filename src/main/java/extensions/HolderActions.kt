package extensions

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A click on the holder's item calls [onAction] with the holder's adapter position. */
fun RecyclerView.ViewHolder.bindAction(onAction: (Any) -> Unit) = bindButtonAction(itemView, onAction)

/** A click on [button] calls [onAction] with the holder's adapter position. */
fun RecyclerView.ViewHolder.bindButtonAction(button: View, onAction: (Any) -> Unit) {
    button.setOnClickListener {
        val position = bindingAdapterPosition
        if (position != RecyclerView.NO_POSITION) onAction(position)
    }
}
