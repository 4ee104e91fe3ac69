/*
 * Collects a NestedScrollView root with a content ConstraintLayout, an EventButton, a divider
 * view, four ImageViews and two nested bindings, ImageItemBinding and FrameBinding, as final
 * fields set by the constructor. Nothing here looks views up.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import nu.veldezo.event_core.components.EventButton;

public final class ProfileScrollBinding implements ViewBinding {
    public final EventButton followButton;

    public final ImageView coverImage;

    public final ConstraintLayout contentLayout;

    public final ImageItemBinding headerSection;

    public final FrameBinding detailsSection;

    public final View dividerView;

    public final ImageView headerImage;

    public final ImageView badgeImage;

    public final ImageView shareImage;

    public final NestedScrollView scrollView;

    /**
     * The four ImageView parameters are spread through the list, so an argument swap among them
     * compiles without complaint; check each against its parameter name.
     */
    public ProfileScrollBinding(NestedScrollView scrollView, ImageView headerImage,
            EventButton followButton, ConstraintLayout contentLayout, View dividerView,
            ImageView coverImage, ImageItemBinding headerSection, FrameBinding detailsSection,
            ImageView badgeImage, ImageView shareImage) {
      this.scrollView = scrollView;
      this.headerImage = headerImage;
      this.followButton = followButton;
      this.contentLayout = contentLayout;
      this.dividerView = dividerView;
      this.coverImage = coverImage;
      this.headerSection = headerSection;
      this.detailsSection = detailsSection;
      this.badgeImage = badgeImage;
      this.shareImage = shareImage;
    }

    /**
     * Returns the scroll view, which wraps the content layout and is the view to attach.
     */
    @Override
    public final View getRoot() {
        return this.scrollView;
    }
}
