package listeners

import android.view.MenuItem
import androidx.appcompat.widget.PopupMenu
import nu.veldezo.event_core.feature.settings.editprofile.country.SettingsEditProfileCountryFragment

/**
 * The country picker's menu: an item's id is its position in the fragment's countries, and a click
 * selects that country. [kind] is the picker's number (20, the edit profile country screen).
 */
class MenuClickListener(
    private val fragment: SettingsEditProfileCountryFragment,
    private val kind: Int,
) : PopupMenu.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // The item id indexes the countries list, so ids must match positions or this throws.
        fragment.viewModel.selectedCountry.value = fragment.countries[item.itemId]
        // Marks the click as handled.
        return true
    }
}
