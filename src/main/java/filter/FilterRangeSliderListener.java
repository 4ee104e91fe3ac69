/*
 * Updates a range filter's label whenever its slider moves. Every thumb value is truncated to an
 * integer and the values are joined with " - ".
 */
package filter;

import kotlin.jvm.internal.Intrinsics;
import android.widget.TextView;

import com.google.android.material.slider.RangeSlider;

import java.util.ArrayList;
import java.util.List;

public final class FilterRangeSliderListener implements RangeSlider.OnChangeListener {
    public final RangeFilterViewHolder owner;

    @Override
    public final void onValueChange(RangeSlider obj, float value, boolean fromUser) {
        RangeSlider slider = obj;
        RangeFilterViewHolder this$0 = this.owner;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this$0, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(slider, "slider");
        TextView textView = this$0.getBinding().valueText;
        // Reads all thumb values from the slider instead of the single value passed in, so the
        // label always shows the full range.
        List<Float> values = slider.getValues();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(values, "slider.values");
        ArrayList arrayList = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(values, 10));
        for (Float thumbValue : values) {
            // The cast truncates toward zero, so 12.9 becomes 12.
            arrayList.add(Integer.valueOf((int) thumbValue.floatValue()));
        }
        // A limit of -1 means no cutoff. Thumbs at 10.0 and 45.7 show as "10 - 45".
        textView.setText(kotlin.collections.CollectionsKt.joinToString(arrayList, " - ", "", "", -1, "...", null));
    }

    public FilterRangeSliderListener(RangeFilterViewHolder owner) {
        this.owner = owner;
    }
}
