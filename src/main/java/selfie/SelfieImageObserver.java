/*
 * LiveData observer whose action code picks one of three reactions on the selfie fragment. Code 0
 * shows or hides the loading overlay from a Boolean. Code 1 switches between the live camera and
 * the confirmation preview, depending on whether a captured bitmap is present. Other codes read
 * the bytes behind a URI and launch SendSelfieCoroutine in the view model's scope to send them.
 * Each branch casts the observed value, so the observer must be attached to a source of the type
 * its code expects.
 */
package selfie;

import kotlin.reflect.KProperty;
import kotlin.jvm.internal.Intrinsics;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import androidx.lifecycle.Observer;

import app.telemetry.ImageFiles;

import java.util.Objects;

import nu.veldezo.event_core.feature.selfie.SelfieFragment;
import nu.veldezo.event_core.feature.selfie.SelfieViewModel;

public final class SelfieImageObserver implements Observer {
    // Selects which of the fragment's observers this instance runs
    public final int action;
    public final SelfieFragment localRef;

    public SelfieImageObserver(SelfieFragment selfieFragment, int n) {
        this.action = n;
        this.localRef = selfieFragment;
    }

    @Override
    public final void onChanged(Object object) {
        switch (this.action) {
            case 0: {
                SelfieFragment selfieFragment = this.localRef;
                Boolean loading = (Boolean) object;
                kotlin.reflect.KProperty<Object>[] kPropertyArray = SelfieFragment.properties;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(selfieFragment, "this$0");
                View loadingOverlay = selfieFragment.getBinding4().loadingOverlay;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(loadingOverlay, "binding.loadingOverlay");
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(loading, "loading");
                // Visibility 8 is View.GONE and 0 is View.VISIBLE; a null Boolean already fails
                // the null check above.
                loadingOverlay.setVisibility(!loading.booleanValue() ? 8 : 0);
                return;
            }
            case 1: {
                SelfieFragment selfieFragment = this.localRef;
                Bitmap bitmap = (Bitmap) object;
                kotlin.reflect.KProperty<Object>[] kPropertyArray = SelfieFragment.properties;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(selfieFragment, "this$0");
                // A non-null bitmap stops the camera and shows it in the confirmation preview. A
                // null bitmap restarts the camera and hides the preview, so the two views never
                // run at once.
                if (bitmap != null) {
                    selfieFragment.stopCamera();
                    selfieFragment.getBinding4().confirmationContainer.previewImage.setImageBitmap(bitmap);
                    View root = selfieFragment.getBinding4().confirmationContainer.getRoot();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(root, "binding.confirmationContainer.root");
                    root.setVisibility(0);
                } else {
                    selfieFragment.startCamera();
                    View root = selfieFragment.getBinding4().confirmationContainer.getRoot();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(root, "binding.confirmationContainer.root");
                    root.setVisibility(8);
                }
                return;
            }
            default: {
                SelfieFragment selfieFragment = this.localRef;
                Uri uri = (Uri) object;
                kotlin.reflect.KProperty<Object>[] kPropertyArray = SelfieFragment.properties;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(selfieFragment, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(uri, "it");
                byte[] bytes = ImageFiles.readBytes(uri);
                // When readBytes returns null, nothing is sent.
                if (bytes != null) {
                    SelfieViewModel model = selfieFragment.getViewModel();
                    Objects.requireNonNull(model);
                    // The coroutine runs in the view model's scope, so it is tied to the view
                    // model's lifetime and not to the fragment's view.
                    kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(model), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new SendSelfieCoroutine(model, bytes, null));
                }
                return;
            }
        }
    }
}
