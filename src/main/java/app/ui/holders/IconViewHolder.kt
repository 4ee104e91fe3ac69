/*
 * Binds a settings button row: a themed icon, a title from the action's string resource and an
 * optional divider, with clicks forwarded to onClick when it is given.
 */
package app.ui.holders

import android.view.View
import android.widget.ImageView
import app.event.SettingsItem
import app.event2.ThemeColors
import app.ui.binding.SliderItemHolder
import util.DistanceFormatter

class IconViewHolder(
    private val binding: SliderItemHolder,
    onClick: ((Any?) -> Unit)?
) : BindableViewHolder<SettingsItem.SettingsButton>(binding) {

    init {
        // Forward item clicks to onClick
        onClick?.let { DistanceFormatter.bindItemClick(this, it) }
        (binding.contentView as ImageView).imageTintList = ThemeColors.iconTint()
    }

    override fun bind(item: SettingsItem.SettingsButton, showDivider: Boolean) {
        // The cast throws ClassCastException if contentView is not an ImageView.
        val iconView = binding.contentView as ImageView

        // A null icon leaves the old image in place, but the next step hides the view, so a
        // recycled holder's stale icon stays unseen.
        item.iconResId.let { icon ->
            iconView.setImageResource(icon?.toInt() ?: return@let)
        }

        item.iconResId.let { icon ->
            iconView.visibility = if (icon != null) View.VISIBLE else View.GONE
        }

        binding.titleText.text = binding.relativeRoot.context.getString(item.action.titleRes)
        binding.divider.visibility = if (showDivider) View.VISIBLE else View.GONE
    }

    companion object
}
