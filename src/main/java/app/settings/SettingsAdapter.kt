/*
 * Renders a list of SettingsItem values in a RecyclerView, with one row layout per item subclass.
 * getItemViewType maps each item to a SettingsType ordinal, and onCreateViewHolder turns that
 * ordinal into a holder whose child views are looked up by ID. onBindViewHolder then hands each
 * holder its item and a flag telling whether more rows of the same section follow. Holders report
 * clicks by adapter position to the small handler classes, which read currentList at click time
 * and forward the resulting action to onButtonClick or onSwitchClick.
 */
package app.settings

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.holders.AvatarViewHolder
import app.ui.holders.BindableViewHolder
import app.ui.holders.EmptyViewHolder
import app.ui.holders.IconViewHolder
import app.ui.holders.SettingsSwitchViewHolder
import app.ui.holders.SwitchViewHolder
import app.ui.holders.TextViewHolder
import app.ui.holders.TitledViewHolder
import app.ui.holders.ToggleViewHolder
import com.github.lzyzsd.circleprogress.DonutProgress
import app.ui.binding.ListItemBinding
import app.ui.binding.SliderItemHolder
import nu.veldezo.event_core.databinding.SpaceBinding
import app.ui.binding.TextPairBinding
import java.util.Objects
import nu.veldezo.event_core.data.model.SettingsButtonAction
import app.event.SettingsItem
import nu.veldezo.event_core.data.model.SettingsSwitchAction
import nu.veldezo.event_core.data.model.SettingsType
import nu.veldezo.lechampion.R

/**
 * onButtonClick receives actions from button, value-button and image rows; onSwitchClick is
 * optional, and when it is null, switch changes reach no one.
 */
