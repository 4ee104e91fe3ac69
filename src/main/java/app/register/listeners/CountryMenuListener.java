/*
 * Handles a click in a country popup menu by storing the chosen country's alpha-2 code under the
 * key country in the fragment view model's saved state. The clicked item's id is used as a
 * position in the view model's country list, so menu items must be added with ids that match list
 * positions. Both branches do the same work and differ only in the fragment class they cast to.
 */
package app.register.listeners;

import android.view.MenuItem;
import android.widget.PopupMenu;

import androidx.fragment.app.Fragment;

import java.util.Objects;

import app.auth3.AuthViewModel;
import nu.veldezo.sportid.register.MaterialRegisterFragment;
import nu.veldezo.sportid.register.VeldezoRegisterFragment;

/**
 * Country popup handler for either register fragment; type 0 expects a MaterialRegisterFragment,
 * any other type a VeldezoRegisterFragment.
 */
public final class CountryMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final int type;
    public final Fragment fragment;

    /**
     * The fragment must match the type as the class comment describes, or the cast in
     * onMenuItemClick throws ClassCastException on the first click.
     */
    public CountryMenuListener(Fragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override // android.widget.PopupMenu.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem menuItem) {
        switch (this.type) {
            case 0:
                MaterialRegisterFragment materialRegisterFragment = (MaterialRegisterFragment) this.fragment;
                MaterialRegisterFragment.Companion companion = MaterialRegisterFragment.Companion;
                AuthViewModel viewModel = materialRegisterFragment.getViewModel();
                // The item id is used directly as the list position: an item with id 2 selects the
                // third country, and that country's alpha-2 code is stored.
                String str = materialRegisterFragment.getViewModel().getCountries().get(menuItem.getItemId()).getAlpha2();
                Objects.requireNonNull(viewModel);
                viewModel.getSavedStateHandle().set("country", str);
                // Returning true tells the popup menu that the click was handled.
                return true;
            default:
                VeldezoRegisterFragment veldezoRegisterFragment = (VeldezoRegisterFragment) this.fragment;
                VeldezoRegisterFragment.Companion companion2 = VeldezoRegisterFragment.Companion;
                AuthViewModel viewModel2 = veldezoRegisterFragment.getViewModel();
                // Same lookup as the type 0 branch: the item id indexes the country list of this
                // fragment's view model.
                String str2 = veldezoRegisterFragment.getViewModel().getCountries().get(menuItem.getItemId()).getAlpha2();
                Objects.requireNonNull(viewModel2);
                viewModel2.getSavedStateHandle().set("country", str2);
                return true;
        }
    }
}
