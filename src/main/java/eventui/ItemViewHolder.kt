/*
 * Base holder built from a binding root. getItemView supplies the view SwipeCallback moves, or
 * null to skip it.
 */
package eventui

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import androidx.viewbinding.ViewBinding

abstract class ItemViewHolder(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {

    abstract fun getItemView(): View?
}
