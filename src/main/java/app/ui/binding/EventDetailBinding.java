/*
 * Keeps seventeen views as final fields and does no lookups of its own. These are the texts for
 * title, subtitle, time, date, description, location and footer, the banner and icon images, a
 * progress bar, an EventButton and the layouts around them. A NestedScrollView is the root that
 * getRoot returns, and whoever builds the binding must pass every view in the constructor's order.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import nu.veldezo.event_core.components.EventButton;

public final class EventDetailBinding implements ViewBinding {
    public final EventButton actionButton;

    public final FrameLayout frame;

    public final LinearLayout topLayout;

    public final ImageView bannerImage;

    public final RelativeLayout statusLayout;

    public final TextView timeText;

    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView dateText;

    public final TextView descriptionText;

    public final TextView locationText;

    public final LinearLayout bottomLayout;

    public final ProgressBar progressBar;

    public final ImageView iconImage;

    public final RelativeLayout footerLayout;

    public final TextView footerText;

    public final NestedScrollView scrollView;

    /**
     * Parameter order differs from field order, and seven parameters are TextViews. Swapping two
     * text arguments still compiles but puts text into the wrong view, and the same holds for the
     * two ImageViews, the two RelativeLayouts and the two LinearLayouts, so match each argument to
     * its parameter name.
     */
    public EventDetailBinding(NestedScrollView scrollView, EventButton actionButton,
            FrameLayout frame, LinearLayout topLayout, TextView titleText,
            RelativeLayout statusLayout, ImageView iconImage, ImageView bannerImage,
            ProgressBar progressBar, TextView subtitleText, TextView descriptionText,
            RelativeLayout footerLayout, TextView footerText, LinearLayout bottomLayout,
            TextView timeText, TextView dateText, TextView locationText) {
      this.scrollView = scrollView;
      this.actionButton = actionButton;
      this.frame = frame;
      this.topLayout = topLayout;
      this.titleText = titleText;
      this.statusLayout = statusLayout;
      this.iconImage = iconImage;
      this.bannerImage = bannerImage;
      this.progressBar = progressBar;
      this.subtitleText = subtitleText;
      this.descriptionText = descriptionText;
      this.footerLayout = footerLayout;
      this.footerText = footerText;
      this.bottomLayout = bottomLayout;
      this.timeText = timeText;
      this.dateText = dateText;
      this.locationText = locationText;
    }

    /**
     * The scroll view, rather than the frame or the top layout, is the outermost view, so it is
     * the one to attach to a parent.
     */
    @Override
    public final View getRoot() {
        return this.scrollView;
    }
}
