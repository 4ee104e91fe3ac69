/*
 * Click handler whose action code chooses the capture, back or share-on-timeline action of the
 * selfie screen. Code 0 clears any saved image URI, shows the loading overlay and asks the camera
 * to take a picture, whose result goes to CameraPermissionHandler. Code 1 goes back. Other codes
 * log a timeline-share event and publish the image URI to uriSource, saving the bitmap first when
 * no URI exists yet.
 */
package selfie;

import kotlin.reflect.KProperty;
import kotlin.jvm.internal.Intrinsics;
import android.net.Uri;
import android.view.View;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import app.analytics.AnalyticsEvent;
import app.analytics.EventParams;
import nu.veldezo.event_core.data.model.SelfieOverlay;
import nu.veldezo.event_core.feature.selfie.SelfieFragment;
import nu.veldezo.event_core.feature.selfie.SelfieViewModel;

public final class SelfieSecondaryClickListener implements View.OnClickListener {
    // Selects which of the fragment's click handlers this listener runs
    public final int action;
    public final SelfieFragment localRef;

    public SelfieSecondaryClickListener(SelfieFragment selfieFragment, int n) {
        this.action = n;
        this.localRef = selfieFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                SelfieFragment selfieFragment = this.localRef;
                kotlin.reflect.KProperty<Object>[] kPropertyArray = SelfieFragment.properties;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(selfieFragment, "this$0");
                // Without camera permission, the click does nothing.
                if (selfieFragment.hasCameraPermission()) {
                    // Clearing savedImageUri makes a later share save the new capture instead of
                    // reusing the URI of the previous image.
                    selfieFragment.getViewModel().savedImageUri = null;
                    View loadingOverlay = selfieFragment.getBinding4().loadingOverlay;
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(loadingOverlay, "binding.loadingOverlay");
                    // 0 is View.VISIBLE; the overlay is raised before the capture starts.
                    loadingOverlay.setVisibility(0);
                    // The capture's result goes to the handler, which processes it.
                    selfieFragment.getCamera().takePicture(new CameraPermissionHandler(selfieFragment));
                }
                return;
            }
            case 1: {
                SelfieFragment selfieFragment = this.localRef;
                kotlin.reflect.KProperty<Object>[] kPropertyArray = SelfieFragment.properties;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(selfieFragment, "this$0");
                selfieFragment.handleBackPress();
                return;
            }
            default: {
                SelfieFragment selfieFragment = this.localRef;
                kotlin.reflect.KProperty<Object>[] kPropertyArray = SelfieFragment.properties;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(selfieFragment, "this$0");
                SelfieViewModel model = selfieFragment.getViewModel();
                SelfieOverlay overlay = model.selectedOverlay;
                // No event is sent without a session, and a missing overlay is reported with an
                // empty name.
                if (model.userSession != null) {
                    model.userSession.getTracker().track(new AnalyticsEvent("selfie_click_share_on_timeline", new EventParams.SelfieOverlayParams(overlay != null ? overlay.getName() : "")));
                }
                Uri savedUri = model.savedImageUri;
                // This is the same save-or-reuse step as the friends share, but the URI goes to
                // uriSource and not to sharedUriSource, so it reaches whatever observes uriSource.
                if (savedUri != null) {
                    model.uriSource.setValue(savedUri);
                } else {
                    model.saveImageTemp(model.imageBitmap.getValue(), new SetUriListener(model));
                }
                return;
            }
        }
    }
}
