/*
 * Routes clicks to one of twelve actions. The int type fixed at construction decides both the
 * action and the class that the untyped target must have. Types 0 and 4 navigate back, 1 shares a
 * deep link to a shortcut, 2 and 3 run a view holder's onClick function, and 5 clears an input.
 * Type 6 calls a supplier, 7 logs in, 8 and 9 set a submitRequested flag, and 10 and every other
 * value submit a forgot-password view model. A target of the wrong class fails with a
 * ClassCastException at the first cast.
 */
package app.settings.features;

import android.view.View;

import app.event.EntityRef;
import androidx.navigation.fragment.NavHostFragment;

import functions.Supplier;

import helpers.DeepLinkSharer;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

import nu.veldezo.event_core.feature.settings.feature.SettingsFeaturesFragment;
import nu.veldezo.event_core.feature.shortcut.ShortcutDetailBottomSheetFragment;
import nu.veldezo.event_core.feature.timetable.TimetableFragment;
import nu.veldezo.shared.components.VeldezoInput;
import nu.veldezo.sportid.login.VeldezoLoginFragment;
import nu.veldezo.sportid.password.change.MaterialChangePasswordFragment;
import nu.veldezo.sportid.password.change.VeldezoChangePasswordFragment;
import nu.veldezo.sportid.password.forgot.MaterialForgotPasswordFragment;
import nu.veldezo.sportid.password.forgot.VeldezoForgotPasswordFragment;

import timeline.viewholder.ClickableViewHolder;
import timeline.viewholder.ParticipantCardViewHolder;

public final class ViewClickDispatcher implements View.OnClickListener {

    /**
     * The type must be paired with a target of the class its branch casts to, and the constructor
     * does not check this pairing.
     */
    public final int type;

    /**
     * Typed as Object so one listener class can serve fragments, view holders, an input and a
     * supplier.
     */
    public final Object target;

    @Override
    public final void onClick(View view) {
        // Any type above 10 falls to the default branch and needs a
        // VeldezoForgotPasswordFragment as target.
        switch (type) {
            case 0: {
                SettingsFeaturesFragment settingsFeaturesFragment = (SettingsFeaturesFragment) target;
                Intrinsics.checkNotNullParameter(settingsFeaturesFragment, "this$0");
                // popBackStack removes the current destination. Its boolean result, false when
                // nothing was popped, is ignored.
                NavHostFragment.findNavController(settingsFeaturesFragment).popBackStack();
                break;
            }
            case 1: {
                ShortcutDetailBottomSheetFragment shortcutFragment = (ShortcutDetailBottomSheetFragment) target;
                KProperty<Object>[] properties = ShortcutDetailBottomSheetFragment.bindingProperties;
                Intrinsics.checkNotNullParameter(shortcutFragment, "this$0");
                // The shared link is built from the view model's current shortcut id and is
                // started from the hosting activity.
                DeepLinkSharer.shareDeepLink(shortcutFragment.getActivity(), new EntityRef.ShortcutRef(shortcutFragment.getViewModel().getShortcutId()));
                break;
            }
            case 2: {
                ClickableViewHolder clickableViewHolder = (ClickableViewHolder) target;
                ClickableViewHolder.Companion companion = ClickableViewHolder.Companion;
                Intrinsics.checkNotNullParameter(clickableViewHolder, "this$0");
                // This delegates to the function stored in the holder's onClick field, so each
                // holder supplies its own behaviour.
                clickableViewHolder.onClick.invoke();
                break;
            }
            case 3: {
                ParticipantCardViewHolder timelineViewHolder = (ParticipantCardViewHolder) target;
                ParticipantCardViewHolder.Companion companion = ParticipantCardViewHolder.Companion;
                Intrinsics.checkNotNullParameter(timelineViewHolder, "this$0");
                timelineViewHolder.onClick.invoke();
                break;
            }
            case 4: {
                TimetableFragment timetableFragment = (TimetableFragment) target;
                Intrinsics.checkNotNullParameter(timetableFragment, "this$0");
                // Unlike case 0, this uses navigateUp, which follows the navigation graph's up
                // hierarchy rather than simply popping the stack.
                NavHostFragment.findNavController(timetableFragment).navigateUp();
                break;
            }
            case 5: {
                VeldezoInput input = (VeldezoInput) target;
                int defaultValue = VeldezoInput.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(input, "this$0");
                // Text is cleared only when it is non-empty, so an empty field is left alone.
                if (input.getText().length() > 0) {
                    input.setText("");
                    break;
                }
                break;
            }
            case 6: {
                Supplier onClick = (Supplier) target;
                int defaultValue = VeldezoInput.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(onClick, "$onClick");
                // The supplier is called only for its side effect, and its result is discarded.
                onClick.get();
                break;
            }
            case 7: {
                VeldezoLoginFragment veldezoLoginFragment = (VeldezoLoginFragment) target;
                Intrinsics.checkNotNullParameter(veldezoLoginFragment, "this$0");
                veldezoLoginFragment.getViewModel().login();
                break;
            }
            case 8: {
                MaterialChangePasswordFragment materialChangePasswordFragment = (MaterialChangePasswordFragment) target;
                MaterialChangePasswordFragment.Companion companion = MaterialChangePasswordFragment.Companion;
                Intrinsics.checkNotNullParameter(materialChangePasswordFragment, "this$0");
                // Both change-password variants signal a submit through this LiveData flag instead
                // of a method call. setValue must run on the main thread, and that holds inside a
                // click listener.
                materialChangePasswordFragment.getViewModel().submitRequested.setValue(Boolean.TRUE);
                break;
            }
            case 9: {
                VeldezoChangePasswordFragment veldezoChangePasswordFragment = (VeldezoChangePasswordFragment) target;
                VeldezoChangePasswordFragment.Companion companion = VeldezoChangePasswordFragment.Companion;
                Intrinsics.checkNotNullParameter(veldezoChangePasswordFragment, "this$0");
                veldezoChangePasswordFragment.getViewModel().submitRequested.setValue(Boolean.TRUE);
                break;
            }
            case 10: {
                MaterialForgotPasswordFragment materialForgotPasswordFragment = (MaterialForgotPasswordFragment) target;
                MaterialForgotPasswordFragment.Companion companion = MaterialForgotPasswordFragment.Companion;
                Intrinsics.checkNotNullParameter(materialForgotPasswordFragment, "this$0");
                // Both forgot-password variants call submit() directly on their view model.
                materialForgotPasswordFragment.getViewModel().submit();
                break;
            }
            default: {
                VeldezoForgotPasswordFragment veldezoForgotPasswordFragment = (VeldezoForgotPasswordFragment) target;
                VeldezoForgotPasswordFragment.Companion companion = VeldezoForgotPasswordFragment.Companion;
                Intrinsics.checkNotNullParameter(veldezoForgotPasswordFragment, "this$0");
                veldezoForgotPasswordFragment.getViewModel().submit();
                break;
            }
        }
    }

    /**
     * The target comes first and the type second.
     */
    public ViewClickDispatcher(Object target, int type) {
        this.type = type;
        this.target = target;
    }
}
