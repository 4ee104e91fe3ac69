package app.ui.holders

import app.event.SettingsItem
import app.ui.binding.TextPairBinding

/**
 * View holder for a single [TextPairBinding].
 *
 * @property binding the view binding for this holder.
 */
class TextViewHolder(
    private val binding: TextPairBinding
) : BindableViewHolder<SettingsItem.SettingsHeader>(binding) {

    /**
     * The title resource is rendered into secondText, using firstText only for its context.
     */
    override fun bind(item: SettingsItem.SettingsHeader, showDivider: Boolean) {
        binding.secondText.text = binding.firstText.context.getString(item.title)
    }

    companion object
}
