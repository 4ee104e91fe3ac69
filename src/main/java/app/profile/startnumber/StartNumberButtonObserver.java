/*
 * Reacts to Boolean LiveData emissions for the start-number sheet. The int type fixed at
 * construction picks one of three effects on the fragment's binding: 0 shakes the start-number
 * card, 1 enables or disables the connect button, and any other value swaps the connect button's
 * label between finish and connect text. Each branch casts the emitted value to Boolean, so
 * registering an instance on data of another type fails with a ClassCastException.
 */
package app.profile.startnumber;

import android.view.View;
import android.view.animation.Animation;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

import nu.veldezo.event_core.components.EventButton;
import nu.veldezo.event_core.feature.profile.start_number.ProfileStartNumberBottomSheetFragment;
import nu.veldezo.lechampion.R;

public final class StartNumberButtonObserver implements Observer {

    /**
     * Chooses the branch in onChanged and never changes after construction.
     */
    public final int type;

    public final ProfileStartNumberBottomSheetFragment fragment;

    @Override
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0: {
                ProfileStartNumberBottomSheetFragment fragment = this.fragment;
                Boolean value = (Boolean) obj;
                KProperty<Object>[] properties = ProfileStartNumberBottomSheetFragment.delegatedProperties;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                View view = (CardView) fragment.getBinding().startNumberLayout.card;
                Animation animation = fragment.shakeAnimation;
                // shakeAnimation must be assigned by the fragment before any value arrives, or
                // this throws Kotlin's uninitialized-property exception.
                if (animation == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("animation");
                    throw null;
                }
                // The emitted value is ignored here, so both true and false trigger the shake.
                view.startAnimation(animation);
                return;
            }
            case 1: {
                ProfileStartNumberBottomSheetFragment fragment = this.fragment;
                Boolean enabled = (Boolean) obj;
                KProperty<Object>[] properties = ProfileStartNumberBottomSheetFragment.delegatedProperties;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                EventButton eventButton = fragment.getBinding().connectButton;
                // A null emission throws here instead of failing on the unboxing below.
                Intrinsics.checkNotNullExpressionValue(enabled, "enabled");
                eventButton.setEnabled(enabled.booleanValue());
                return;
            }
            default: {
                ProfileStartNumberBottomSheetFragment fragment = this.fragment;
                Boolean finished = (Boolean) obj;
                KProperty<Object>[] properties = ProfileStartNumberBottomSheetFragment.delegatedProperties;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                EventButton eventButton = fragment.getBinding().connectButton;
                Intrinsics.checkNotNullExpressionValue(finished, "it");
                // true shows the finish label and false the connect label, so one button serves
                // both steps.
                eventButton.setText(finished.booleanValue() ? R.string.general_finish : R.string.profile_setup_start_number_connect);
                return;
            }
        }
    }

    /**
     * The fragment comes first and the type second, which is the reverse of the field order.
     */
    public StartNumberButtonObserver(ProfileStartNumberBottomSheetFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }
}
