package app.ui.holders

import android.content.SharedPreferences
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.prefs.AppPreferences

/**
 * Base view holder for binding an item of type [T].
 *
 * @property binding the view binding for this holder.
 */
abstract class BindableViewHolder<T>(
    binding: ViewBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Shared preferences.
     */
    protected val preferences: SharedPreferences = AppPreferences.defaultPreferences

    /**
     * Binds [item] to the view holder, and update whether its divider should be visible in [showDivider].
     */
    abstract fun bind(item: T, showDivider: Boolean)
}
