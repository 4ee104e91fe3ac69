/*
 * Holds direct references to the views of a card layout so callers reach them through fields, with
 * a ConstraintLayout as the ViewBinding root. Each of the two constructors fills the fields from a
 * different layout and records which one in variant. Several fields are typed as View or ViewGroup
 * so that both layouts fit, and code that needs a concrete type must check variant before casting.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.github.lzyzsd.circleprogress.DonutProgress;

import nu.veldezo.event_core.components.EventProfileStateButton;
import androidx.viewbinding.ViewBinding;

public final class CardBinding implements ViewBinding {
    // Which layout this binding was created for.
    public final int variant;
    public final ConstraintLayout root;
    public final CardView card;
    public final ViewGroup container;
    public final View details;
    public final ImageView image;
    public final ViewGroup badge;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView valueView;
    public final View extraView;

    /**
     * Variant 0 layout: container and badge are ConstraintLayouts, details is a LinearLayout and
     * extraView is a TextView.
     */
    public CardBinding(ConstraintLayout root, CardView card, ConstraintLayout container, LinearLayout details, ImageView image, ConstraintLayout badge, TextView titleView, TextView subtitleView, TextView valueView, TextView extraView) {
        this.variant = 0;
        this.root = root;
        this.card = card;
        this.container = container;
        this.details = details;
        this.image = image;
        this.badge = badge;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.valueView = valueView;
        this.extraView = extraView;
    }

    @Override
    public final ConstraintLayout getRoot() {
        return this.root;
    }


    /**
     * Variant 1 layout: container is an EventProfileStateButton, badge a CardView, details an
     * AppCompatButton and extraView a DonutProgress. The two constructors differ only in parameter
     * types, so arguments must follow each one's own order.
     */
    public CardBinding(ConstraintLayout root, CardView card, EventProfileStateButton container, ImageView image, CardView badge, TextView titleView, AppCompatButton details, DonutProgress extraView, TextView subtitleView, TextView valueView) {
        this.variant = 1;
        this.root = root;
        this.card = card;
        this.container = container;
        this.image = image;
        this.badge = badge;
        this.titleView = titleView;
        this.details = details;
        this.extraView = extraView;
        this.subtitleView = subtitleView;
        this.valueView = valueView;
    }
}
