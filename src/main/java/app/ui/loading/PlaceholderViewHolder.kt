/*
 * Holds a RecyclerView row built on LoadingBinding's root view, with an empty shared Factory.
 */
package app.ui.loading

import androidx.recyclerview.widget.RecyclerView

import app.binding.LoadingBinding

class PlaceholderViewHolder(binding: LoadingBinding) :
    RecyclerView.ViewHolder(binding.root) {

    companion object {
        val instance = Factory()
    }

    class Factory
}
