/*
 * Mirrors a single-value filter slider into its label and shows the new value truncated to an
 * integer.
 */
package filter;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.material.slider.Slider;

public final class FilterSliderListener implements Slider.OnChangeListener {
    public final SliderFilterViewHolder owner;

    @Override
    public final void onValueChange(Slider obj, float value, boolean fromUser) {
        Slider slider = obj;
        SliderFilterViewHolder this$0 = this.owner;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this$0, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(slider, "<anonymous parameter 0>");
        // The float is cast, not rounded, so 7.9 shows as 7.
        this$0.getBinding().valueText.setText(String.valueOf((int) value));
    }

    public FilterSliderListener(SliderFilterViewHolder owner) {
        this.owner = owner;
    }
}
