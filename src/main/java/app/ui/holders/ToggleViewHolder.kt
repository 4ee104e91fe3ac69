package app.ui.holders

import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.event.SettingsItem
import app.event2.ThemeColors
import app.ui.binding.ListItemBinding
import app.util.ColorResolver
import b0.d_2
import nu.veldezo.event_core.data.model.SettingsSwitchAction
import nu.veldezo.lechampion.R

/**
 * View holder for a single [ListItemBinding] which displays a switch controlling a remote setting.
 *
 * @property binding the view binding for this holder.
 * @property onCheckedChange callback invoked when the switch state changes.
 */
class ToggleViewHolder private constructor(
    private val binding: ListItemBinding,
    private val onCheckedChange: (SettingsSwitchAction, Boolean) -> Unit
) : BindableViewHolder<SettingsItem.SettingsSwitchRemote>(binding) {

    init {
        // Setup icon color
        binding.icon.imageTintList = ThemeColors.iconTint()

        // Toggle thumb
        binding.toggle.thumbTintList = ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_checked),
                intArrayOf(-android.R.attr.state_checked)
            ),
            intArrayOf(
                ThemeColors.accentColor(),
                ColorResolver.resolve(binding.relativeRoot, R.attr.colorOnBackground)
            )
        )

        // Toggle track (translucent accent when checked)
        binding.toggle.trackTintList = ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_checked),
                intArrayOf(-android.R.attr.state_checked)
            ),
            intArrayOf(
                d_2.e(ThemeColors.accentColor(), 130),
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
        binding.initials.text = binding.relativeRoot.context.getString(item.action.getTitleRes())

        // Setup toggle
        binding.toggle.setOnCheckedChangeListener(null)
        binding.toggle.isChecked = item.currentValue
        // Attached last so only user toggles invoke onCheckedChange with this item's action.
        binding.toggle.setOnCheckedChangeListener { _, isChecked ->
            onCheckedChange(item.action, isChecked)
        }

        // Setup divider
        binding.divider.isVisible = showDivider
    }

    companion object
}
