package app.ui.holders

import app.event.SettingsItem
import nu.veldezo.event_core.databinding.SpaceBinding

/**
 * View holder for a single [SpaceBinding].
 *
 * Used for spacing between settings sections.
 *
 * @property binding the view binding for this holder.
 */
class EmptyViewHolder(
    binding: SpaceBinding
) : BindableViewHolder<SettingsItem.SettingsSeparator>(binding) {

    /**
     * Nothing to bind; the item only occupies space, and showDivider is ignored.
     */
    override fun bind(item: SettingsItem.SettingsSeparator, showDivider: Boolean) {
    }

    companion object
}
