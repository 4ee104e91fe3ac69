/*
 * Builds RecyclerView rows that show an indeterminate progress bar tinted by ThemeColors. The
 * companion's invoke and Factory.create both go through createViewHolder.
 */
package app.ui.loading

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.recyclerview.widget.RecyclerView

import app.binding.LoadingBinding

import app.event2.ThemeColors

class LoadingViewHolder(binding: LoadingBinding) :
    RecyclerView.ViewHolder(binding.root) {

    companion object {
        /**
         * One stateless Factory that every call to invoke shares.
         */
        val factory = Factory()

        /** A loading row for [parent]. */
        operator fun invoke(parent: ViewGroup): LoadingViewHolder = factory.createViewHolder(parent)
    }

    class Factory {
        fun createViewHolder(parent: ViewGroup): LoadingViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            // The binding is inflated with the parent's layout params but not attached, since
            // RecyclerView adds row views itself.
            val binding = LoadingBinding.inflate(layoutInflater, parent, false)

            (binding.progressBar as ProgressBar).indeterminateTintList = ThemeColors.progressTint()

            return LoadingViewHolder(binding)
        }

        fun create(parent: ViewGroup): LoadingViewHolder = createViewHolder(parent)
    }
}
