/*
 * Routes click events for many unrelated screens through one listener. The mode picked at
 * construction decides how the stored target is cast and which action runs. Modes 0 and 1 validate
 * the name or password fields of the profile editor and save only when every check passes. The
 * remaining modes navigate up or back, navigate by a fixed action id, open a link, share a result,
 * toggle a password field's visibility, forward a click, hide a snackbar or finish an activity.
 * The target's type must match the mode, or the cast throws ClassCastException before any work is
 * done.
 */
package app.settings2;

import android.app.Activity;
import android.os.RemoteException;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.Fragment;

import app.profile.update.UpdateNameCoroutine;
import app.profile.update.UpdatePasswordCoroutine;
import app.time2.KeyboardUtils;
import app.ui.feedback.Snackbar;

import androidx.navigation.fragment.NavHostFragment;

import com.google.android.gms.maps.model.RuntimeRemoteException;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

import com.google.android.gms.maps.GoogleMap;

import nu.veldezo.event_core.feature.share_result.ShareResultActionsKt;


import nu.veldezo.event_core.data.model.Participant;
import nu.veldezo.event_core.data.model.Shortcut;
import nu.veldezo.event_core.feature.settings.editprofile.SettingsEditProfileViewModel;
import nu.veldezo.event_core.feature.settings.editprofile.name.SettingsEditProfileNameFragment;
import nu.veldezo.event_core.feature.settings.editprofile.password.SettingsEditProfilePasswordFragment;
import nu.veldezo.event_core.feature.settings.editprofile.startnumber.SettingsEditProfileStartNumberFragment;
import nu.veldezo.event_core.feature.settings.pincode.SettingsPinCodeFragment;
import nu.veldezo.event_core.feature.settings.units.SettingsUnitsFragment;
import nu.veldezo.event_core.feature.share_result.ShareResultFragment;
import nu.veldezo.event_core.feature.shortcut.ShortcutDetailBottomSheetFragment;
import nu.veldezo.event_core.feature.shortcut.ShortcutListFragment;
import nu.veldezo.lechampion.R;
import nu.veldezo.shared.components.VeldezoInput;
import nu.veldezo.sportid.login.MaterialLoginFragment;
import nu.veldezo.sportid.password.change.MaterialChangePasswordFragment;
import nu.veldezo.sportid.password.change.VeldezoChangePasswordFragment;
import nu.veldezo.sportid.password.forgot.MaterialForgotPasswordFragment;
import nu.veldezo.sportid.password.forgot.VeldezoForgotPasswordFragment;
import nu.veldezo.sportid.successmodal.SuccessModalActivity;

import timeline.viewholder.ParticipantCardViewHolder;

