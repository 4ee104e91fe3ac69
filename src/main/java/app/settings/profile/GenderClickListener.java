/*
 * Click handler for the gender edit screen, built around one fragment instance. The back path asks
 * the fragment's navigation controller to pop the back stack. The menu path builds a popup
 * anchored on the tapped view and fills it from the fragment's genderOptions list. When an item is
 * chosen, it passes the matching Gender to the fragment's view model. Menu item ids are list
 * indexes, so the selection callback depends on genderOptions keeping the same order while the
 * menu is open.
 */
package app.settings.profile;

import android.content.Context;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import app.extensions.ExtensionsKt;

import kotlin.collections.CollectionsKt;

import java.util.Iterator;


import androidx.navigation.fragment.NavHostFragment;

import nu.veldezo.event_core.feature.settings.editprofile.gender.SettingsEditProfileGenderFragment;
import nu.veldezo.shared.data.model.Gender;

import kotlin.reflect.KProperty;

import kotlin.jvm.internal.Intrinsics;

public final class GenderClickListener implements View.OnClickListener {

    // 0 handles the back button, anything else opens the gender menu
    public final int kind;

    public final SettingsEditProfileGenderFragment fragment;

    public GenderClickListener(SettingsEditProfileGenderFragment settingsEditProfileGenderFragment, int kind) {
        this.kind = kind;
        this.fragment = settingsEditProfileGenderFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int kind = this.kind;
        SettingsEditProfileGenderFragment settingsEditProfileGenderFragment = this.fragment;
        switch (kind) {
            case 0:
                KProperty<Object>[] properties = SettingsEditProfileGenderFragment.bindingProperties;
                Intrinsics.checkNotNullParameter(settingsEditProfileGenderFragment, "this$0");
                NavHostFragment.findNavController(settingsEditProfileGenderFragment).popBackStack();
                break;
            default:
                final KProperty<Object>[] menuProperties = SettingsEditProfileGenderFragment.bindingProperties;
                Intrinsics.checkNotNullParameter(settingsEditProfileGenderFragment, "this$0");
                PopupMenu popupMenu = new PopupMenu(settingsEditProfileGenderFragment.requireContext(), view);
                Iterator<Gender> it = settingsEditProfileGenderFragment.genderOptions.iterator();
                // Counter used both as item id and as menu order, starting at 0 so that an id
                // equals the option's index; for options [A, B, C] the ids are 0, 1 and 2.
                int itemId = 0;
                while (it.hasNext()) {
                    Gender gender = it.next();
                    int nextItemId = itemId + 1;
                    // Guards against the counter wrapping negative past Integer.MAX_VALUE, since a
                    // negative id could no longer index genderOptions.
                    if (itemId < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    Menu menu = popupMenu.getMenu();
                    Context context = settingsEditProfileGenderFragment.requireContext();
                    String title = settingsEditProfileGenderFragment.getString(gender.getTranslatedName());
                    Intrinsics.checkNotNullExpressionValue(title, "getString(gender.translatedName)");
                    // All items share group 0, and passing itemId as the order keeps menu entries
                    // in list order.
                    menu.add(0, itemId, itemId, ExtensionsKt.createStyledText(context, title));
                    itemId = nextItemId;
                }
                // Maps the clicked id back through genderOptions.get, so tapping id 1 in the
                // example sets B; returning true marks the click as consumed.
                popupMenu.setOnMenuItemClickListener(item -> { settingsEditProfileGenderFragment.getViewModel().setGender(settingsEditProfileGenderFragment.genderOptions.get(item.getItemId())); return true; });
                popupMenu.show();
                break;
        }
    }
}
