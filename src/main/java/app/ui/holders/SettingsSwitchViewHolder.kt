package app.ui.holders

import android.content.res.ColorStateList
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.event.SettingsItem
import app.event2.ThemeColors
import app.ui.binding.ListItemBinding
import app.util.ColorResolver
import b0.d_2
import nu.veldezo.event_core.data.model.SettingsSwitchAction
import nu.veldezo.lechampion.R
import rd.x0_2

/**
 * View holder for a single [ListItemBinding] which displays a switch controlling a notification setting.
 *
 * @property binding the view binding for this holder.
 * @property onCheckedChange callback invoked when the switch state changes.
 */
class SettingsSwitchViewHolder private constructor(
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

    override fun bind(item: SettingsItem.SettingsSwitchNotification, showDivider: Boolean) {
        // Disable item when the user has not given notification permissions
        val enabled = x0_2.j(notificationPermission, item.notificationChannelId)

        // Setup icon alpha
        binding.icon.alpha = if (enabled) 1.0f else 0.3f

        // Setup title alpha
        binding.initials.alpha = if (enabled) 1.0f else 0.3f

        // Setup toggle alpha
        binding.toggle.alpha = if (enabled) 1.0f else 0.3f

        // Setup icon
        binding.icon.let { icon ->
            icon.setImageResource(item.iconResId?.toInt() ?: return@let)
        }

        // Hiding on a null icon covers the case where the image resource was left unchanged.
        binding.icon.isVisible = item.iconResId != null

        // Setup title text
        binding.initials.text = binding.relativeRoot.context.getString(item.action.getTitleRes())

        // Setup toggle
        binding.toggle.setOnCheckedChangeListener(null)
        binding.toggle.isChecked = item.currentValue
        // The listener is attached after the state is set, so only user changes reach
        // onCheckedChange.
        binding.toggle.setOnCheckedChangeListener { _, isChecked ->
            onCheckedChange(item.action, isChecked)
        }
        // The toggle stays visible but cannot be changed when permission for the channel is
        // missing.
        binding.toggle.isEnabled = enabled

        // Setup divider
        binding.divider.isVisible = showDivider
    }

    companion object
}
