/*
 * Binds a filter whose value is picked from a fixed list of text options. The field shows the
 * title of the option whose key equals the stored value, and tapping the field opens a popup menu
 * of all option titles. Picking an item reports the filter key and option key to onValueChanged
 * and writes the option's title into the field. The clear icon reports null instead. The
 * companion's create inflates the row and builds the binding by looking up each child view by id,
 * throwing with the name of the first id that is not found.
 */
package filter

import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.TextView
import nu.veldezo.event_core.data.model.FilterOption
import nu.veldezo.event_core.data.model.TextOption
import androidx.core.view.isVisible
import app.extensions.addTextChangedWatcher
import app.ui.binding.SearchFieldBinding
import nu.veldezo.lechampion.R
import nu.veldezo.event_core.feature.ranking.filter.FilterItemData
import app.event2.ThemeColors

class TextOptionFilterViewHolder(
    @JvmField val binding: SearchFieldBinding,
    @JvmField val onValueChanged: (String, String?) -> Unit,
) : FilterViewHolder<String>(binding) {

    override fun bind(data: FilterItemData) {
        val filterOption = data.filterOption
        val value = data.filterValue

        val title = filterOption.title
        binding.titleTextView.text = title ?: ""
        binding.titleContainer.isVisible = title != null

        binding.editText.apply {
            hint = filterOption.placeholder ?: ""

            // The old listener is removed first, so a row recycled from an option with a list does
            // not keep opening that popup when the new option has no options.
            setOnClickListener(null)
            filterOption.options?.let { options ->
                // Show a menu to select a value
                setOnClickListener {
                    val popup = buildPopupMenu(filterOption, options) {
                        // Update the selection hint
                        options.find { option -> option.key == it }?.title?.let {
                            setText(it)
                        }
                    }

                    popup.show()
                }
            }
        }.setText(filterOption.options?.find { it.key == value }?.title ?: "")

        binding.editText.addTextChangedWatcher {
            binding.iconImageView.isVisible = binding.editText.text.isEmpty()
            binding.clearIconImageView.isVisible = it.isNotEmpty()
        }

        binding.iconImageView.isVisible = value.isNullOrEmpty()

        binding.clearIconImageView.apply {
            imageTintList = ThemeColors.iconTint()

            setOnClickListener {
                // Reset the value
                onValueChanged(filterOption.key, null)
            }

            // Only null hides the clear icon here, while the text watcher above shows it whenever
            // the field has text.
            isVisible = data.filterValue != null
        }
    }

    /**
     * A popup of the options under the field: a pick reports the option's key as the filter's
     * value, then hands it to [onSelected].
     */
    private fun buildPopupMenu(filterOption: FilterOption, options: List<TextOption>, onSelected: (String) -> Unit) =
        PopupMenu(binding.editText.context, binding.editText).apply {
            // Each menu item's id and order are its list index, so the click handler gets the
            // option back through options[item.itemId].
            options.forEachIndexed { index, option -> menu.add(0, index, index, option.title) }
            setOnMenuItemClickListener { item ->
                val key = options[item.itemId].key
                // The key is reported before onSelected puts the matching title into the field;
                // returning true marks the click as handled.
                onValueChanged(filterOption.key, key)
                onSelected(key)
                true
            }
        }

    companion object {
        /**
         * The view is inflated with attachToRoot false, so the parent RecyclerView attaches it
         * itself.
         */
        fun create(parent: ViewGroup, onValueChanged: (String, String?) -> Unit): TextOptionFilterViewHolder {
            val view = android.view.LayoutInflater.from(parent.context).inflate(R.layout.item_filter_text_picker, parent, false)
            // Remembers the view that is looked up, to report it when missing
            var missingId = R.id.clear_icon_image_view
            // Each step records its id in missingId before the next lookup, so a null result makes
            // the exception below name that id; a layout without titleContainer fails naming
            // titleContainer.
            val clearIconImageView = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.clear_icon_image_view) as ImageView?
            if (clearIconImageView != null) {
                missingId = R.id.editText
                val editText = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.editText) as EditText?
                if (editText != null) {
                    missingId = R.id.iconImageView
                    val iconImageView = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.iconImageView) as ImageView?
                    if (iconImageView != null) {
                        missingId = R.id.info_button
                        // The info button only has to exist; it is not passed into the binding.
                        if (androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.info_button) as ImageView? != null) {
                            missingId = R.id.titleContainer
                            val titleContainer = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.titleContainer) as LinearLayout?
                            if (titleContainer != null) {
                                missingId = R.id.titleTextView
                                val titleTextView = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.titleTextView) as TextView?
                                if (titleTextView != null) {
                                    val binding = SearchFieldBinding(
                                        view as LinearLayout,
                                        clearIconImageView,
                                        editText,
                                        iconImageView,
                                        titleContainer,
                                        titleTextView,
                                        1
                                    )
                                    return TextOptionFilterViewHolder(binding, onValueChanged)
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when one of the lookups returned null; getResourceName turns the
            // recorded id into its resource name for the message.
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
    }
}
