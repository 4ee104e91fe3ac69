/*
 * One binding class serves several item layouts. Each layout-specific constructor fixes viewType
 * and spreads that layout's views over the same five generic fields, so what a field holds depends
 * on which constructor built the object. getRoot switches on viewType to decide which field is the
 * root and which cast to apply. getLinearContainer and getFrameContainer hold the casts that
 * several viewTypes share. The fields are typed View or ViewGroup, so callers must cast them to
 * the widget class their layout uses.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.slider.RangeSlider;

import nu.veldezo.event_core.components.EventButton;

import androidx.viewbinding.ViewBinding;

public final class EventListHolder implements ViewBinding {

    // Tells which layout this binding was created for; decides the root view's type
    public final int viewType;
    /**
     * getRoot returns this field for every viewType except 6, where the root is kept in
     * secondaryView instead.
     */
    public final ViewGroup container;
    /**
     * Typed as plain View so each constructor can store a different widget class here. For
     * example, icon is an ImageView for viewType 0 but a RangeSlider for viewType 1.
     */
    public final View label;
    public final View secondaryView;
    public final View icon;
    public final View trailingView;

    /**
     * General constructor: the caller supplies viewType, and getRoot() then casts container to the root
     * type expected for that value, so a mismatched pair fails with ClassCastException.
     */
    public EventListHolder(ViewGroup root,
                           ImageView icon,
                           View secondaryView,
                           View label,
                           View trailingView,
                           int viewType) {
        this.viewType = viewType;
        this.container = root;
        this.icon = icon;
        this.secondaryView = secondaryView;
        this.label = label;
        this.trailingView = trailingView;
    }

    /**
     * Second general constructor: it takes text views for label, trailingView and icon, and its
     * argument order differs from the first one. Here label comes second, icon fifth.
     */
    public EventListHolder(ViewGroup root,
                           TextView label,
                           View secondaryView,
                           TextView trailingView,
                           TextView icon,
                           int viewType) {
        this.viewType = viewType;
        this.container = root;
        this.label = label;
        this.secondaryView = secondaryView;
        this.trailingView = trailingView;
        this.icon = icon;
    }

    /**
     * Card layout: viewType 0, and getRoot() returns container as a CardView.
     */
    public EventListHolder(CardView root,
                           TextView categoryText,
                           ImageView listImage,
                           CardView iconContainer,
                           TextView iconText) {
        viewType = 0;
        this.container = root;
        this.label = categoryText;
        this.icon = listImage;
        this.secondaryView = iconContainer;
        this.trailingView = iconText;
    }

    /**
     * Settings switch layout: viewType 1. getRoot reaches container through getLinearContainer,
     * which casts it to LinearLayout. The RangeSlider is stored in icon, and the title text in
     * label.
     */
    public EventListHolder(LinearLayout itemSettingsSwitch,
                           LinearLayout switchHeader,
                           LinearLayout switchMessagesContainer,
                           RangeSlider switchRangeSlider,
                           TextView switchTitle) {
        viewType = 1;
        this.container = itemSettingsSwitch;
        this.secondaryView = switchHeader;
        this.trailingView = switchMessagesContainer;
        this.icon = switchRangeSlider;
        this.label = switchTitle;
    }

    /**
     * Empty state layout: viewType 3; getRoot() casts container to FrameLayout.
     */
    public EventListHolder(FrameLayout emptyStateContainer,
                           ProgressBar emptyStateProgress,
                           FrameLayout emptyStateIconHolder,
                           ImageView emptyStateImage,
                           FrameLayout emptyStateTextContainer) {
        viewType = 3;
        this.container = emptyStateContainer;
        this.secondaryView = emptyStateProgress;
        this.label = emptyStateIconHolder;
        this.icon = emptyStateImage;
        this.trailingView = emptyStateTextContainer;
    }

    /**
     * Event card layout: viewType 7; getRoot() casts container to FrameLayout.
     */
    public EventListHolder(FrameLayout root,
                           EventButton eventActionSecondary,
                           ImageView eventCardIcon,
                           TextView eventCardText,
                           TextView eventCardTitle) {
        viewType = 7;
        this.container = root;
        this.secondaryView = eventActionSecondary;
        this.icon = eventCardIcon;
        this.label = eventCardText;
        this.trailingView = eventCardTitle;
    }

    /**
     * History item: here the outer ConstraintLayout goes into secondaryView and the icon CardView
     * into container, so getRoot() returns secondaryView for viewType 6; swapping the two would break
     * the root cast.
     */
    public EventListHolder(ConstraintLayout historyItemContainer,
                           CardView historyItemIcon,
                           ImageView historyIcon,
                           TextView historyTitle,
                           TextView historyValue) {
        viewType = 6;
        this.secondaryView = historyItemContainer;
        this.container = historyItemIcon;
        this.icon = historyIcon;
        this.label = historyTitle;
        this.trailingView = historyValue;
    }

    @Override
    public final View getRoot() {
        // Cases 2, 4, 5 and 8 can only be reached through the general constructors, which take
        // viewType from the caller. Any other unlisted value falls to default and is treated as a
        // FrameLayout root. Example: an object built with viewType 4 and a LinearLayout container
        // throws ClassCastException at the RelativeLayout cast.
        switch (viewType) {
            case 0:
                return (CardView) container;
            case 1:
                return getLinearContainer();
            case 2:
                return getLinearContainer();
            case 3:
                return getFrameContainer();
            case 4:
                return (RelativeLayout) container;
            case 5:
                return getLinearContainer();
            case 6:
                return (ConstraintLayout) secondaryView;
            case 7:
                return getFrameContainer();
            case 8:
                return getFrameContainer();
            default:
                return getFrameContainer();
        }
    }

    /**
     * Both branches perform the same cast. Any object whose getRoot reaches this method (viewType
     * 1, 2 or 5) must hold a LinearLayout in container.
     */
    public final LinearLayout getLinearContainer() {
        switch (viewType) {
            case 1:
                return (LinearLayout) container;
            case 2:
            default:
                return (LinearLayout) container;
        }
    }

    /**
     * Every branch casts container to FrameLayout. It is used for viewTypes 3, 7 and 8, and for
     * any value getRoot does not list.
     */
    public final FrameLayout getFrameContainer() {
        switch (viewType) {
            case 3:
                return (FrameLayout) container;
            case 7:
                return (FrameLayout) container;
            case 8:
                return (FrameLayout) container;
            default:
                return (FrameLayout) container;
        }
    }
}
