/*
 * Binds a notification card. inflate creates a layout whose root is a CardView, finds each
 * required child by ID and builds the binding from the image, indicator, message, spacer, time and
 * title views. The first constructor sets variant 0 with a plain TextView title, and the second
 * sets variant 1 with an AppCompatButton as the title. Neither variant changes what getRoot
 * returns, and a missing child during inflate ends in a NullPointerException naming that child's
 * resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import nu.veldezo.lechampion.R;

public final class NotificationGeneralBinding implements ViewBinding {
    public final TextView messageText;

    public final ImageView indicatorImage;

    public final CardView rootCard;

    public final Space spacer;

    public final TextView timeText;

    public final TextView titleText;

    public final ImageView iconImage;

    // Which layout this binding was created from.
    public final int variant;

    /**
     * Returns rootCard on every branch; getRoot goes through here, so the card is the root for
     * either variant.
     */
    public final CardView getRootCard() {
        switch (this.variant) {
            case 0:
                return this.rootCard;
            default:
                return this.rootCard;
        }
    }

    @Override
    public final View getRoot() {
        switch (this.variant) {
            case 0:
                return getRootCard();
            default:
                return getRootCard();
        }
    }

    public NotificationGeneralBinding(CardView rootCard, ImageView iconImage,
            ImageView indicatorImage, TextView messageText, Space spacer, TextView timeText,
            TextView titleText) {
      this.variant = 0;
      this.rootCard = rootCard;
      this.iconImage = iconImage;
      this.indicatorImage = indicatorImage;
      this.messageText = messageText;
      this.spacer = spacer;
      this.timeText = timeText;
      this.titleText = titleText;
    }

    /**
     * Parameter order differs from the first constructor: the title comes second and the message
     * comes after the spacer. Because AppCompatButton is a TextView subclass, it fits the
     * TextView-typed titleText field.
     */
    public NotificationGeneralBinding(CardView rootCard, AppCompatButton titleText,
            ImageView iconImage, ImageView indicatorImage, Space spacer, TextView messageText,
            TextView timeText) {
      this.variant = 1;
      this.rootCard = rootCard;
      this.titleText = titleText;
      this.iconImage = iconImage;
      this.indicatorImage = indicatorImage;
      this.spacer = spacer;
      this.messageText = messageText;
      this.timeText = timeText;
    }

    /**
     * parent is passed with attachToRoot false, so it only supplies layout parameters, and the
     * caller must add getRoot to a parent itself.
     */
    public static NotificationGeneralBinding inflate(LayoutInflater inflater, ViewGroup parent) {
      View root = inflater.inflate(R.layout.item_notification_general, parent, false);
      // i always holds the ID currently being looked up, so when a lookup returns null the
      // exception at the end names exactly that view. For example, if image is found but indicator
      // is not, i equals R.id.indicator at the throw.
      int i = R.id.guideline70;
      // guideline70 must exist for inflate to succeed, but it is not kept in the binding.
      Guideline guideline70 = (Guideline)androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.guideline70);
      if (guideline70 != null) {
        i = R.id.image;
        ImageView image = (ImageView)androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.image);
        if (image != null) {
          i = R.id.indicator;
          ImageView indicator = (ImageView)androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.indicator);
          if (indicator != null) {
            i = R.id.message;
            TextView message = (TextView)androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.message);
            if (message != null) {
              i = R.id.space;
              Space space = (Space)androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.space);
              if (space != null) {
                i = R.id.time;
                TextView time = (TextView)androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.time);
                if (time != null) {
                  i = R.id.title;
                  TextView title = (TextView)androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.title);
                  // Only this innermost branch returns, and any null above falls through to the
                  // throw. The root is cast to CardView, so a layout with another root type fails
                  // with ClassCastException.
                  if (title != null)
                    return new NotificationGeneralBinding((CardView)root, image, indicator, message, space, time, title); 
                } 
              } 
            } 
          } 
        } 
      } 
      // getResourceName turns the numeric ID in i into its resource name for the message.
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i)));
    }
}
