/*
 * Another kind-dispatched LiveData observer; it drives the timetable, image, login, password and
 * registration screens from view model updates. The kind number fixed at construction picks one
 * branch in onChanged, which casts target and the emitted value to the types that branch expects.
 * Branches toggle loading views, set field errors, report race changes, finish screens with a
 * result after a login outcome, or show the registration age error. Kind 1 instead wraps another
 * Observer and filters what reaches it.
 */
package app.screen.observers;

import kotlin.jvm.internal.Intrinsics;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.lifecycle.Observer;

import app.analytics2.FirebaseAnalyticsService;
import app.ui.feedback.Snackbar;
import result.LoginResult;
import nu.veldezo.event_core.feature.timetable.TimetableFragment;
import nu.veldezo.event_core.feature.timetable.TimetableViewModel;
import nu.veldezo.shared.analytics.Analytics;
import nu.veldezo.shared.data.model.NetworkError;
import nu.veldezo.sportid.image.MaterialImageFragment;
import nu.veldezo.sportid.image.VeldezoImageFragment;
import nu.veldezo.sportid.login.LoginActivity;
import nu.veldezo.sportid.login.VeldezoLoginFragment;
import nu.veldezo.sportid.password.change.ChangePasswordActivity;
import nu.veldezo.sportid.password.change.MaterialChangePasswordFragment;
import nu.veldezo.sportid.password.forgot.MaterialForgotPasswordFragment;
import nu.veldezo.sportid.password.forgot.VeldezoForgotPasswordFragment;
import nu.veldezo.sportid.register.RegisterActivity;
import errors.ErrorHandler;
import analytics.params.AnalyticsParams;
import app.extensions.ExtensionsKt;

public final class MultiScreenObserver implements Observer {

    /**
     * Values 0 to 9 have their own branch; any other value is handled as the registration
     * age-error case.
     */
    public final int kind;
    /**
     * Its type depends on kind: a screen for most branches, and the wrapped Observer for kind 1.
     */
    public final Object target;