public final class SettingsClickListener implements View.OnClickListener {
    /**
     * Values 0 to 15 each have their own branch, and any other value, negative ones included,
     * reaches the final branch.
     */
    public final int mode;
    /**
     * Held as Object because each mode expects a different type: fragments, a view holder, a
     * snackbar, an input view or an activity.
     */
    public final Object target;

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        // Stays null; mode 6 falls back to it when no shortcut is loaded.
        String btnUrl = null;
        // Only mode 0 changes this. It ends up true when the last name is non-empty, so it records
        // that the last name passed its check.
        boolean hasErrors = false;
        switch (mode) {
            case 0:
                // In mode 0 the target must be the edit-name fragment; its view model supplies the
                // field values and receives the error resource ids.
                SettingsEditProfileNameFragment fragment = (SettingsEditProfileNameFragment) target;
                KProperty<Object>[] delegatedProperties = SettingsEditProfileNameFragment.delegatedProperties;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                SettingsEditProfileViewModel viewModel = fragment.getViewModel();
                // One slot per field; saving happens only if neither slot is FALSE.
                Boolean[] boolArr = new Boolean[2];
                boolean errorEnabled3;
                CharSequence d10 = viewModel.getFirstName().getValue();
                if (d10 == null || d10.length() == 0) {
                    errorEnabled3 = true;
                } else {
                    errorEnabled3 = false;
                }

                // Empty and null names both count as missing. Whitespace-only text is not empty
                // here, so "  " passes.
                if (errorEnabled3) {
                    viewModel.showFirstNameError(R.string.register_first_name_error_required);
                    boolArr[0] = Boolean.FALSE;
                } else {
                    viewModel.showFirstNameError(null);
                    boolArr[0] = Boolean.TRUE;
                }

                // Both fields are checked before the save decision, so two empty fields get both
                // errors from a single click.
                boolean errorEnabled;
                CharSequence d11 = viewModel.getLastName().getValue();
                if (d11 == null || d11.length() == 0) {
                    errorEnabled = true;
                } else {
                    errorEnabled = false;
                }

                if (errorEnabled) {
                    viewModel.showLastNameError(R.string.register_last_name_error_required);
                } else {
                    viewModel.showLastNameError(null);
                    hasErrors = true;
                }

                boolArr[1] = Boolean.valueOf(hasErrors);
                // For example, first name "Ann" with an empty last name gives [TRUE, FALSE], so
                // saveProfile is skipped. With both names filled the array is [TRUE, TRUE] and the
                // profile is saved.
                if (!Arrays.asList(boolArr).contains(Boolean.FALSE)) {
                    viewModel.saveProfile();
                    return;
                }
                return;
            case 1:
                // Mode 1 reads the current password through getOldPassword and the new one
                // straight from the newPassword field.
                SettingsEditProfilePasswordFragment fragment2 = (SettingsEditProfilePasswordFragment) target;
                KProperty<Object>[] delegatedProperties2 = SettingsEditProfilePasswordFragment.delegatedProperties;
                Intrinsics.checkNotNullParameter(fragment2, "this$0");
                SettingsEditProfileViewModel viewModel2 = fragment2.getViewModel();
                Boolean[] boolArr2 = new Boolean[2];
                boolean errorEnabled4;
                CharSequence d12 = viewModel2.getOldPassword().getValue();
                if (d12 == null || d12.length() == 0) {
                    errorEnabled4 = true;
                } else {
                    errorEnabled4 = false;
                }

                // The current password fails first on null or empty text, then on fewer than six
                // characters after trimming. Only a value that clears both checks gets a null
                // error and TRUE.
                if (errorEnabled4) {
                    viewModel2.showCurrentPasswordError(R.string.change_password_current_error_required);
                    boolArr2[0] = Boolean.FALSE;
                } else {
                    CharSequence d13 = viewModel2.getOldPassword().getValue();
                    Intrinsics.checkNotNull(d13);
                    // getTrimmedLength ignores leading and trailing whitespace and control
                    // characters, so " abc12 " counts 5 and fails, while "abcdef" counts 6 and
                    // passes.
                    if (TextUtils.getTrimmedLength(d13) < 6) {
                        viewModel2.showCurrentPasswordError(R.string.change_password_current_error_min_6_chars);
                        boolArr2[0] = Boolean.FALSE;
                    } else {
                        viewModel2.showCurrentPasswordError(null);
                        boolArr2[0] = Boolean.TRUE;
                    }
                }

                boolean errorEnabled2;
                CharSequence d14 = viewModel2.newPassword.getValue();
                if (d14 == null || d14.length() == 0) {
                    errorEnabled2 = true;
                } else {
                    errorEnabled2 = false;
                }

                // The new password follows the same two rules and the same minimum of six as the
                // current one, with its own error messages.
                if (errorEnabled2) {
                    viewModel2.showNewPasswordError(R.string.change_password_new_error_required);
                    boolArr2[1] = Boolean.FALSE;
                } else {
                    CharSequence d15 = viewModel2.newPassword.getValue();
                    Intrinsics.checkNotNull(d15);
                    if (TextUtils.getTrimmedLength(d15) < 6) {
                        viewModel2.showNewPasswordError(R.string.change_password_new_error_min_6_chars);
                        boolArr2[1] = Boolean.FALSE;
                    } else {
                        viewModel2.showNewPasswordError(null);
                        boolArr2[1] = Boolean.TRUE;
                    }
                }

                // The old and new passwords are not compared with each other; savePassword runs
                // whenever both pass their own checks.
                if (!Arrays.asList(boolArr2).contains(Boolean.FALSE)) {
                    viewModel2.savePassword();
                    return;
                }
                return;
            case 2: {
                SettingsEditProfileStartNumberFragment fragment3 = (SettingsEditProfileStartNumberFragment) target;
                Intrinsics.checkNotNullParameter(fragment3, "this$0");
                // areEqual with Boolean.TRUE treats a null consent like false, so only an explicit
                // true leaves the screen. Otherwise focus is dropped from the input and connect
                // runs.
                if (Intrinsics.areEqual(fragment3.getProfileStartNumberViewModel().getConsent().getValue(), Boolean.TRUE)) {
                    NavHostFragment.findNavController(fragment3).navigateUp();
                    return;
                }

                ((AppCompatEditText) fragment3.getBinding().input.editText).clearFocus();
                fragment3.getProfileStartNumberViewModel().connect();
                return;
            }
            case 3: {
                SettingsPinCodeFragment fragment4 = (SettingsPinCodeFragment) target;
                Intrinsics.checkNotNullParameter(fragment4, "this$0");
                // Navigates by a fixed action id through the fragment's NavController, using the
                // navigateSafe helper.
                app.navigation.NavigationKt.navigateSafe(R.id.action_followPinCodeFragment_to_scanQrFragment, fragment4.getNavController());
                return;
            }
            case 4: {
                SettingsUnitsFragment fragment5 = (SettingsUnitsFragment) target;
                Intrinsics.checkNotNullParameter(fragment5, "this$0");
                NavHostFragment.findNavController(fragment5).navigateUp();
                return;
            }
            case 5: {
                ShareResultFragment shareResultFragment = (ShareResultFragment) target;
                KProperty<Object>[] kPropertyArr = ShareResultFragment.bindingProperties;
                Intrinsics.checkNotNullParameter(shareResultFragment, "this$0");
                // Sharing needs both a loaded participant and a non-null map; if either is
                // missing, the click does nothing.
                Participant d16 = shareResultFragment.getViewModel().getParticipant().getValue();
                if (d16 != null) {
                    GoogleMap map = shareResultFragment.getMap();
                    if (map != null) {
                        try {
                            if (false) {
                                throw (RemoteException) null;
                            }
                            ShareResultActionsKt.share(shareResultFragment, d16);
                            return;
                        } catch (RemoteException e10) {
                            throw new RuntimeRemoteException(e10);
                        }
                    } else {
                        return;
                    }
                }
                return;
            }
            case 6:
                ShortcutDetailBottomSheetFragment this$0 = (ShortcutDetailBottomSheetFragment) target;
                KProperty<Object>[] bindingProperties = ShortcutDetailBottomSheetFragment.bindingProperties;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Shortcut shortcut = this$0.getViewModel().getShortcut().getValue();
                // With no shortcut loaded, openUrl receives the null held in btnUrl.
                KeyboardUtils.openUrl(this$0, shortcut != null ? shortcut.btnUrl : btnUrl);

                return;
            case 7: {
                ShortcutListFragment shortcutListFragment = (ShortcutListFragment) target;
                Intrinsics.checkNotNullParameter(shortcutListFragment, "this$0");
                // requireActivity throws IllegalStateException when the fragment is not attached
                // to an activity.
                shortcutListFragment.requireActivity().onBackPressed();
                return;
            }
            case 8:
                ParticipantCardViewHolder this$02 = (ParticipantCardViewHolder) target;
                ParticipantCardViewHolder.Companion companion = ParticipantCardViewHolder.Companion;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                // The view holder's onClick function is called with no arguments; the clicked view
                // is not passed on.
                this$02.onClick.invoke();
                return;
            case 9:
                Snackbar snackbar = (Snackbar) target;
                Intrinsics.checkNotNullParameter(snackbar, "this$0");
                // Only hide is called on the snackbar.
                snackbar.hide();
                return;
            case 10:
                VeldezoInput this$03 = (VeldezoInput) target;
                int defaultValue = VeldezoInput.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(this$03, "this$0");
                // toggles between hidden and visible password text
                if (this$03.invalidated) {
                    // When invalidated is true, the text is masked with
                    // PasswordTransformationMethod and the icon becomes ic_view. Otherwise
                    // HideReturnsTransformationMethod shows it in clear with ic_hide.
                    this$03.binding.editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    this$03.setIcon(R.drawable.ic_view);
                } else {
                    this$03.binding.editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    this$03.setIcon(R.drawable.ic_hide);
                }

                // The cursor is put at the end of the current text after the transformation
                // changes, so typing continues after the last character.
                this$03.setSelection(this$03.getText().length());
                // Flipping the flag last keeps it in step with the transformation just applied,
                // ready for the next click.
                this$03.invalidated = !this$03.invalidated;
                return;
            case 11:
                MaterialLoginFragment materialLoginFragment = (MaterialLoginFragment) target;
                Intrinsics.checkNotNullParameter(materialLoginFragment, "this$0");
                // The login click is handed to the view model without any check here.
                materialLoginFragment.getViewModel().handleClick();
                return;
            case 12: {
                Fragment fragment6 = (MaterialChangePasswordFragment) target;
                MaterialChangePasswordFragment.Companion companion2 = MaterialChangePasswordFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment6, "this$0");
                // getActivity returns null once the fragment is detached, and in that case the
                // click is ignored instead of finishing anything.
                Activity activity = fragment6.getActivity();
                if (activity != null) {
                    activity.finish();
                    return;
                }

                return;
            }
            case 13: {
                // Modes 13, 14 and 15 repeat mode 12 for their own fragment types: they finish the
                // host activity if there is one.
                Fragment fragment7 = (VeldezoChangePasswordFragment) target;
                VeldezoChangePasswordFragment.Companion companion3 = VeldezoChangePasswordFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment7, "this$0");
                Activity activity2 = fragment7.getActivity();
                if (activity2 != null) {
                    activity2.finish();
                    return;
                }

                return;
            }
            case 14: {
                Fragment fragment8 = (MaterialForgotPasswordFragment) target;
                MaterialForgotPasswordFragment.Companion companion4 = MaterialForgotPasswordFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment8, "this$0");
                Activity activity3 = fragment8.getActivity();
                if (activity3 != null) {
                    activity3.finish();
                    return;
                }

                return;
            }
            case 15: {
                Fragment fragment9 = (VeldezoForgotPasswordFragment) target;
                VeldezoForgotPasswordFragment.Companion companion5 = VeldezoForgotPasswordFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment9, "this$0");
                Activity activity4 = fragment9.getActivity();
                if (activity4 != null) {
                    activity4.finish();
                    return;
                }

                return;
            }
            default:
                // Any mode outside 0 to 15 lands here and expects the target to be a
                // SuccessModalActivity.
                SuccessModalActivity this$04 = (SuccessModalActivity) target;
                int i2 = SuccessModalActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(this$04, "this$0");
                // finish is called on the target directly, because here the target is the activity
                // itself rather than a fragment.
                this$04.finish();
        }
    }

    public SettingsClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }
}
