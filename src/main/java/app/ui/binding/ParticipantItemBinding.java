/*
 * Builds a binding over a participant row that has already been inflated. bind looks up thirteen
 * child views by ID one after another and requires all of them, then keeps nine of them plus the
 * root ConstraintLayout in final fields. Four of the looked-up views, the follow container, follow
 * image, follow progress bar and image container, are checked for presence only. If any lookup
 * fails, bind throws a NullPointerException naming the first missing ID, and the IDs after it are
 * not checked.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.github.lzyzsd.circleprogress.DonutProgress;

import nu.veldezo.event_core.components.EventProfileStateButton;
import nu.veldezo.lechampion.R;

public final class ParticipantItemBinding implements ViewBinding {
    public final EventProfileStateButton followButton;

    public final ImageView avatarImage;

    public final TextView positionText;

    public final TextView timeText;

    public final View dividerView;

    public final ConstraintLayout rootLayout;

    public final TextView nameText;

    public final TextView initialsText;

    public final TextView statusText;

    public final DonutProgress progressRing;

    /**
     * Parameter order differs from field order, and five parameters are TextViews. Swapping
     * initials, name, position, status or time arguments compiles but binds the wrong view, so
     * pass them by parameter name.
     */
    public ParticipantItemBinding(ConstraintLayout rootLayout, View dividerView,
            EventProfileStateButton followButton, ImageView avatarImage, TextView initialsText,
            TextView nameText, TextView positionText, DonutProgress progressRing,
            TextView statusText, TextView timeText) {
      this.rootLayout = rootLayout;
      this.dividerView = dividerView;
      this.followButton = followButton;
      this.avatarImage = avatarImage;
      this.initialsText = initialsText;
      this.nameText = nameText;
      this.positionText = positionText;
      this.progressRing = progressRing;
      this.statusText = statusText;
      this.timeText = timeText;
    }

    /**
     * Takes a view that already exists, so nothing is inflated or attached here. rootView must be
     * a ConstraintLayout, or the final cast throws ClassCastException.
     */
    public static ParticipantItemBinding bind(View rootView) {
      // i is updated before each lookup so the exception names the view that was missing. With
      // divider and followButton found but followContainer absent, i is R.id.followContainer when
      // the throw runs.
      int i = R.id.divider;
      View divider = androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.divider);
      if (divider != null) {
        i = R.id.followButton;
        EventProfileStateButton eventProfileStateButton = (EventProfileStateButton)androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.followButton);
        if (eventProfileStateButton != null) {
          i = R.id.followContainer;
          // followContainer, followImage and followProgress must all be present, but none of them
          // is passed to the constructor.
          CardView followContainer = (CardView)androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.followContainer);
          if (followContainer != null) {
            i = R.id.followImage;
            ImageView followImage = (ImageView)androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.followImage);
            if (followImage != null) {
              i = R.id.followProgress;
              ProgressBar followProgress = (ProgressBar)androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.followProgress);
              if (followProgress != null) {
                i = R.id.image;
                ImageView image = (ImageView)androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.image);
                if (image != null) {
                  i = R.id.imageContainer;
                  // imageContainer is likewise required but not stored.
                  CardView imageContainer = (CardView)androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.imageContainer);
                  if (imageContainer != null) {
                    i = R.id.initials;
                    TextView initials = (TextView)androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.initials);
                    if (initials != null) {
                      i = R.id.name;
                      TextView name = (TextView)androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.name);
                      if (name != null) {
                        i = R.id.position;
                        TextView position = (TextView)androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.position);
                        if (position != null) {
                          i = R.id.progress;
                          DonutProgress progress = (DonutProgress)androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.progress);
                          if (progress != null) {
                            i = R.id.status;
                            TextView status = (TextView)androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.status);
                            if (status != null) {
                              i = R.id.time;
                              TextView time = (TextView)androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.time);
                              // The found views map to fields by position: image becomes
                              // avatarImage, progress becomes progressRing, and the rest keep
                              // their names with a Text or View suffix.
                              if (time != null)
                                return new ParticipantItemBinding((ConstraintLayout)rootView, divider, eventProfileStateButton, image, initials, name, position, progress, status, time); 
                            } 
                          } 
                        } 
                      } 
                    } 
                  } 
                } 
              } 
            } 
          } 
        } 
      } 
      // The exception message is built from rootView's resources using the ID left in i.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    @Override
    public final View getRoot() {
        return this.rootLayout;
    }
}
