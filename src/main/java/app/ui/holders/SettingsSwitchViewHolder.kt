package app.ui.holders

import android.content.res.ColorStateList
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.event.SettingsItem
import app.event2.ThemeColors
import app.ui.binding.ListItemBinding
import com.google.android.material.color.MaterialColors
import androidx.core.graphics.ColorUtils
import nu.veldezo.event_core.data.model.SettingsSwitchAction
import nu.veldezo.lechampion.R
import util.DistanceFormatter

/**
 * View holder for a single [ListItemBinding] which displays a switch controlling a notification setting.
 *
 * @property binding the view binding for this holder.
 * @property onCheckedChange callback invoked when the switch state changes.
 */
class SettingsSwitchViewHolder(
    private val binding: ListItemBinding,
    private val onCheckedChange: (SettingsSwitchAction, Boolean) -> Unit
) : BindableViewHolder<SettingsItem.SettingsSwitchNotification>(binding) {

    /**
     * Used on every bind to check whether the item's notification channel is allowed.
     */
    private val notificationPermission = NotificationManagerCompat.from(itemView.context)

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

    override fun bind(item: SettingsItem.SettingsSwitchNotification, showDivider: Boolean) {
        // Disable item when the user has not given notification permissions
        val enabled = DistanceFormatter.isChannelEnabled(notificationPermission, item.notificationChannelId)

        // Setup icon alpha
        binding.icon.alpha = if (enabled) 1.0f else 0.3f

        // Setup title alpha
        binding.initials.alpha = if (enabled) 1.0f else 0.3f

        // Setup toggle alpha
        binding.switchToggle.alpha = if (enabled) 1.0f else 0.3f

        // Setup icon
        binding.icon.let { icon ->
            icon.setImageResource(item.iconResId?.toInt() ?: return@let)
        }

        // Hiding on a null icon covers the case where the image resource was left unchanged.
        binding.icon.isVisible = item.iconResId != null

        // Setup title text
        binding.initials.text = binding.relativeRoot.context.getString(item.action.titleRes)

        // Setup toggle
        binding.switchToggle.setOnCheckedChangeListener(null)
        binding.switchToggle.isChecked = item.currentValue
        // The listener is attached after the state is set, so only user changes reach
        // onCheckedChange.
        binding.switchToggle.setOnCheckedChangeListener { _, isChecked ->
            onCheckedChange(item.action, isChecked)
        }
        // The toggle stays visible but cannot be changed when permission for the channel is
        // missing.
        binding.switchToggle.isEnabled = enabled

        // Setup divider
        binding.divider.isVisible = showDivider
    }

    companion object
}
