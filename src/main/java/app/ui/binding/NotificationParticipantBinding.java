/*
 * Inflates a notification card whose root is a CardView and looks up its button, avatar image,
 * image container, indicator, initials, time and title by ID, in a fixed order. The first missing
 * view stops inflate with a NullPointerException naming it. All found views except the image
 * container go into final fields, and getRoot returns the card.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import nu.veldezo.lechampion.R;

public final class NotificationParticipantBinding implements ViewBinding {
    public final AppCompatButton actionButton;

    public final ImageView avatarImage;

    public final ImageView indicatorImage;

    public final TextView initialsText;

    public final CardView rootCard;

    public final TextView timeText;

    public final TextView titleText;

    public NotificationParticipantBinding(CardView rootCard, AppCompatButton actionButton,
            ImageView avatarImage, ImageView indicatorImage, TextView initialsText, TextView timeText,
            TextView titleText) {
      this.rootCard = rootCard;
      this.actionButton = actionButton;
      this.avatarImage = avatarImage;
      this.indicatorImage = indicatorImage;
      this.initialsText = initialsText;
      this.timeText = timeText;
      this.titleText = titleText;
    }

    /**
     * parent is given with attachToRoot false, so it only shapes layout parameters; the caller
     * adds the returned root to a parent.
     */
    public static NotificationParticipantBinding inflate(LayoutInflater inflater, ViewGroup parent) {
      View root = inflater.inflate(R.layout.item_notification_participant, parent, false);
      // i tracks the ID being looked up so the final exception names the first missing view. With
      // button and image present but imageContainer absent, for instance, i is R.id.imageContainer
      // when the throw runs.
      int i = R.id.button;
      AppCompatButton button = (AppCompatButton)androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.button);
      if (button != null) {
        i = R.id.image;
        ImageView image = (ImageView)androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.image);
        if (image != null) {
          i = R.id.imageContainer;
          // imageContainer has to be present for inflate to succeed, but it is not stored in the
          // binding.
          CardView imageContainer = (CardView)androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.imageContainer);
          if (imageContainer != null) {
            i = R.id.indicator;
            ImageView indicator = (ImageView)androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.indicator);
            if (indicator != null) {
              i = R.id.initials;
              TextView initials = (TextView)androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.initials);
              if (initials != null) {
                i = R.id.time;
                TextView time = (TextView)androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.time);
                if (time != null) {
                  i = R.id.title;
                  TextView title = (TextView)androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.title);
                  // Reached only when all seven lookups succeed; the root is cast to CardView, so
                  // a different root type throws ClassCastException.
                  if (title != null)
                    return new NotificationParticipantBinding((CardView)root, button, image, indicator, initials, time, title); 
                } 
              } 
            } 
          } 
        } 
      } 
      // The resource name of the ID left in i forms the message, which identifies the missing
      // child in the layout.
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i)));
    }

    @Override
    public final View getRoot() {
        return this.rootCard;
    }
}
