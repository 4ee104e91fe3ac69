/*
 * Callback interface that receives the about bottom sheet fragment after it is created.
 */
package app.about;

import nu.veldezo.event_core.feature.about.AboutBottomSheetFragment;

public interface AboutCallback {
    void onAboutCreated(AboutBottomSheetFragment fragment);
}
