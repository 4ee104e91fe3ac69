package app.ui.holders

import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.core.view.isVisible
import app.event.SettingsItem
import app.event2.ThemeColors
import app.extensions.putPreference
import app.prefs.AppPreferences
import app.ui.binding.ListItemBinding
import com.google.android.material.color.MaterialColors
import androidx.core.graphics.ColorUtils
import nu.veldezo.lechampion.R

/**
 * View holder for a single [ListItemBinding] which displays a switch for local settings.
 *
 * @property binding the view binding for this holder.
 */
class SwitchViewHolder(
    private val binding: ListItemBinding
) : BindableViewHolder<SettingsItem.SettingsSwitchLocal>(binding) {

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

    override fun bind(item: SettingsItem.SettingsSwitchLocal, showDivider: Boolean) {
        // The icon is always hidden for local switches, whatever the item holds.
        binding.icon.isVisible = false

        // Setup title text
        binding.initials.text = binding.relativeRoot.context.getString(item.title)

        // Setup toggle listener
        binding.switchToggle.setOnCheckedChangeListener(null)
        binding.switchToggle.isChecked = item.currentValue
        // Attached after the state is set, so only the user's changes are stored under prefsKey.
        binding.switchToggle.setOnCheckedChangeListener { _, isChecked ->
            AppPreferences.defaultPreferences.edit { putPreference(item.prefsKey to isChecked) }
        }
    }

    companion object
}
