/*
 * Shows unit-setting groups in a RecyclerView, each row being a title over a vertical list of
 * choices, with a check on the one currently stored. onCreateViewHolder inflates the container and
 * wraps its title and unit container in a RoleToggleBinding. It pairs that binding with a
 * UnitSelectLambda, which saves through onUnitSelected and then redraws the row. onBindViewHolder
 * rebuilds the choice views on every bind. It decides which choice is checked by reading stored
 * preferences, and falls back to a locale-based default for speed and temperature. items is a
 * public mutable list that UnitItemDiffCallback reads as the old list.
 */
package app.action

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.event.SettingsItem
import app.event.UnitType
import app.prefs.AppPreferences
import app.ui.binding.RoleToggleBinding
import app.ui.holders.SelectableClickHandler
import app.ui.holders.SelectableViewHolder
import util.bindClickListener
import nu.veldezo.event_core.data.model.UnitDistance
import nu.veldezo.event_core.data.model.UnitSpeed
import nu.veldezo.event_core.data.model.UnitTemperature
import nu.veldezo.event_core.feature.settings.units.SettingsUnitsFragment
import nu.veldezo.lechampion.R
import java.util.Locale

class UnitSettingsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Every adapter instance hands selections to the same
     * SettingsUnitsFragment.UnitPreferenceSaver object.
     */
    val onUnitSelected: (UnitType) -> Unit = SettingsUnitsFragment.UnitPreferenceSaver
    val items = mutableListOf<SettingsItem.SettingsUnit>()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // The select callback captures this adapter so that a pick can both save and redraw
        // through it.
        val onSelect = UnitSelectLambda(this)
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_settings_unit_container, parent, false)
        val layout = view as LinearLayout
        // A missing child view fails at once, with the resource name of the absent ID in the
        // message.
        val title = ViewBindings.findChildViewById<TextView>(view, R.id.title)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.title))
        val unitContainer = ViewBindings.findChildViewById<LinearLayout>(view, R.id.unitContainer)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.unitContainer))

        // onBindViewHolder casts supporterToggle to TextView and volunteerToggle to LinearLayout,
        // so these arguments must keep receiving the title and the unit container in this order.
        return SelectableViewHolder(
            binding = RoleToggleBinding(layout, layout, title as View, unitContainer, 2),
            onSelect = onSelect
        )
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // Assumes every holder is a SelectableViewHolder; any other holder type throws
        // ClassCastException here.
        with(holder as SelectableViewHolder) {
            val item = items[position]
            val context = binding.asLinearLayout().context
            val inflater = LayoutInflater.from(context)

            (binding.supporterToggle as TextView).text = context.getString(item.title)
            (binding.volunteerToggle as LinearLayout).removeAllViews()

            // Choice views are cleared and re-inflated on each bind, so a recycled row never keeps
            // another group's choices or a stale check mark.
            item.items.forEachIndexed { index, unit ->
                val view = inflater.inflate(
                    R.layout.item_settings_unit,
                    binding.volunteerToggle as LinearLayout,
                    false
                )

                (binding.volunteerToggle as LinearLayout).addView(view)

                val check = ViewBindings.findChildViewById<ImageView>(view, R.id.check)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.check))
                val root = view as RelativeLayout
                val divider = ViewBindings.findChildViewById<View>(view, R.id.divider)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.divider))
                val title = ViewBindings.findChildViewById<TextView>(view, R.id.title)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.title))

                title.text = context.getString(unit.nameRes)
                // Only the last choice hides its divider; with three choices, indices 0 and 1 show
                // it and index 2 does not.
                divider.isVisible = index != item.items.size - 1

                // A tap anywhere on the choice row goes to SelectableClickHandler with this holder
                // and this choice.
                bindClickListener(root, SelectableClickHandler(this, unit))

                // A choice is checked when it equals the stored unit; distance reads
                // AppPreferences.unitDistance, while speed and temperature read raw preference
                // strings.
                check.isVisible = when (unit.type) {
                    is UnitDistance -> unit.type == AppPreferences.unitDistance

                    is UnitSpeed -> {
                        val preferences = AppPreferences.defaultPreferences
                        // The country is lowercased so that "US" matches "us"; on a gb device with
                        // nothing saved, MILES_PER_HOUR is checked.
                        val country = Locale.getDefault().country.lowercase(Locale.ROOT)
                        // Countries that default to miles per hour
                        val imperial = listOf("us", "gb", "lr", "mm").any { it == country }
                        val saved = preferences.getString(
                            "unit_speed",
                            (if (imperial) UnitSpeed.MILES_PER_HOUR else UnitSpeed.KILOMETERS_PER_HOUR).name
                        )
                        // first throws NoSuchElementException if the stored name matches no
                        // UnitSpeed constant.
                        unit.type == UnitSpeed.values().first { it.name == saved }
                    }

                    else -> {
                        // Any type other than distance or speed is treated as temperature, with
                        // its own country list; in us with nothing saved, FAHRENHEIT is checked,
                        // and elsewhere CELSIUS is.
                        val preferences = AppPreferences.defaultPreferences
                        val country = Locale.getDefault().country.lowercase(Locale.ROOT)
                        // Countries that default to Fahrenheit
                        val imperial = listOf("us", "bs", "lr", "ky", "pw", "fm", "mh").any { it == country }
                        val saved = preferences.getString(
                            "unit_temperature",
                            (if (imperial) UnitTemperature.FAHRENHEIT else UnitTemperature.CELSIUS).name
                        )
                        // As with speed, a stored name that matches no UnitTemperature constant
                        // makes first throw.
                        unit.type == UnitTemperature.values().first { it.name == saved }
                    }
                }
            }
        }
    }

    override fun getItemCount() = items.size
}
