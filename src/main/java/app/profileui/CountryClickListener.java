/*
 * Handles two kinds of click on the country edit screen, chosen by the index given at
 * construction. Index 0 goes back in navigation. Any other index opens a popup menu anchored at
 * the clicked view that lists every country in the fragment's countries list by name. Each menu
 * item's id and order equal that country's position in the list.
 */
package app.profileui;

import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import app.extensions.ExtensionsKt;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import app.country.Country;

import listeners.MenuClickListener;


import nu.veldezo.event_core.feature.settings.editprofile.country.SettingsEditProfileCountryFragment;

import kotlin.reflect.KProperty;

public final class CountryClickListener implements View.OnClickListener {
    public final int index;
    public final SettingsEditProfileCountryFragment fragment;

    public CountryClickListener(SettingsEditProfileCountryFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View it) {
        switch (index) {
            case 0: {
                SettingsEditProfileCountryFragment this$0 = this.fragment;
                KProperty<Object>[] properties = SettingsEditProfileCountryFragment.bindingProperties;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                this$0.getNavigator().popBackStack();
                return;
            }
            default: {
                SettingsEditProfileCountryFragment this$0 = this.fragment;
                KProperty<Object>[] properties = SettingsEditProfileCountryFragment.bindingProperties;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                PopupMenu pop = new PopupMenu(this$0.requireContext(), it);
                int position = 0;
                for (Object obj : this$0.countries) {
                    int nextPosition = position + 1;
                    // position turns negative only after integer overflow, past Integer.MAX_VALUE
                    // countries, and that case is reported as an index overflow instead of adding
                    // an item with a wrong id.
                    if (position < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    // Every item goes into group 0, and createStyledText turns each country name
                    // into the item title using the fragment's context.
                    pop.getMenu().add(0, position, position, ExtensionsKt.createStyledText(this$0.requireContext(), ((Country) obj).getName()));
                    position = nextPosition;
                }
                pop.show();
                pop.setOnMenuItemClickListener(new MenuClickListener(this$0, 20));
                return;
            }
        }
    }
}
