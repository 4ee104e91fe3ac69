package extensions

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import util.DistanceFormatter
import util.bindViewClick

/**
 * A click on the holder's item calls [onAction] with the holder's adapter position.
 */
fun RecyclerView.ViewHolder.bindAction(onAction: (Any) -> Unit) = DistanceFormatter.bindItemClick(this, onAction)

/**
 * A click on [button] calls [onAction] with the holder's adapter position.
 */
fun RecyclerView.ViewHolder.bindButtonAction(button: View, onAction: (Any) -> Unit) = bindViewClick(button, onAction)
