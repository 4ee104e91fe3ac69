/*
 * Gathers the views of one event screen layout into final fields, so code can reach them without
 * lookups. Each field is set once by the constructor and cannot change afterwards. getRoot returns
 * the outer EventSwipeRefreshLayout, which lets this object be used wherever a ViewBinding is
 * expected.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import nu.veldezo.event_core.components.EventSwipeRefreshLayout;

import androidx.viewbinding.ViewBinding;

public final class EventFragmentBinding implements ViewBinding {

    public final EventSwipeRefreshLayout swipeRefresh;
    public final AppBarLayout appBar;
    public final ImageView image;
    public final CardView cardView;
    public final ImageView secondaryImage;
    public final ConstraintLayout container;
    /**
     * Unlike the other fields, this is typed as FrameBinding rather than as a View subclass, so
     * the included layout's views are reached through that object.
     */
    public final FrameBinding includedBinding;
    public final RecyclerView recyclerView;
    public final TextView titleText;
    public final TextView subtitleText;
    public final LinearLayout actionsLayout;
    public final TextView footerText;
    public final LinearLayout leftLayout;
    public final LinearLayout rightLayout;
    /**
     * A second EventSwipeRefreshLayout, separate from swipeRefresh; no method in this class reads
     * it.
     */
    public final EventSwipeRefreshLayout emptyRefresh;

    @Override
    public final View getRoot() {
        return swipeRefresh;
    }

    /**
     * The last argument is stored as emptyRefresh, not as the root; the first argument is the one
     * returned by getRoot().
     */
    public EventFragmentBinding(EventSwipeRefreshLayout root,
                                AppBarLayout appBar,
                                ImageView imageHolder,
                                CardView imageCard,
                                ImageView secondaryImage,
                                ConstraintLayout toolbarHeader,
                                FrameBinding content,
                                RecyclerView recyclerView,
                                TextView toolbarTitle,
                                TextView toolbarSubtitle,
                                LinearLayout bottomActions,
                                TextView footerText,
                                LinearLayout leftLayout,
                                LinearLayout rightLayout,
                                EventSwipeRefreshLayout root1) {
        // Parameter names differ from field names (root to swipeRefresh, imageHolder to image,
        // toolbarHeader to container, and so on), so these assignments are the only record of
        // which view lands in which field.
        swipeRefresh = root;
        this.appBar = appBar;
        this.image = imageHolder;
        this.cardView = imageCard;
        this.secondaryImage = secondaryImage;
        this.container = toolbarHeader;
        this.includedBinding = content;
        this.recyclerView = recyclerView;
        this.titleText = toolbarTitle;
        this.subtitleText = toolbarSubtitle;
        this.actionsLayout = bottomActions;
        this.footerText = footerText;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.emptyRefresh = root1;
    }

}