    public MultiScreenObserver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (kind) {
            case 0: {
                TimetableFragment fragment = (TimetableFragment) this.target;
                String str = (String) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                TimetableViewModel viewModel = fragment.getViewModel();
                long timetableId = fragment.getArgs().getRaceId();
                // The race id from the fragment arguments goes to the live timing source together
                // with the emitted string.
                viewModel.liveTimingSource.trackRaceChange(timetableId, str);
                break;
            }
            case 1: {
                Observer observer = (Observer) this.target;
                Boolean boolObj = (Boolean) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(observer, "$observer");
                // passes on only true values
                if (kotlin.jvm.internal.Intrinsics.areEqual(boolObj, Boolean.TRUE)) {
                    // The wrapped observer's onChanged therefore only ever receives a true value.
                    observer.onChanged(boolObj);
                }
                break;
            }
            case 2: {
                MaterialImageFragment fragment = (MaterialImageFragment) this.target;
                Boolean boolObj = (Boolean) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                View view = fragment.getBinding().selectAndStartButton;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "binding.selectAndStartButton");
                // The loading value must be non-null, since booleanValue is called on it. The
                // button is GONE while loading or while no image is selected, for example loading
                // false with an image shows it and loading false without one hides it, matching
                // the image observer's rule so the two updates agree whichever arrives last.
                view.setVisibility(boolObj.booleanValue() || fragment.getViewModel().getSelectedImage().getValue() == null ? 8 : 0);
                View view2 = fragment.getBinding().selectAndStartLoader;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view2, "binding.selectAndStartLoader");
                // The loader shows exactly while loading, and the button only when not loading, so
                // the two are never visible together.
                view2.setVisibility(boolObj.booleanValue() ? 0 : 8);
                break;
            }
            case 3: {
                VeldezoImageFragment fragment = (VeldezoImageFragment) this.target;
                Boolean boolObj = (Boolean) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                View view3 = fragment.getBinding().selectAndStartButton;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view3, "binding.selectAndStartButton");
                // Same rule as kind 2, applied to the other image screen layout.
                view3.setVisibility(boolObj.booleanValue() || fragment.getViewModel().getSelectedImage().getValue() == null ? 8 : 0);
                View view4 = fragment.getBinding().selectAndStartLoader;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view4, "binding.selectAndStartLoader");
                view4.setVisibility(boolObj.booleanValue() ? 0 : 8);
                break;
            }
            case 4: {
                LoginActivity activity = (LoginActivity) this.target;
                LoginResult authState = (LoginResult) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                // Success is compared with its single instance, while Unverified and Error are
                // matched by type because they carry data.
                if (kotlin.jvm.internal.Intrinsics.areEqual(authState, LoginResult.Success.INSTANCE)) {
                    FirebaseAnalyticsService analytics = activity.getAnalytics();
                    AnalyticsParams loginEvent = new FirebaseAnalyticsService.LoginEvent();
                    Iterable providers = FirebaseAnalyticsService.PROVIDERS;
                    // Only the FIREBASE provider logs the login event; any other provider in the
                    // list is skipped.
                    for (Analytics.Provider provider : (Iterable<Analytics.Provider>) providers) {
                        switch (provider) {
                            case FIREBASE:
                                // Firebase's logEvent takes a Bundle, so the event parameters are
                                // converted first.
                                analytics.getFirebaseAnalytics().logEvent("login", ExtensionsKt.toBundle(loginEvent.getParameters()));
                                continue;
                            default:
                                continue;
                        }
                    }
                    // The caller sees success before this screen closes.
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                } else if (authState instanceof LoginResult.Unverified) {
                    // An unverified login also ends with RESULT_OK; the result Intent carrying the
                    // email under extra_email is its only difference from the success result,
                    // which has no data Intent.
                    Intent intent = new Intent();
                    intent.putExtra("extra_email", ((LoginResult.Unverified) authState).getEmail());
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                } else if (authState instanceof LoginResult.Error) {
                    NetworkError error = ((LoginResult.Error) authState).getError();
                    // An Error without a NetworkError is ignored, and every Error case leaves the
                    // screen open, as does any other result type.
                    if (error != null) {
                        ErrorHandler.INSTANCE.handle(error);
                    }
                }
                break;
            }
            case 5: {
                VeldezoLoginFragment fragment = (VeldezoLoginFragment) this.target;
                Integer integer = (Integer) obj;
                // The Integer id, or null, is passed unresolved to the email field's setError.
                fragment.getBinding().email.setError(integer);
                break;
            }
            case 6: {
                Activity activity = (ChangePasswordActivity) this.target;
                Boolean boolObj = (Boolean) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                // Any emitted value, true or false, closes the change-password screen.
                activity.finish();
                break;
            }
            case 7: {
                MaterialChangePasswordFragment fragment = (MaterialChangePasswordFragment) this.target;
                Integer num = (Integer) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                // A null id clears the error; a non-null id is resolved with getString before it
                // is set.
                fragment.getBinding().currentPassword.setError(num != null ? fragment.getString(num.intValue()) : null);
                break;
            }
            case 8: {
                MaterialForgotPasswordFragment fragment = (MaterialForgotPasswordFragment) this.target;
                Boolean boolObj = (Boolean) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                View view5 = fragment.getBinding().resetButton;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view5, "binding.resetButton");
                // Button and progress swap: while loading is true the button is GONE and the
                // progress VISIBLE, and the reverse when false.
                view5.setVisibility(boolObj.booleanValue() ? 8 : 0);
                View view6 = fragment.getBinding().resetProgress;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view6, "binding.resetProgress");
                view6.setVisibility(boolObj.booleanValue() ? 0 : 8);
                break;
            }
            case 9: {
                VeldezoForgotPasswordFragment fragment = (VeldezoForgotPasswordFragment) this.target;
                Boolean boolObj = (Boolean) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                View view7 = fragment.getBinding().resetButton;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view7, "binding.resetButton");
                // Same swap as kind 8, for the other forgot-password layout.
                view7.setVisibility(boolObj.booleanValue() ? 8 : 0);
                View view8 = fragment.getBinding().resetProgress;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view8, "binding.resetProgress");
                view8.setVisibility(boolObj.booleanValue() ? 0 : 8);
                break;
            }
            default: {
                RegisterActivity activity = (RegisterActivity) this.target;
                Integer num2 = (Integer) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                // The emitted Integer is not read; each emission shows the same age error
                // snackbar.
                activity.getAgeErrorSnackbar().show();
                break;
            }
        }
    }
}
