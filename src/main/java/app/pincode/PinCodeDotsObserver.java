/*
 * Observes two LiveData streams of the pin code screen, chosen by mode. Mode 0 shows or hides the
 * loading overlay from a Boolean. Any other mode takes the digits typed so far and redraws the row
 * of dot images to match them. Once exactly four characters are present, it asks the view model to
 * submit them, but only if the view model's participant value is non-null and its own pin code
 * value also holds four characters.
 */
package app.pincode;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.lifecycle.Observer;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

import nu.veldezo.event_core.feature.pincode.FollowPinCodeFragment;
import nu.veldezo.event_core.feature.pincode.FollowPinCodeViewModel;
import nu.veldezo.lechampion.R;



public final class PinCodeDotsObserver implements Observer {
    public final int mode;
    public final FollowPinCodeFragment fragment;

    @Override
    public final void onChanged(Object value) {
        int mode = this.mode;
        // 0 is View.VISIBLE and 8 is View.GONE. Visibility starts as visible and switches to gone
        // only when loading is false.
        int visibility = 0;
        switch (mode) {
            case 0:
                FollowPinCodeFragment fragment = this.fragment;
                Boolean value3 = (Boolean) value;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                View view = fragment.getBinding().loadingOverlay;
                Intrinsics.checkNotNullExpressionValue(view, "binding.loadingOverlay");
                // A null loading value makes this check throw before the overlay is touched.
                Intrinsics.checkNotNullExpressionValue(value3, "loading");
                if (!value3.booleanValue()) {
                    visibility = 8;
                }

                view.setVisibility(visibility);
                return;
            default: {
                FollowPinCodeFragment followPinCodeFragment = this.fragment;
                String it = (String) value;
                Intrinsics.checkNotNullParameter(followPinCodeFragment, "this$0");
                int length = it.length();
                LinearLayout linearLayout = followPinCodeFragment.getBinding().pinCodeInput.dots;
                int childCount = linearLayout.getChildCount();
                int i = 0;
                // one dot per digit: filled for entered digits, empty for the rest
                if (childCount > 0) {
                    // The loop walks children 0 to childCount − 1. Children that are not ImageView
                    // are skipped but still use up an index. With four dots and the text "12",
                    // dots 0 and 1 become filled and dots 2 and 3 empty.
                    while (true) {
                        int i10 = i + 1;
                        View childAt = linearLayout.getChildAt(i);
                        if (childAt instanceof ImageView) {
                            ImageView imageView = (ImageView) childAt;
                            boolean z10 = i >= 0 && i < length;
                            if (z10) {
                                imageView.setImageResource(R.drawable.pin_input_filled);
                            } else if (!z10) {
                                imageView.setImageResource(R.drawable.pin_input_empty);
                            }
                        }

                        if (i10 >= childCount) {
                            break;
                        } else {
                            i = i10;
                        }
                    }
                }

                // Submission needs four characters in the text, a non-null participant and a
                // view-model pin code of length four. Text of length 3 or 5 only redraws the dots.
                if (it.length() == 4) {
                    FollowPinCodeViewModel viewModel = followPinCodeFragment.getViewModel();
                    Objects.requireNonNull(viewModel);
                    if (viewModel.participant.getValue() != null) {
                        String d10 = viewModel.pinCode.getValue();
                        boolean z11 = false;
                        if (d10 != null && d10.length() == 4) {
                            z11 = true;
                        }
                        if (z11) {
                            viewModel.submitCode(it);
                        }
                    }
                }
                return;
            }
        }
    }

    public PinCodeDotsObserver(FollowPinCodeFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }
}
