/*
 * Binds a settings row showing an action's title, its current value as subtitle and an optional
 * divider, and forwards clicks to onClick when it is given.
 */
package app.ui.holders

import android.widget.TextView
import androidx.core.view.isVisible
import app.event.SettingsItem
import app.ui.binding.SliderItemHolder
import util.DistanceFormatter

class TitledViewHolder(
    private val binding: SliderItemHolder,
    onClick: ((Any?) -> Unit)?
) : BindableViewHolder<SettingsItem.SettingsValueButton>(binding) {

    init {
        // Forward item clicks to onClick
        onClick?.let { DistanceFormatter.bindItemClick(this, it) }
    }

    override fun bind(item: SettingsItem.SettingsValueButton, showDivider: Boolean) {
        // The value line below casts subtitleText to TextView, which throws for any other view
        // type.
        binding.titleText.text = binding.relativeRoot.context.getString(item.action.titleRes)
        (binding.subtitleText as TextView).text = item.value
        binding.divider.isVisible = showDivider
    }

    companion object
}
