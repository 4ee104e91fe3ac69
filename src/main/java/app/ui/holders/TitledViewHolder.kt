package app.ui.holders

import androidx.core.view.isVisible
import app.event.SettingsItem
import app.ui.binding.SliderItemHolder
import rd.x0_2

class TitledViewHolder private constructor(
    private val binding: SliderItemHolder,
    onClick: ((Any?) -> Unit)?
) : BindableViewHolder<SettingsItem.SettingsValueButton>(binding) {

    init {
        // Forward item clicks to onClick
        x0_2.o(this, onClick)
    }

    override fun bind(item: SettingsItem.SettingsValueButton, showDivider: Boolean) {
        binding.titleText.text = binding.relativeRoot.context.getString(item.action.getTitleRes())
        // The current value is shown as the subtitle under the title.
        binding.subtitleText.text = item.value
        // The divider is shown only when showDivider is true.
        binding.divider.isVisible = showDivider
    }

    companion object
}
