package eventui

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import u1.a_2

/**
 * The item view comes from the binding, while getItemView picks the view that swipe moves and
 * raises; null disables those effects.
 */
abstract class ItemViewHolder(binding: a_2) : RecyclerView.b0_2(binding.b()) {

    abstract fun getItemView(): View?
}
