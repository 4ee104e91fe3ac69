/*
 * Holds the views of a layout with a ConstraintLayout root, a logo, a BottomNavigationView, left
 * and right FrameLayouts and an action icon. Each is set once through the constructor, and getRoot
 * hands back the root to ViewBinding users.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import androidx.viewbinding.ViewBinding;

public final class NavigationBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ImageView logo;
    public final BottomNavigationView navigation;
    public final FrameLayout leftFrame;
    public final FrameLayout rightFrame;
    public final ImageView actionIcon;

    public NavigationBinding(ConstraintLayout root, ImageView logo, BottomNavigationView navigation, FrameLayout leftFrame, FrameLayout rightFrame, ImageView actionIcon) {
        this.root = root;
        this.logo = logo;
        this.navigation = navigation;
        this.leftFrame = leftFrame;
        this.rightFrame = rightFrame;
        this.actionIcon = actionIcon;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
