/*
 * Routes LiveData updates from the sign-in, password and profile-image screens through one
 * Observer class, which picks its behaviour by the kind number fixed at construction. Each kind
 * casts target to one screen type and the emitted value to the type that screen's live data
 * carries, so a kind paired with the wrong target or value fails with a ClassCastException at the
 * first update. The branches turn network errors into snackbar messages, image selections into
 * view visibility, validation error ids into input errors, and trigger events into navigation or a
 * password update.
 */
package app.auth3;

import kotlin.jvm.internal.Intrinsics;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;

import java.io.Serializable;

import app.ui.feedback.Snackbar;
import nu.veldezo.lechampion.R;
import nu.veldezo.shared.data.model.NetworkError;
import nu.veldezo.sportid.image.MaterialImageFragment;
import nu.veldezo.sportid.image.VeldezoImageFragment;
import nu.veldezo.sportid.login.LoginActivity;
import nu.veldezo.sportid.login.MaterialLoginFragment;
import nu.veldezo.sportid.password.change.ChangePasswordActivity;
import nu.veldezo.sportid.password.change.VeldezoChangePasswordFragment;
import nu.veldezo.sportid.password.forgot.ForgotPasswordActivity;
import nu.veldezo.sportid.password.forgot.MaterialForgotPasswordFragment;
import nu.veldezo.sportid.password.forgot.VeldezoForgotPasswordFragment;
import nu.veldezo.sportid.successmodal.SuccessModalActivity;

public final class AuthScreenObserver implements Observer {

    /**
     * Values 0 to 8 each have their own case; any other value falls to the default branch, which
     * sets the forgot-password email error.
     */
    public final int kind;
    /**
     * The screen this observer acts on; its runtime type must match the class that the branch for
     * kind casts it to.
     */
    public final Object target;