class SettingsAdapter(
    val onButtonClick: (SettingsButtonAction) -> Unit,
    val onSwitchClick: ((SettingsSwitchAction, Boolean) -> Unit)? = null,
) : ListAdapter<SettingsItem, RecyclerView.ViewHolder>(DIFF_CALLBACK) {
    /**
     * Checks the item's subclass in a fixed order and returns the matching SettingsType ordinal;
     * onCreateViewHolder compares against the same ordinals, so both must change together when a
     * type is added.
     */
    override fun getItemViewType(position: Int): Int {
        if (getItem(position) is SettingsItem.SettingsImage) {
            return SettingsType.IMAGE.ordinal
        }
        if (getItem(position) is SettingsItem.SettingsHeader) {
            return SettingsType.HEADER.ordinal
        }
        if (getItem(position) is SettingsItem.SettingsSeparator) {
            return SettingsType.SPACE.ordinal
        }
        if (getItem(position) is SettingsItem.SettingsButton) {
            return SettingsType.BUTTON.ordinal
        }
        if (getItem(position) is SettingsItem.SettingsSwitchLocal) {
            return SettingsType.SWITCH_LOCAL.ordinal
        }
        if (getItem(position) is SettingsItem.SettingsSwitchRemote) {
            return SettingsType.SWITCH_REMOTE.ordinal
        }
        if (getItem(position) is SettingsItem.SettingsSwitchNotification) {
            return SettingsType.SWITCH_NOTIFICATION.ordinal
        }
        // Items of any other subclass fall back to view type 0, which onCreateViewHolder resolves
        // through whichever branch that ordinal matches.
        return if (getItem(position) is SettingsItem.SettingsValueButton) SettingsType.VALUE_BUTTON.ordinal else 0
    }

    /**
     * Every holder from onCreateViewHolder is cast to BindableViewHolder, so a holder of another
     * class throws ClassCastException here.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // getOrNull returns null past the last position, so the final row is always treated as
        // ending its section.
        val nextItem = currentList.getOrNull(position + 1)
        // True only when another row follows and it is neither a header nor a separator; with
        // Header, Button A, Button B, Separator, A gets true and B gets false.
        val notAtEndOfSection =
            !(nextItem == null || nextItem is SettingsItem.SettingsHeader || nextItem is SettingsItem.SettingsSeparator)
        (holder as BindableViewHolder<SettingsItem>).bind(
            getItem(position),
            notAtEndOfSection
        )
    }

    /**
     * Inflates each layout without attaching it to the parent, since RecyclerView attaches rows
     * itself. Image, button and value-button rows resolve each child by ID and throw
     * NullPointerException naming the missing one; the three switch kinds share the layout from
     * ListItemBinding.inflateSwitchItem.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == SettingsType.IMAGE.ordinal) {
            // One handler is created per holder; it ignores the position it gets and always sends
            // SettingsButtonAction.IMAGE.
            val imageClickHandler = ImageClickHandler(this)
            val view = android.view.LayoutInflater.from(parent.context).inflate(
                R.layout.item_settings_image,
                parent, false
            )
            // Id of the child view that could not be found, reported when binding fails
            var missingId = R.id.background
            // Lookups run in the order background, image, imageContainer, initials, progress;
            // missingId is advanced before each one, so the exception names the view that came
            // back null.
            val background = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.background) as ImageView?
            if (background != null) {
                missingId = R.id.image
                val image = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.image) as ImageView?
                if (image != null) {
                    missingId = R.id.imageContainer
                    val imageContainer = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.imageContainer) as CardView?
                    if (imageContainer != null) {
                        missingId = R.id.initials
                        val initials = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.initials) as TextView?
                        if (initials != null) {
                            missingId = R.id.progress
                            val progress = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.progress) as DonutProgress?
                            if (progress != null) {
                                // The inflated root must be a ConstraintLayout, or this cast
                                // throws ClassCastException.
                                val binding = ListItemBinding(
                                    view as ConstraintLayout, background, image,
                                    imageContainer, initials, progress, 4
                                )
                                // The holder's click value is cast to Int and treated as the
                                // adapter position.
                                return AvatarViewHolder(binding) { imageClickHandler(it as Int) }
                            }
                        }
                    }
                }
            }
            // Reached only when a lookup returned null; getResourceName turns the ID into its full
            // resource name for the message.
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
        if (viewType == SettingsType.HEADER.ordinal) {
            val headerView = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_settings_header, parent, false)
            // Throws NullPointerException with the message rootView if inflation gave null.
            Objects.requireNonNull(headerView, "rootView")
            // The header layout's root is itself the text view, so the same view fills both fields
            // of TextPairBinding.
            val headerText = headerView as TextView
            val headerBinding = TextPairBinding(headerText, headerText, 1)
            return TextViewHolder(headerBinding)
        }
        if (viewType == SettingsType.SPACE.ordinal) {
            val spaceView = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_settings_space, parent, false)
            Objects.requireNonNull(spaceView, "rootView")
            // The space row wraps the inflated root and needs no child lookups.
            val spaceBinding = SpaceBinding(spaceView)
            return EmptyViewHolder(spaceBinding)
        }
        if (viewType == SettingsType.BUTTON.ordinal) {
            // Resolves the clicked position to its SettingsButton and forwards that item's action.
            val buttonClickHandler = ButtonClickHandler(this)
            val view = android.view.LayoutInflater.from(parent.context).inflate(
                R.layout.item_settings_button,
                parent,
                false,
            )
            // Unlike the image branch, missingId changes only after a lookup fails; it starts at
            // title because a null title is the one failure with no else branch of its own.
            var missingId = R.id.title
            val arrow = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.arrow) as ImageView?
            if (arrow != null) {
                // The root must be a RelativeLayout; it fills two parameters of SliderItemHolder.
                val layout = view as RelativeLayout
                val divider = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.divider)
                if (divider != null) {
                    val icon = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.icon) as ImageView?
                    if (icon != null) {
                        val title = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.title) as TextView?
                        if (title != null) {
                            return IconViewHolder(
                                SliderItemHolder(layout, arrow, layout, divider, icon, title),
                                { buttonClickHandler(it as Int) },
                            )
                        }
                    } else {
                        missingId = R.id.icon
                    }
                } else {
                    missingId = R.id.divider
                }
            } else {
                missingId = R.id.arrow
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        } else if (viewType == SettingsType.VALUE_BUTTON.ordinal) {
            // Resolves the clicked position to a SettingsValueButton instead of a SettingsButton.
            val valueButtonClickHandler =
                ValueButtonClickHandler(this)
            val view = android.view.LayoutInflater.from(parent.context).inflate(
                R.layout.item_settings_value_button,
                parent, false
            )
            // Starts at title, so a null title reports title; once title is found, it moves to
            // value before that lookup.
            var missingId = R.id.title
            val arrow = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.arrow) as ImageView?
            if (arrow != null) {
                val layout = view as RelativeLayout
                val divider = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.divider)
                if (divider != null) {
                    val title = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.title) as TextView?
                    if (title != null) {
                        missingId = R.id.value
                        val value = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.value) as TextView?
                        if (value != null) {
                            // Here the last two views are title and value, where the button row
                            // passes icon and title.
                            val valueBinding = SliderItemHolder(layout, arrow, layout, divider, title, value)
                            return TitledViewHolder(valueBinding) { valueButtonClickHandler(it as Int) }
                        }
                    }
                } else {
                    missingId = R.id.divider
                }
            } else {
                missingId = R.id.arrow
            }
            // Reached when arrow, divider, title or value is missing.
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        } else if (viewType == SettingsType.SWITCH_LOCAL.ordinal) {
            // Local switch rows get only the binding; this adapter passes them no handler.
            return SwitchViewHolder(
                ListItemBinding.inflateSwitchItem(LayoutInflater.from(parent.context), parent),
            )
        } else if (viewType == SettingsType.SWITCH_NOTIFICATION.ordinal) {
            // Notification switches forward their action and checked state through
            // NotificationSwitchHandler to onSwitchClick.
            return SettingsSwitchViewHolder(
                ListItemBinding.inflateSwitchItem(LayoutInflater.from(parent.context), parent),
                NotificationSwitchHandler(this),
            )
        } else {
            // Every other view type, including SWITCH_REMOTE and any unmatched value, gets a
            // toggle holder that forwards through LocalSwitchHandler.
            return ToggleViewHolder(
                ListItemBinding.inflateSwitchItem(LayoutInflater.from(parent.context), parent),
                LocalSwitchHandler(this),
            )
        }
    }

    companion object {
        /**
         * ListAdapter uses this callback to diff the old and new lists each time submitList is
         * called.
         */
        private val DIFF_CALLBACK: DiffUtil.ItemCallback<SettingsItem> = object : DiffUtil.ItemCallback<SettingsItem>() {
            override fun areItemsTheSame(settingsItem1: SettingsItem, settingsItem2: SettingsItem): Boolean {
                // Two items count as the same row only when equals holds, so an item whose equals
                // result changes is diffed as one removal and one insertion.
                return settingsItem1 == settingsItem2
            }

            override fun areContentsTheSame(settingsItem1: SettingsItem, settingsItem2: SettingsItem): Boolean {
                // Contents count as unchanged whenever both items share a runtime class; no field
                // values are compared.
                return settingsItem1.javaClass == settingsItem2.javaClass
            }
        }
    }
}
