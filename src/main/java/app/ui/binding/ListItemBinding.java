/*
 * One binding class serves several list row layouts. Each constructor fixes viewType and spreads
 * its views over the same generic fields, so a field's meaning changes per layout. getRoot casts
 * root by viewType, directly or through getConstraintRoot and getRelativeRoot. The static bind and
 * inflate methods look up children by id, in order, and throw NullPointerException naming the
 * first missing one. Which constructor, and so which viewType, they produce is decided by the
 * static types of the views they pass.
 */
package app.ui.binding;

import android.view.LayoutInflater;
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

import com.google.android.material.switchmaterial.SwitchMaterial;

import nu.veldezo.event_core.components.EventButton;
import nu.veldezo.lechampion.R;

import androidx.viewbinding.ViewBinding;

public final class ListItemBinding implements ViewBinding {

    // Tells which layout this binding was created for; decides the root view's type
    public final int viewType;
    public final ViewGroup root;
    public final ImageView icon;
    /**
     * These are typed as View so each layout can store a different widget class. The typed getters
     * below cast them for particular layouts and throw ClassCastException when the stored view is
     * of another class.
     */
    public final View title;
    public final View toggle;
    public final View divider;
    public final View contentLayout;

    /**
     * General constructor: the caller's viewType must match the class of root, because getRoot() casts
     * root by viewType.
     */
    public ListItemBinding(ViewGroup root, ImageView icon, View divider, ViewGroup toggle, TextView title,
                           View contentLayout, int viewType) {
        this.viewType = viewType;
        this.root = root;
        this.icon = icon;
        this.divider = divider;
        this.toggle = toggle;
        this.title = title;
        this.contentLayout = contentLayout;
    }

    /**
     * Switch row, viewType 5. The RelativeLayout root is also stored in contentLayout.
     */
    public ListItemBinding(RelativeLayout root,
                           RelativeLayout switchRoot,
                           View switchDivider,
                           ImageView switchIcon,
                           TextView switchTitle,
                           SwitchMaterial switchButton) {
        viewType = 5;
        this.root = root;
        this.divider = switchDivider;
        this.contentLayout = switchRoot;
        this.icon = switchIcon;
        this.title = switchTitle;
        this.toggle = switchButton;
    }

    /**
     * Built by inflateEmptyItem. The button goes into divider, the content LinearLayout into
     * toggle, the message text into title, and the title text into contentLayout.
     */
    public ListItemBinding(ConstraintLayout root,
                           EventButton switchRoot,
                           LinearLayout switchMessagesContainer,
                           ImageView switchIcon,
                           TextView switchToggle,
                           TextView itemSettingsSwitch) {
        viewType = 1;
        this.root = root;
        this.divider = switchRoot;
        this.toggle = switchMessagesContainer;
        this.icon = switchIcon;
        this.title = switchToggle;
        this.contentLayout = itemSettingsSwitch;
    }

    /**
     * viewType 0: divider holds the iconCard ImageView, toggle holds the CardView, and
     * contentLayout holds a TextView. getRoot casts root to ConstraintLayout.
     */
    public ListItemBinding(ConstraintLayout root,
                           ImageView icon,
                           TextView title,
                           ImageView iconCard,
                           CardView iconCardView,
                           TextView iconTextView) {
        viewType = 0;
        this.root = root;
        this.icon = icon;
        this.title = title;
        this.divider = iconCard;
        this.toggle = iconCardView;
        this.contentLayout = iconTextView;
    }

    /**
     * Built by inflateSocialLink. The divider view goes into toggle, image into icon, linkImage
     * into divider (which getImage reads back), and the name text into title. The same
     * RelativeLayout fills both root and contentLayout.
     */
    public ListItemBinding(RelativeLayout listItemContainer,
                           RelativeLayout listItemIcon,
                           View listItemSwitch,
                           ImageView listItemText,
                           ImageView listItemTitle,
                           TextView switchContent) {
        viewType = 6;
        this.root = listItemContainer;
        this.contentLayout = listItemIcon;
        this.toggle = listItemSwitch;
        this.icon = listItemText;
        this.divider = listItemTitle;
        this.title = switchContent;
    }

    /** The switch row's title (viewType 5). */
    public final TextView getInitials() {
        // Casts title to TextView. title holds the switch title for viewType 5, the name view for
        // viewType 6, and the message view for viewType 1.
        return (TextView) title;
    }

    /** The avatar row's picture (viewType 4). */
    public final ImageView getImage() {
        // For viewType 6 rows from inflateSocialLink this returns linkImage; for viewType 0 it
        // returns the iconCard image.
        return (ImageView) divider;
    }

    /** The switch row's switch (viewType 5). */
    public final SwitchMaterial getSwitchToggle() {
        // On viewTypes 0, 1 and 3, toggle holds a CardView, a LinearLayout or a FrameLayout, so
        // this cast throws ClassCastException there.
        return (SwitchMaterial) toggle;
    }

   @Override
   public final View getRoot() {
       // Cases 2 and 4 are set only through the general constructor. Example: a row from bind has
       // viewType 5 and returns root as a RelativeLayout, while a row from inflateEmptyItem has
       // viewType 1 and returns it as a ConstraintLayout.
       switch (viewType) {
           case 0:
               return getConstraintRoot();
           case 1:
               return getConstraintRoot();
           case 2:
               return (LinearLayout) root;
           case 3:
               return (FrameLayout) root;
           case 4:
               return getConstraintRoot();
           case 5:
               return getRelativeRoot();
           case 6:
           default:
               return getRelativeRoot();
       }
    }

