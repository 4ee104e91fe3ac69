/*
 * Keeps the views of a layout rooted in a FrameLayout as final fields. These are the avatar image,
 * the initials, name, position, status and time texts, a follow button, a DonutProgress ring, and
 * divider and footer views. Two constructors cover two layouts, and the fields are typed so both
 * fit. Variant 0 takes a FrameLayout image container and a ConstraintLayout footer, and variant 1
 * takes a CardView image container and a TextView footer. Whichever variant is set, getRoot
 * returns the FrameLayout root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.github.lzyzsd.circleprogress.DonutProgress;

import nu.veldezo.event_core.components.EventProfileStateButton;

public final class ProfileStateBinding2 implements ViewBinding {
    public final EventProfileStateButton followButton;

    public final FrameLayout imageContainer;

    public final TextView positionText;

    public final TextView timeText;

    public final View dividerView;

    public final ImageView avatarImage;

    public final FrameLayout rootLayout;

    public final TextView nameText;

    public final TextView initialsText;

    public final View footerView;

    public final TextView statusText;

    public final DonutProgress progressRing;

    // Which layout this binding was created from.
    public final int variant;

    /**
     * Both branches return rootLayout, so the value is the same for either variant.
     */
    public final FrameLayout getRootLayout() {
        switch (this.variant) {
            case 0:
                return this.rootLayout;
            default:
                return this.rootLayout;
        }
    }

    @Override
    public final View getRoot() {
        switch (this.variant) {
            case 0:
                return getRootLayout();
            default:
                return getRootLayout();
        }
    }

    /**
     * Sets variant 0. The ConstraintLayout footer is stored in the View-typed footerView field, so
     * reading it back as a ConstraintLayout needs a cast.
     */
    public ProfileStateBinding2(FrameLayout rootLayout, FrameLayout imageContainer,
            View dividerView, EventProfileStateButton followButton, ConstraintLayout footerView,
            ImageView avatarImage, TextView initialsText, TextView nameText,
            DonutProgress progressRing, TextView positionText, TextView statusText,
            TextView timeText) {
      this.variant = 0;
      this.rootLayout = rootLayout;
      this.imageContainer = imageContainer;
      this.dividerView = dividerView;
      this.followButton = followButton;
      this.footerView = footerView;
      this.avatarImage = avatarImage;
      this.initialsText = initialsText;
      this.nameText = nameText;
      this.progressRing = progressRing;
      this.positionText = positionText;
      this.statusText = statusText;
      this.timeText = timeText;
    }

    /**
     * Sets variant 1 and takes its arguments in a different order from the variant-0 constructor,
     * with several TextView parameters in a row. Passing arguments in the other constructor's
     * order can still compile but bind the wrong views. CardView extends FrameLayout, which lets
     * it fill imageContainer.
     */
    public ProfileStateBinding2(FrameLayout rootLayout, View dividerView, TextView initialsText,
            EventProfileStateButton followButton, ImageView avatarImage,
            CardView imageContainer, TextView nameText, TextView positionText,
            TextView statusText, DonutProgress progressRing, TextView timeText,
            TextView footerView) {
      this.variant = 1;
      this.rootLayout = rootLayout;
      this.dividerView = dividerView;
      this.initialsText = initialsText;
      this.followButton = followButton;
      this.avatarImage = avatarImage;
      this.imageContainer = imageContainer;
      this.nameText = nameText;
      this.positionText = positionText;
      this.statusText = statusText;
      this.progressRing = progressRing;
      this.timeText = timeText;
      this.footerView = footerView;
    }
}
