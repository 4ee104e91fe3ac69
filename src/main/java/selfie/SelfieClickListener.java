/*
 * Click handler that runs one of three fragment actions, chosen by the action code given at
 * construction, so one class serves several buttons of the selfie screen. Code 0 goes back. Code 1
 * toggles the camera between two processor configs and stores the new one on the fragment. Any
 * other code logs a share-with-friends event and publishes the image URI to sharedUriSource,
 * saving the current bitmap first when no URI exists yet.
 */
package selfie;

import kotlin.reflect.KProperty;
import kotlin.jvm.internal.Intrinsics;
import android.net.Uri;
import android.view.View;

import java.util.Objects;

import app.analytics.AnalyticsEvent;
import app.analytics.EventParams;
import nu.veldezo.event_core.data.model.SelfieOverlay;
import nu.veldezo.event_core.feature.selfie.SelfieFragment;
import nu.veldezo.event_core.feature.selfie.SelfieViewModel;

public final class SelfieClickListener implements View.OnClickListener {
    // Selects which of the fragment's click handlers this listener runs
    public final int action;
    public final SelfieFragment localRef;

    public SelfieClickListener(SelfieFragment selfieFragment, int n) {
        this.action = n;
        this.localRef = selfieFragment;
    }

    @Override
    public final void onClick(View view) {
        // Every code other than 0 or 1 falls to the share branch.
        switch (this.action) {
            case 0: {
                SelfieFragment selfieFragment = this.localRef;
                kotlin.reflect.KProperty<Object>[] kPropertyArray = SelfieFragment.properties;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(selfieFragment, "this$0");
                selfieFragment.handleBackPress();
                return;
            }
            case 1: {
                SelfieFragment selfieFragment = this.localRef;
                kotlin.reflect.KProperty<Object>[] kPropertyArray = SelfieFragment.properties;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(selfieFragment, "this$0");
                ProcessorConfig current = selfieFragment.cameraState;
                // Toggle rule: AlternateConfig becomes DefaultConfig, and any other state, null
                // included, becomes AlternateConfig.
                ProcessorConfig processorConfig = ProcessorConfig.AlternateConfig.INSTANCE;
                if (kotlin.jvm.internal.Intrinsics.areEqual(current, processorConfig)) {
                    processorConfig = ProcessorConfig.DefaultConfig.INSTANCE;
                }
                selfieFragment.getCamera().switchTo(processorConfig.getTransformer(), processorConfig.getCache());
                // cameraState changes only after switchTo returns, so it keeps naming the config
                // that the camera was last switched to.
                selfieFragment.cameraState = processorConfig;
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
                    model.userSession.getTracker().track(new AnalyticsEvent("selfie_click_share_with_friends", new EventParams.SelfieOverlayParams(overlay != null ? overlay.getName() : "")));
                }
                Uri savedUri = model.savedImageUri;
                // A URI that is already saved is reused. Otherwise the current bitmap is saved to
                // a temp file, and SetUriOnModelListener, built on the model, gets the result.
                if (savedUri != null) {
                    model.sharedUriSource.setValue(savedUri);
                } else {
                    model.saveImageTemp(model.imageBitmap.getValue(), new SetUriOnModelListener(model));
                }
                return;
            }
        }
    }
}
