/*
 * Holds a RecyclerView and the FrameLayout that contains it; getRoot returns the FrameLayout as
 * the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class RecyclerBinding implements ViewBinding {
    public final FrameLayout container;
    public final RecyclerView list;

    public RecyclerBinding(FrameLayout container, RecyclerView list) {
        this.container = container;
        this.list = list;
    }

    @Override
    public final View getRoot() {
        return this.container;
    }
}
