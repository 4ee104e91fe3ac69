package app.menu;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;
import androidx.lifecycle.ViewModelProvider;

import nu.veldezo.event_core.feature.settings.appearance.SettingsAppearanceFragment;
import nu.veldezo.event_core.feature.settings.appearance.SettingsAppearanceViewModel;

/**
 * Menu item clicks of the settings popup menus; action picks the handler and target is the
 * fragment that handler casts to.
 */
public final class MenuItemClickDispatcher implements PopupMenu.OnMenuItemClickListener {
    public final Object target;
    public final int action;

    public MenuItemClickDispatcher(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Only action 19 is handled; any other action reports the click as not consumed.
        switch (action) {
            case 19: {
                // The appearance menu: each item's id is its index in the fragment's appearances,
                // and the chosen one is stored (and applied) through the view model.
                SettingsAppearanceFragment fragment = (SettingsAppearanceFragment) target;
                // The fragment-scoped provider returns the existing view model while the fragment
                // lives. An item id outside the appearances array throws.
                new ViewModelProvider(fragment).get(SettingsAppearanceViewModel.class)
                        .getAppearanceMutable().setValue(fragment.appearances[item.getItemId()]);
                // True marks the click as consumed.
                return true;
            }
            default:
                return false;
        }
    }
}
