/*
 * Reacts to live-data changes for a RegisterActivity, with the constructor's type choosing the
 * reaction. Type 0 shows the activity's terms error snackbar whenever a value arrives. Any other
 * type treats the value as a RegisterResult. In that case it logs a sign_up analytics event,
 * pauses the auth service, sets the activity result and finishes the activity, in that order.
 */
package app.register.listeners;

import android.app.Activity;
import android.content.Intent;

import androidx.lifecycle.Observer;

import app.analytics2.FirebaseAnalyticsService;
import analytics.params.AnalyticsParams;
import app.extensions.ExtensionsKt;
import app.ui.feedback.Snackbar;
import nu.veldezo.shared.analytics.Analytics;
import nu.veldezo.sportid.register.RegisterActivity;
import playback.PlaybackControls;
import result.RegisterResult;

public final class ActivityResultObserver implements Observer {
    public final int type;
    public final RegisterActivity activity;

    public ActivityResultObserver(RegisterActivity registerActivity, int type) {
        this.type = type;
        this.activity = registerActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        switch (this.type) {
            case 0:
                Integer num = (Integer) value;
                RegisterActivity registerActivity = this.activity;
                int zero = RegisterActivity.ZERO;
                // Each emitted value shows the snackbar again, so repeated values repeat the
                // message.
                registerActivity.getTermsErrorSnackbar().show();
                break;
            default:
                RegisterResult signUpResult = (RegisterResult) value;
                RegisterActivity registerActivity2 = this.activity;
                int zero2 = RegisterActivity.ZERO;
                FirebaseAnalyticsService analyticsService = registerActivity2.getAnalytics();
                AnalyticsParams params = new FirebaseAnalyticsService.Params();
                Iterable iterable = FirebaseAnalyticsService.PROVIDERS;
                // Only FIREBASE entries in the provider list log the event and other providers are
                // skipped, so sign_up is logged once for each FIREBASE entry.
                for (Analytics.Provider provider : (Iterable<Analytics.Provider>) iterable) {
                    switch (provider) {
                        case FIREBASE:
                            analyticsService.getFirebaseAnalytics().logEvent("sign_up", ExtensionsKt.toBundle(params.getParameters()));
                            continue;
                        default:
                            continue;
                    }
                }
                // Pausing happens for every result type, and it happens before the activity result
                // is set.
                registerActivity2.getAuthService().pause();
                // Success sets RESULT_OK with no data. Unverified also sets RESULT_OK but attaches
                // the email under extra_email. Any other result leaves the activity result as it
                // was.
                if (signUpResult instanceof RegisterResult.Success) {
                    registerActivity2.setResult(Activity.RESULT_OK);
                } else if (signUpResult instanceof RegisterResult.Unverified) {
                    Intent intent = new Intent();
                    intent.putExtra("extra_email", ((RegisterResult.Unverified) signUpResult).getEmail());
                    registerActivity2.setResult(Activity.RESULT_OK, intent);
                }
                // The activity finishes for every result, whichever branch ran above.
                registerActivity2.finish();
                break;
        }
    }
}
