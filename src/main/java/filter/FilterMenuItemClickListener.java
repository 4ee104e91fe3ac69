/*
 * Applies a choice made in a text-option popup menu. The clicked item is mapped back to its option
 * by position. The option's title is written into the holder's text field, and its key is reported
 * together with the filter key.
 */
package filter;

import kotlin.jvm.internal.Intrinsics;
import android.view.MenuItem;
import android.widget.PopupMenu;

import java.util.List;

import nu.veldezo.event_core.data.model.FilterOption;
import nu.veldezo.event_core.data.model.TextOption;

public final class FilterMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    /**
     * Holds the menu items in the same order as options, so an item's index here is the index of
     * its option.
     */
    public final List<MenuItem> menuItems;
    public final List<TextOption> options;
    public final TextOptionFilterViewHolder owner;
    public final FilterOption filterOption;

    @Override // android.widget.PopupMenu.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem it) {
        List menuItems = this.menuItems;
        List options = this.options;
        TextOptionFilterViewHolder this$0 = this.owner;
        FilterOption filterOption = this.filterOption;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(menuItems, "$menuItems");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(options, "$options");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this$0, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(filterOption, "$filterOption");
        // indexOf depends on that shared order. An item not in the list gives -1, and get then
        // throws IndexOutOfBoundsException.
        TextOption textOption = (TextOption) options.get(menuItems.indexOf(it));
        this$0.binding.editText.setText(textOption.title);
        this$0.onValueChanged.invoke(filterOption.key, textOption.key);
        // Returning true marks the click as handled.
        return true;
    }

    public FilterMenuItemClickListener(List<MenuItem> menuItems, List<TextOption> options, TextOptionFilterViewHolder owner, FilterOption filterOption) {
        this.menuItems = menuItems;
        this.options = options;
        this.owner = owner;
        this.filterOption = filterOption;
    }
}
