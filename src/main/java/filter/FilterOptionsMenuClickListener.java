/*
 * Opens a popup menu of text options anchored to the holder's text field and routes the choice
 * through FilterMenuItemClickListener. A new menu and item list are built on every click, with one
 * styled item per option in list order. This keeps the item list and the options list aligned by
 * index.
 */
package filter;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import java.util.ArrayList;
import java.util.List;

import app.extensions.ExtensionsKt;
import nu.veldezo.event_core.data.model.FilterOption;
import nu.veldezo.event_core.data.model.TextOption;

public final class FilterOptionsMenuClickListener implements View.OnClickListener {
    public final TextOptionFilterViewHolder owner;
    public final List<TextOption> options;
    public final FilterOption filterOption;

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        TextOptionFilterViewHolder this$0 = this.owner;
        List<TextOption> options = this.options;
        FilterOption filterOption = this.filterOption;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this$0, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(options, "$options");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(filterOption, "$filterOption");
        Context context = this$0.binding.getRoot().getContext();
        // Collects the added items in insertion order. The selection listener finds a clicked
        // item's option by its index in this list.
        ArrayList menuItems = new ArrayList();
        PopupMenu popupMenu = new PopupMenu(context, this$0.binding.editText);
        for (TextOption textOption : options) {
            Menu menu = popupMenu.getMenu();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "context");
            // Titles are styled with the holder's context, and the returned MenuItem is kept for
            // the later index lookup.
            MenuItem add = menu.add(ExtensionsKt.createStyledText(context, textOption.title));
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(add, "popupMenu.menu.add(\n    …                        )");
            menuItems.add(add);
        }
        // The same options list is passed on, so the index order seen by the selection listener
        // matches the order used to build the menu.
        popupMenu.setOnMenuItemClickListener(new FilterMenuItemClickListener(menuItems, options, this$0, filterOption));
        popupMenu.show();
    }

    public FilterOptionsMenuClickListener(TextOptionFilterViewHolder owner, List<TextOption> options, FilterOption filterOption) {
        this.owner = owner;
        this.options = options;
        this.filterOption = filterOption;
    }
}
