/*
 * Reacts to two pin code screen streams, chosen by mode. Mode 0 shakes the pin input container
 * whenever any value arrives, and other modes look up the emitted participant by its id through
 * the fragment.
 */
package app.pincode;

import android.view.animation.Animation;
import android.widget.LinearLayout;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

import nu.veldezo.event_core.data.model.Participant;
import nu.veldezo.event_core.feature.pincode.FollowPinCodeFragment;

public final class PinCodeObserver implements Observer {
    public final int mode;
    public final FollowPinCodeFragment fragment;

    @Override
    public final void onChanged(Object value) {
        switch (mode) {
            case 0: {
                FollowPinCodeFragment fragment = this.fragment;
                // The Boolean is not inspected, so both true and false trigger the shake.
                Boolean value3 = (Boolean) value;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                LinearLayout linearLayout = fragment.getBinding().pinCodeInput.container;
                // shakeAnimation must be set before this runs. If it is still null, the call
                // throws UninitializedPropertyAccessException instead of animating.
                Animation animation = fragment.shakeAnimation;
                if (animation != null) {
                    linearLayout.startAnimation(animation);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("animation");
                    throw null;
                }
            }
            default: {
                FollowPinCodeFragment fragment2 = this.fragment;
                Participant participant2 = (Participant) value;
                Intrinsics.checkNotNullParameter(fragment2, "this$0");
                // A null Participant here throws NullPointerException when its id is read.
                fragment2.lookupParticipant(participant2.id);
                return;
            }
        }
    }

    public PinCodeObserver(FollowPinCodeFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }
}
