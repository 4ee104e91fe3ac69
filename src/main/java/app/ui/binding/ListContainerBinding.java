/*
 * Wraps a root LinearLayout and a RecyclerView in final fields set by the constructor, and returns
 * the LinearLayout as the binding root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ListContainerBinding implements ViewBinding {
    public final RecyclerView recyclerView;

    public final LinearLayout rootLayout;

    public ListContainerBinding(LinearLayout rootLayout, RecyclerView recyclerView) {
      this.rootLayout = rootLayout;
      this.recyclerView = recyclerView;
    }

    @Override
    public final View getRoot() {
        return this.rootLayout;
    }
}
