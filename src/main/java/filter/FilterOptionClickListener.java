/*
 * Reports a button-style filter click by passing the option's key and the screen type fixed at
 * construction to the holder's onValueChanged. It changes no views itself.
 */
package filter;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;

import nu.veldezo.event_core.data.model.FilterOption;
import nu.veldezo.event_core.data.model.FilterScreenType;

public final class FilterOptionClickListener implements View.OnClickListener {
    public final ButtonFilterViewHolder owner;
    public final FilterOption filterOption;
    public final FilterScreenType screenType;

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        ButtonFilterViewHolder this$0 = this.owner;
        FilterOption filterOption = this.filterOption;
        FilterScreenType screenType = this.screenType;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this$0, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(filterOption, "$filterOption");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(screenType, "$screenType");
        // Every click on this listener sends the same key and screen type pair, because both are
        // captured when the listener is created.
        this$0.onValueChanged.invoke(filterOption.key, screenType);
    }

    public FilterOptionClickListener(ButtonFilterViewHolder owner, FilterOption filterOption, FilterScreenType screenType) {
        this.owner = owner;
        this.filterOption = filterOption;
        this.screenType = screenType;
    }
}