    public AuthScreenObserver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (kind) {
            case 0:
                BaseSnackbarActivity activity = (BaseSnackbarActivity) this.target;
                NetworkError networkError = (NetworkError) obj;
                // Fails fast when target is null, before any view or view model is touched.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                String displayMessage = networkError.toDisplayMessage(activity);
                // toDisplayMessage may yield null, and then the error is dropped without showing
                // anything.
                if (displayMessage != null) {
                    // The message is set before show, so the snackbar displays this error's text
                    // rather than an earlier one.
                    Snackbar snackbarVM = activity.getSnackbar();
                    snackbarVM.setMessage(displayMessage);
                    snackbarVM.show();
                    return;
                }
                return;
            case 1:
                MaterialImageFragment fragment = (MaterialImageFragment) this.target;
                Uri uri = (Uri) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                // A null uri means no image is chosen; it goes to setImageURI as is, and the views
                // below switch back to the unselected state.
                fragment.getBinding().image.setImageURI(uri);
                fragment.getBinding().title.setText(uri == null ? fragment.getType().getTitle() : fragment.getType().getSelectedTitle());
                View view = fragment.getBinding().circleContainer;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "binding.circleContainer");
                // 4 is INVISIBLE, so the circle keeps its space in the layout once an image is
                // picked, while the other views here use 8 (GONE) and collapse.
                view.setVisibility(uri != null ? 4 : 0);
                View view2 = fragment.getBinding().selectAndStartButton;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view2, "binding.selectAndStartButton");
                // The start button shows only when an image is set and loading is exactly FALSE; a
                // null loading value counts as not ready, so the button stays hidden until the
                // view model has posted a value.
                view2.setVisibility(uri != null && kotlin.jvm.internal.Intrinsics.areEqual(fragment.getViewModel().getLoading().getValue(), Boolean.FALSE) ? 0 : 8);
                View view3 = fragment.getBinding().reset;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view3, "binding.reset");
                // Reset and skip never show together: reset appears for a chosen image, skip when
                // none is chosen.
                view3.setVisibility(uri != null ? 0 : 8);
                View view4 = fragment.getBinding().skip;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view4, "binding.skip");
                view4.setVisibility(uri != null ? 8 : 0);
                return;
            case 2:
                VeldezoImageFragment fragment2 = (VeldezoImageFragment) this.target;
                Uri uri2 = (Uri) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment2, "this$0");
                // Unlike kind 1, the chosen image also fills the avatar, and the circle background
                // and camera icon are removed with GONE instead of being kept in place.
                fragment2.getBinding().image.setImageURI(uri2);
                View view5 = fragment2.getBinding().circleBackground;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view5, "binding.circleBackground");
                view5.setVisibility(uri2 == null ? 0 : 8);
                View view6 = fragment2.getBinding().cameraIcon;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view6, "binding.cameraIcon");
                view6.setVisibility(uri2 == null ? 0 : 8);
                fragment2.getBinding().avatar.setImageURI(uri2);
                View view7 = fragment2.getBinding().avatar;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view7, "binding.avatar");
                view7.setVisibility(uri2 != null ? 0 : 8);
                fragment2.getBinding().title.setText(uri2 == null ? fragment2.getType().getTitle() : fragment2.getType().getSelectedTitle());
                // The description follows the same null rule as the title: unselected text for
                // null, selected text otherwise.
                fragment2.getBinding().description.setText(uri2 == null ? fragment2.getType().getDescription() : fragment2.getType().getSelectedDescription());
                View view8 = fragment2.getBinding().selectAndStartButton;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view8, "binding.selectAndStartButton");
                view8.setVisibility(uri2 != null && kotlin.jvm.internal.Intrinsics.areEqual(fragment2.getViewModel().getLoading().getValue(), Boolean.FALSE) ? 0 : 8);
                View view9 = fragment2.getBinding().reset;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view9, "binding.reset");
                view9.setVisibility(uri2 != null ? 0 : 8);
                View view10 = fragment2.getBinding().skip;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view10, "binding.skip");
                view10.setVisibility(uri2 != null ? 8 : 0);
                return;
            case 3:
                LoginActivity activity2 = (LoginActivity) this.target;
                // Any emitted value, true or false, opens the forgot-password screen.
                Boolean bool = (Boolean) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity2, "this$0");
                IdSelection customization = activity2.getCustomization();
                Intent intent = new Intent(activity2, ForgotPasswordActivity.class);
                // The login screen's customization is passed on under extra_customization, the
                // same key the success modal receives in kind 7.
                intent.putExtra("extra_customization", customization);
                activity2.startActivity(intent);
                return;
            case 4:
                MaterialLoginFragment fragment3 = (MaterialLoginFragment) this.target;
                Integer num = (Integer) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment3, "this$0");
                // A null id clears the error; otherwise the id is resolved to text through the
                // fragment's getString.
                fragment3.getBinding().inputLayout.setError(num != null ? fragment3.getString(num.intValue()) : null);
                return;
            case 5:
                ChangePasswordActivity activity3 = (ChangePasswordActivity) this.target;
                Boolean bool2 = (Boolean) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity3, "this$0");
                final AuthViewModel viewModel = activity3.getViewModel();
                // Both checks run before the decision so that each field gets its own message,
                // even when the first has already failed.
                Boolean[] boolArr = new Boolean[2];
                boolean validation = false;
                // Empty text gets the required message; text whose trimmed length is under 6 gets
                // the length message, so "  abc  " (raw length 7, trimmed length 3) fails and so
                // does a string of six spaces.
                if (viewModel.getCurrentPassword().length() == 0) {
                    viewModel.getMutableCurrentPasswordError().setValue(R.string.change_password_current_error_required);
                } else if (TextUtils.getTrimmedLength(viewModel.getCurrentPassword()) >= 6) {
                    // Setting null clears any error left from an earlier attempt on this field.
                    viewModel.getMutableCurrentPasswordError().setValue(null);
                    validation = true;
                } else {
                    viewModel.getMutableCurrentPasswordError().setValue(R.string.change_password_current_error_min_6_chars);
                }
                boolArr[0] = validation;
                boolean validation2 = false;
                if (viewModel.getNewPassword().length() == 0) {
                    viewModel.getMutableNewPasswordError().setValue(R.string.change_password_new_error_required);
                } else if (TextUtils.getTrimmedLength(viewModel.getNewPassword()) >= 6) {
                    viewModel.getMutableNewPasswordError().setValue(null);
                    validation2 = true;
                } else {
                    viewModel.getMutableNewPasswordError().setValue(R.string.change_password_new_error_min_6_chars);
                }
                boolArr[1] = validation2;
                // The flag is true as soon as either entry is FALSE, so a single failed field
                // blocks the update.
                boolean hasInvalid = kotlin.collections.ArraysKt.toList(boolArr).contains(Boolean.FALSE);
                if (!hasInvalid) {
                    // both fields are valid: start the update in the view model's scope
                    viewModel.startPasswordUpdate();
                    return;
                }
                return;
            case 6:
                VeldezoChangePasswordFragment fragment4 = (VeldezoChangePasswordFragment) this.target;
                Integer num2 = (Integer) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment4, "this$0");
                // The Integer id, or null, goes unresolved to the binding's setError, unlike kind
                // 4, which resolves it with getString first.
                fragment4.getBinding().currentPassword.setError(num2);
                return;
            case 7:
                ForgotPasswordActivity activity4 = (ForgotPasswordActivity) this.target;
                Boolean bool3 = (Boolean) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity4, "this$0");
                // The reset is tracked before navigation, and the success modal then replaces this
                // screen.
                activity4.getAnalytics().trackResetSent();
                Integer titleRes = Integer.valueOf(R.string.forgot_password_confirmation_title);
                Integer descriptionRes = Integer.valueOf(R.string.forgot_password_confirmation_description);
                IdSelection customization2 = activity4.getCustomization();
                Intent intent2 = new Intent(activity4, SuccessModalActivity.class);
                // icon is sent as an explicit null extra; title and description go as string
                // resource ids, and close_automatically is set to true.
                intent2.putExtra("icon", (Serializable) null);
                intent2.putExtra("title", titleRes);
                intent2.putExtra("description", descriptionRes);
                intent2.putExtra("close_automatically", true);
                intent2.putExtra("extra_customization", customization2);
                activity4.startActivity(intent2);
                // finish removes the forgot-password screen from the back stack, so going back
                // from the modal does not return to it.
                activity4.finish();
                return;
            case 8:
                MaterialForgotPasswordFragment fragment5 = (MaterialForgotPasswordFragment) this.target;
                Integer num3 = (Integer) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment5, "this$0");
                fragment5.getBinding().inputLayout.setError(num3 != null ? fragment5.getString(num3.intValue()) : null);
                return;
            default:
                // Every kind outside 0 to 8 lands here and passes the Integer id, null included,
                // to the email field's setError.
                VeldezoForgotPasswordFragment fragment6 = (VeldezoForgotPasswordFragment) this.target;
                Integer num4 = (Integer) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment6, "this$0");
                fragment6.getBinding().email.setError(num4);
                return;
        }
    }
}
