/*
 * Binds three start number and related layouts, with viewType values 0, 1 and 2. Each constructor
 * spreads its views over the same seven final fields. The viewType 2 constructor also fills five
 * non-final alias fields. bind finds six children by id and builds a viewType 2 binding over a
 * ConstraintLayout root. getRoot casts root to LinearLayout for viewType 0 and to ConstraintLayout
 * otherwise.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import nu.veldezo.event_core.components.EventButton;
import nu.veldezo.lechampion.R;

import androidx.viewbinding.ViewBinding;

public final class StartNumberBinding implements ViewBinding {

    // Tells which layout this binding was created for; decides the root view's type
    public final int viewType;
    public final ViewGroup root;
    /**
     * What each generic field holds depends on the constructor. For example, startNumberInput is
     * an EditText for viewType 0, a TextView for viewType 1, and an AppCompatEditText for viewType
     * 2.
     */
    public final ImageView backgroundIcon;
    public final View descriptionLayout;
    public final View startNumberInput;
    public final View statusIcon;
    public final View cardLayout;
    public final View contentLayout;
    /** The same views under the names the start number screens' listeners read (viewType 2). */
    public View startNumberCard;
    /**
     * These stay null for the viewType 0 and 1 constructors. They are not final, so other code may
     * reassign them.
     */
    public View card;
    public View input;
    public View description;
    public View descriptionText;

    /**
     * viewType 0 has the only LinearLayout root, and getRoot casts it inline rather than through a
     * helper.
     */
    public StartNumberBinding(LinearLayout root,
                              ImageView disclaimerIcon,
                              LinearLayout disclaimerHeader,
                              EditText disclaimerText,
                              ImageView expandIcon,
                              RelativeLayout positiveButton,
                              LinearLayout negativeButton) {
        viewType = 0;
        this.root = root;
        this.backgroundIcon = disclaimerIcon;
        this.descriptionLayout = disclaimerHeader;
        this.startNumberInput = disclaimerText;
        this.statusIcon = expandIcon;
        this.cardLayout = positiveButton;
        this.contentLayout = negativeButton;
    }

    /**
     * viewType 1: the EventButton goes into descriptionLayout, the CardView into contentLayout,
     * the Space into statusIcon, the title into startNumberInput, and the value text into
     * cardLayout.
     */
    public StartNumberBinding(ConstraintLayout fansChallengeTop,
                              EventButton fansChallengeButton,
                              ImageView fansChallengeIcon,
                              CardView fansChallengeIconContainer,
                              Space fansChallengeLabel,
                              TextView fansChallengeTitle,
                              TextView fansChallengeValue) {
        viewType = 1;
        this.root = fansChallengeTop;
        this.descriptionLayout = fansChallengeButton;
        this.backgroundIcon = fansChallengeIcon;
        this.contentLayout = fansChallengeIconContainer;
        this.statusIcon = fansChallengeLabel;
        this.startNumberInput = fansChallengeTitle;
        this.cardLayout = fansChallengeValue;
    }

    /**
     * viewType 2: the AppCompatEditText goes into startNumberInput, and the input container
     * CardView goes into cardLayout.
     */
    public StartNumberBinding(ConstraintLayout root,
                              TextView startNumberDescription,
                              TextView startNumberEventName,
                              FrameLayout startNumberIconContainer,
                              CardView startNumberInputContainer,
                              AppCompatEditText startNumberInput,
                              ImageView iconView) {
        this.viewType = 2;
        this.root = root;
        this.descriptionLayout = startNumberDescription;
        // The event name text goes into contentLayout and the icon container into statusIcon. The
        // status image is stored in backgroundIcon.
        this.contentLayout = startNumberEventName;
        this.statusIcon = startNumberIconContainer;
        this.startNumberInput = startNumberInput;
        this.cardLayout = startNumberInputContainer;
        this.backgroundIcon = iconView;
        // startNumberCard and card both get the input CardView, and description and
        // descriptionText both get the same TextView.
        this.startNumberCard = startNumberInputContainer;
        this.card = startNumberInputContainer;
        this.input = startNumberInput;
        this.description = startNumberDescription;
        this.descriptionText = startNumberDescription;
    }

    public static StartNumberBinding bind(View rootView) {
        // id always names the view about to be looked up. Example: if iconContainer is missing,
        // the message names R.id.iconContainer even though the two earlier texts were found.
        int id = R.id.description;
        TextView description = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.description);
        if (description != null) {
            id = R.id.eventName;
            TextView eventName = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.eventName);
            if (eventName != null) {
                id = R.id.iconContainer;
                FrameLayout iconContainer = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.iconContainer);
                if (iconContainer != null) {
                    id = R.id.startNumberCard;
                    CardView startNumberCard = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.startNumberCard);
                    if (startNumberCard != null) {
                        id = R.id.startNumberInput;
                        // The found view must be an AppCompatEditText, otherwise this cast throws
                        // ClassCastException.
                        AppCompatEditText startNumberInput = (AppCompatEditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView,
                                R.id.startNumberInput);
                        if (startNumberInput != null) {
                            id = R.id.statusIcon;
                            ImageView statusIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.statusIcon);
                            if (statusIcon != null) {
                                // By argument position, the view with id statusIcon ends up in
                                // backgroundIcon, while iconContainer fills the statusIcon field.
                                // A root that is not a ConstraintLayout throws ClassCastException
                                // here.
                                return new StartNumberBinding ((ConstraintLayout)rootView, description, eventName, iconContainer, startNumberCard, startNumberInput, statusIcon);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public final View getRoot() {
        // viewType 0 casts root to LinearLayout inline; 1 and 2 go through getConstraintRoot.
        switch (viewType) {
            case 0:
                return (LinearLayout) root;
            case 1:
                return getConstraintRoot();
            case 2:
            default:
                return getConstraintRoot();
        }
    }

    /**
     * Every branch casts root to ConstraintLayout, so calling this on a viewType 0 object, whose
     * root is a LinearLayout, throws ClassCastException.
     */
    public final ConstraintLayout getConstraintRoot() {
        switch (viewType) {
            case 1:
                return (ConstraintLayout) root;
            case 2:
            default:
                return (ConstraintLayout) root;
        }
    }
}