    /**
     * Every branch casts root to ConstraintLayout. Called on a RelativeLayout row, such as
     * viewType 5 or 6, it throws ClassCastException.
     */
    public final ConstraintLayout getConstraintRoot() {
        switch (viewType) {
            case 0:
                return (ConstraintLayout) root;
            case 1:
                return  (ConstraintLayout) root;
            default:
                return (ConstraintLayout) root;
        }
    }

    /**
     * Every branch casts root to RelativeLayout; getRoot uses it for viewTypes 5 and 6 and for any
     * unlisted value.
     */
    public final RelativeLayout getRelativeRoot() {
        switch (viewType) {
            case 5:
                return (RelativeLayout) root;
            case 6:
            default:
                return (RelativeLayout) root;
        }
    }

    public static ListItemBinding inflateSocialLink(LayoutInflater inflater, ViewGroup parent) {
        // The row is inflated without attaching and then added to parent by hand. parent must
        // therefore be non-null, and the row is already in parent before any child is checked.
        View view = inflater.inflate(R.layout.item_social_link, parent, false);
        parent.addView(view);
        RelativeLayout layout = (RelativeLayout) view;
        // id tracks the view being looked up, so the exception names the first missing child.
        int id = R.id.divider;
        View divider = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.divider);
        if (divider != null) {
            id = R.id.image;
            ImageView image = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.image);
            if (image != null) {
                id = R.id.linkImage;
                ImageView linkImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.linkImage);
                if (linkImage != null) {
                    id = R.id.name;
                    TextView name = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.name);
                    if (name != null) {
                        // The argument types (ImageView, ImageView, TextView at the end) select
                        // the viewType 6 constructor rather than the viewType 5 one.
                        return new ListItemBinding(layout, layout, divider, image, linkImage, name);
                    }
                }
            }
        }

       throw new NullPointerException("Missing required view with ID: "
               .concat(view.getResources().getResourceName(id)));
    }

    /**
     * viewType 3: the ProgressBar goes into title, and the two FrameLayouts into contentLayout and
     * toggle. getRoot casts root to FrameLayout for this value.
     */
    public ListItemBinding(FrameLayout imageItemContainer, ImageView imageItemIcon,
                           ProgressBar imageItemLoading, FrameLayout imageItemOverlay,
                           ImageView imageItemSelected, FrameLayout imageItemUnselected) {
        viewType = 3;
        this.root = imageItemContainer;
        this.icon = imageItemIcon;
        this.title = imageItemLoading;
        this.contentLayout = imageItemOverlay;
        this.divider = imageItemSelected;
        this.toggle = imageItemUnselected;
    }


    public static ListItemBinding inflateSwitchItem(LayoutInflater inflater, ViewGroup parent) {
        // Unlike inflateSocialLink, this does not add the row to parent; parent only reaches
        // inflate, which is told not to attach.
        View view = inflater.inflate(R.layout.item_settings_switch, parent, false);
        return bind(view);
    }

    public static ListItemBinding bind(View view) {
        // The cast runs before any lookup, so a root of another class throws ClassCastException
        // instead of the NullPointerException below.
        RelativeLayout layout = (RelativeLayout) view;
        int id = R.id.divider;
        View divider = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.divider);
        if (divider != null) {
            id = R.id.icon;
            ImageView icon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.icon);
            if (icon != null) {
                id = R.id.title;
                TextView title = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.title);
                if (title != null) {
                    id = R.id.toggle;
                    SwitchMaterial toggle = (SwitchMaterial) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.toggle);
                    if (toggle != null) {
                        // Because the last argument is a SwitchMaterial, this resolves to the
                        // viewType 5 constructor, and layout fills both root and contentLayout.
                        return new ListItemBinding(layout, layout, divider, icon, title, toggle);
                    }
                }
            }
        }
        // Example: if divider is found but icon is not, id holds R.id.icon here, and the message
        // names icon.
        throw new NullPointerException("Missing required view with ID: "
                .concat(view.getResources().getResourceName(id)));
    }



    public static ListItemBinding inflateEmptyItem(LayoutInflater inflater, ViewGroup parent) {
        // The row is not attached to parent. The root is cast to ConstraintLayout only at the end,
        // after all five children have been found.
        View root = inflater.inflate(R.layout.item_empty, parent, false);
        int viewId = R.id.button;
        EventButton button = (EventButton) androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.button);
        if (button != null) {
            viewId = R.id.content;
            LinearLayout content = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.content);
            if (content != null) {
                viewId = R.id.icon;
                ImageView icon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.icon);
                if (icon != null) {
                    viewId = R.id.message;
                    TextView message = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.message);
                    if (message != null) {
                        viewId = R.id.title;
                        TextView title = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.title);
                        if (title != null) {
                            // These argument types select the viewType 1 constructor, so getRoot
                            // later returns the root through getConstraintRoot.
                            return new ListItemBinding ((ConstraintLayout)root, button, content, icon, message, title);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat (root.getResources().getResourceName(viewId)));
    }
}
