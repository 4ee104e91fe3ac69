package app.ui.holders

import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.event.SettingsItem
import app.event2.ThemeColors
import app.ui.binding.ListItemBinding
import com.google.android.material.color.MaterialColors
import androidx.core.graphics.ColorUtils
import nu.veldezo.event_core.data.model.SettingsSwitchAction
import nu.veldezo.lechampion.R

/**
 * View holder for a single [ListItemBinding] which displays a switch controlling a remote setting.
 *
 * @property binding the view binding for this holder.
 * @property onCheckedChange callback invoked when the switch state changes.
 */
class ToggleViewHolder(
    private val binding: ListItemBinding,
    private val onCheckedChange: (SettingsSwitchAction, Boolean) -> Unit
) : BindableViewHolder<SettingsItem.SettingsSwitchRemote>(binding) {

    init {
        // Setup icon color
        binding.icon.imageTintList = ThemeColors.iconTint()

        // Toggle thumb
        binding.switchToggle.thumbTintList = ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_checked),
                intArrayOf(-android.R.attr.state_checked)
            ),
            intArrayOf(
                ThemeColors.accentColor(),
                MaterialColors.getColor(binding.relativeRoot, R.attr.colorOnBackground)
            )
        )

        // Toggle track (translucent accent when checked)
        binding.switchToggle.trackTintList = ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_checked),
                intArrayOf(-android.R.attr.state_checked)
            ),
            intArrayOf(
                ColorUtils.setAlphaComponent(ThemeColors.accentColor(), 130),
                ContextCompat.getColor(binding.relativeRoot.context, R.color.color_on_background_12)
            )
        )
    }

    override fun bind(item: SettingsItem.SettingsSwitchRemote, showDivider: Boolean) {

        // Setup icon
        binding.icon.let { icon ->
            icon.setImageResource(item.iconResId?.toInt() ?: return@let)
        }
        // Rows without an icon hide it so recycled rows don't show a stale image.
        binding.icon.isVisible = item.iconResId != null

        // Setup title text
        binding.initials.text = binding.relativeRoot.context.getString(item.action.titleRes)

        // Setup toggle
        binding.switchToggle.setOnCheckedChangeListener(null)
        binding.switchToggle.isChecked = item.currentValue
        // Attached last so only user toggles invoke onCheckedChange with this item's action.
        binding.switchToggle.setOnCheckedChangeListener { _, isChecked ->
            onCheckedChange(item.action, isChecked)
        }

        // Setup divider
        binding.divider.isVisible = showDivider
    }

    companion object
}
