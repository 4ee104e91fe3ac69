/*
 * One class represents several layouts, told apart by variant. Three View fields hold the
 * participant, supporter and volunteer children, rootView holds the root, and getRoot and the as
 * accessors cast rootView to the layout type each variant expects. bind wraps an existing
 * LinearLayout with three RoleToggle children and sets variant 9. inflate creates a FrameLayout
 * from R.layout.marker_poi with three images and sets variant 8. The other constructors take
 * variant from the caller or fix it at 4 or 5, and each lookup failure ends in a
 * NullPointerException naming the missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import nu.veldezo.event_core.components.RoleToggle;
import nu.veldezo.lechampion.R;

public final class RoleToggleBinding implements ViewBinding {
    public final View participantToggle;

    public final View supporterToggle;

    public final View volunteerToggle;

    public final View rootView;

    // Which layout this binding was created from; decides the type of the root view.
    public final int variant;

    /**
     * Every branch casts to FrameLayout, so calling this when rootView is another type throws
     * ClassCastException whatever variant is. getRoot calls it only for variants 1 and 8.
     */
    public final FrameLayout asFrameLayout() {
        switch (this.variant) {
            case 1:
                return (FrameLayout) this.rootView;
            default:
                return (FrameLayout) this.rootView;
        }
    }

    /**
     * All branches cast to LinearLayout. getRoot uses this for variants 2, 3, 5 and 9, and a root
     * of any other type throws ClassCastException.
     */
    public final LinearLayout asLinearLayout() {
        switch (this.variant) {
            case 2:
                return (LinearLayout) this.rootView;
            case 3:
                return (LinearLayout) this.rootView;
            case 5:
                return (LinearLayout) this.rootView;
            default:
                return (LinearLayout) this.rootView;
        }
    }

    /**
     * getRoot uses this for variants 4 and 7; the cast fails for a root that is not a
     * ConstraintLayout.
     */
    public final ConstraintLayout asConstraintLayout() {
        switch (this.variant) {
            case 4:
                return (ConstraintLayout) this.rootView;
            default:
                return (ConstraintLayout) this.rootView;
        }
    }

    /**
     * The variant chooses the cast applied to rootView. Variant 0 casts to LinearLayoutCompat,
     * while 6 and any value outside 0 to 9 return rootView uncast. For example, bind sets 9, so
     * getRoot calls asLinearLayout, which matches the LinearLayout that bind cast the root to.
     */
    @Override
    public final View getRoot() {
        switch (this.variant) {
            case 0:
                return (LinearLayoutCompat) this.rootView;
            case 1:
                return asFrameLayout();
            case 2:
                return asLinearLayout();
            case 3:
                return asLinearLayout();
            case 4:
                return asConstraintLayout();
            case 5:
                return asLinearLayout();
            case 6:
                return this.rootView;
            case 7:
                return asConstraintLayout();
            case 8:
                return asFrameLayout();
            case 9:
                return asLinearLayout();
            default:
                return this.rootView;
        }
    }

    /**
     * Argument order differs between constructors; here the second argument becomes
     * supporterToggle, not participantToggle. variant is not checked against the root's actual
     * type, so a mismatch only appears later as a ClassCastException in getRoot.
     */
    public RoleToggleBinding(ViewGroup rootView, View supporterToggle,
            ImageView volunteerToggle, TextView participantToggle, int variant) {
      this.variant = variant;
      this.rootView = rootView;
      this.supporterToggle = supporterToggle;
      this.volunteerToggle = volunteerToggle;
      this.participantToggle = participantToggle;
    }

    public RoleToggleBinding(ViewGroup rootView, View participantToggle, View supporterToggle,
            View volunteerToggle, int variant) {
      this.variant = variant;
      this.rootView = rootView;
      this.participantToggle = participantToggle;
      this.supporterToggle = supporterToggle;
      this.volunteerToggle = volunteerToggle;
    }

    /**
     * Fixes variant 4, which getRoot maps to asConstraintLayout, matching the ConstraintLayout
     * root accepted here. The volunteerToggle field receives a RecyclerView.
     */
    public RoleToggleBinding(ConstraintLayout rootView, TextView participantToggle,
            RecyclerView volunteerToggle, TextView supporterToggle) {
      this.variant = 4;
      this.rootView = rootView;
      this.participantToggle = participantToggle;
      this.volunteerToggle = volunteerToggle;
      this.supporterToggle = supporterToggle;
    }

    /**
     * Fixes variant 5, which getRoot maps to asLinearLayout, consistent with the LinearLayout
     * root.
     */
    public RoleToggleBinding(LinearLayout rootView, ImageView volunteerToggle,
            View supporterToggle, TextView participantToggle) {
      this.variant = 5;
      this.rootView = rootView;
      this.volunteerToggle = volunteerToggle;
      this.supporterToggle = supporterToggle;
      this.participantToggle = participantToggle;
    }

    public RoleToggleBinding(View rootView, View supporterToggle, TextView participantToggle,
            View volunteerToggle, int variant) {
      this.variant = variant;
      this.rootView = rootView;
      this.supporterToggle = supporterToggle;
      this.participantToggle = participantToggle;
      this.volunteerToggle = volunteerToggle;
    }

    public RoleToggleBinding(View rootView, ImageView volunteerToggle, View participantToggle,
            View supporterToggle, int variant) {
      this.variant = variant;
      this.rootView = rootView;
      this.volunteerToggle = volunteerToggle;
      this.participantToggle = participantToggle;
      this.supporterToggle = supporterToggle;
    }

    /**
     * rootView must be a LinearLayout containing all three RoleToggle children. The first missing
     * ID is reported: with participantToggle present and supporterToggle absent, i is
     * R.id.supporterToggle at the throw.
     */
    public static RoleToggleBinding bind(View rootView) {
      int i = R.id.participantToggle;
      RoleToggle participantToggle = (RoleToggle)androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.participantToggle);
      if (participantToggle != null) {
        i = R.id.supporterToggle;
        RoleToggle supporterToggle = (RoleToggle)androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.supporterToggle);
        if (supporterToggle != null) {
          i = R.id.volunteerToggle;
          RoleToggle volunteerToggle = (RoleToggle)androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.volunteerToggle);
          // The children are passed in participant, supporter, volunteer order with variant 9.
          if (volunteerToggle != null)
            return new RoleToggleBinding((LinearLayout)rootView, participantToggle, supporterToggle, volunteerToggle, 9); 
        } 
      } 
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    /**
     * Inflates with a null parent, so the root gets no layout parameters from a parent and is
     * returned unattached.
     */
    public static RoleToggleBinding inflate(LayoutInflater inflater) {
      View root = inflater.inflate(R.layout.marker_poi, null, false);
      int i = R.id.background;
      ImageView background = (ImageView)androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.background);
      if (background != null) {
        i = R.id.border;
        ImageView border = (ImageView)androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.border);
        if (border != null) {
          i = R.id.icon;
          ImageView icon = (ImageView)androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.icon);
          // Through the constructor whose second parameter is an ImageView, background becomes
          // volunteerToggle, border becomes participantToggle and icon becomes supporterToggle.
          // Variant 8 makes getRoot cast back to FrameLayout, matching the cast here.
          if (icon != null)
            return new RoleToggleBinding((View)(FrameLayout)root, background, (View)border, (View)icon, 8); 
        } 
      } 
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i)));
    }
}
