/*
 * Binds four slider and row layouts, one constructor each, with viewType values 0 to 3. Types 0
 * and 1 have LinearLayout roots and types 2 and 3 have RelativeLayout roots. getRoot delegates to
 * getLinearRoot or getRelativeRoot on that split. Each constructor maps its views onto the same
 * generic fields in its own way, so a field's content must be read by viewType, not by its name.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.slider.Slider;

import androidx.viewbinding.ViewBinding;

public final class SliderItemHolder implements ViewBinding {

    // Tells which layout this binding was created for; decides the root view's type
    public final int viewType;
    public final ViewGroup root;
    public final View divider;
    public final View iconView;
    public final View subtitleText;
    public final View contentView;
    public final TextView titleText;

    /**
     * viewType 0: titleText holds the sliderIcon TextView, subtitleText holds the sliderTitle
     * text, contentView holds a RecyclerView, and iconView holds a LinearLayout.
     */
    public SliderItemHolder(LinearLayout itemSlider,
                            View sliderHeader,
                            TextView sliderIcon,
                            RecyclerView sliderLabels,
                            LinearLayout sliderMessagesContainer,
                            TextView sliderTitle) {
        viewType = 0;
        this.root = itemSlider;
        this.divider = sliderHeader;
        this.titleText = sliderIcon;
        this.contentView = sliderLabels;
        this.iconView = sliderMessagesContainer;
        this.subtitleText = sliderTitle;
    }

    /**
     * viewType 1: contentView holds the Slider, and divider holds an ImageView.
     */
    public SliderItemHolder(LinearLayout root,
                            ImageView divider,
                            Slider contentView,
                            LinearLayout iconView,
                            TextView titleText,
                            TextView subtitleText) {
        viewType = 1;
        this.root = root;
        this.divider = divider;
        this.contentView = contentView;
        this.iconView = iconView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    /**
     * viewType 3. Its parameter types match the viewType 2 constructor except for the fifth,
     * TextView here versus ImageView there, so the fifth argument's type decides which layout a
     * call produces.
     */
    public SliderItemHolder(RelativeLayout root,
                            ImageView iconView,
                            RelativeLayout contentView,
                            View divider,
                            TextView titleText,
                            TextView subtitleText) {
        viewType = 3;
        this.root = root;
        this.iconView = iconView;
        this.contentView = contentView;
        this.divider = divider;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    /**
     * The contentView and divider parameters are crossed on assignment: the View argument goes
     * into divider, and the ImageView into contentView. subtitleText holds a RelativeLayout.
     */
    public SliderItemHolder(RelativeLayout root,
                            ImageView iconView,
                            RelativeLayout subtitleText,
                            View contentView,
                            ImageView divider,
                            TextView titleText) {
        viewType = 2;
        this.root = root;
        this.iconView = iconView;
        this.subtitleText = subtitleText;
        this.divider = contentView;
        this.contentView = divider;
        this.titleText = titleText;
    }

    @Override
    public final View getRoot() {
        // viewType is final and set only to 0 through 3 by the constructors, so the default branch
        // serves only as the case 3 path.
        switch (viewType) {
            case 0:
                return getLinearRoot();
            case 1:
                return getLinearRoot();
            case 2:
                return getRelativeRoot();
            case 3:
            default:
                return getRelativeRoot();
        }
    }

    /**
     * Both branches cast root to LinearLayout. Called on a viewType 2 or 3 object, it throws
     * ClassCastException because those roots are RelativeLayouts.
     */
    public final LinearLayout getLinearRoot() {
        switch (viewType) {
            case 0:
                return (LinearLayout) root;
            case 1:
            default:
                return (LinearLayout) root;
        }
    }

    /**
     * Both branches cast root to RelativeLayout; for viewType 0 or 1 this throws
     * ClassCastException.
     */
    public final RelativeLayout getRelativeRoot() {
        switch (viewType) {
            case 2:
                return (RelativeLayout) root;
            case 3:
            default: {
                return (RelativeLayout) root;
            }
        }
    }
}
