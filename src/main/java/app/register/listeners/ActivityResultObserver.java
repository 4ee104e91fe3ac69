package app.register.listeners;

import android.content.Intent;

import androidx.lifecycle.Observer;

import app.analytics2.FirebaseAnalyticsService;
import events.AnalyticsEvent;
import app.extensions.ExtensionsKt;
import app.ui.feedback.Snackbar;
import nu.veldezo.shared.analytics.Analytics$Provider;
import nu.veldezo.sportid.register.RegisterActivity;
import playback.PlaybackControls;
import signup.SignUpResult;

/**
 * Observer on the register activity; type 0 reacts to a terms error, any other type to a finished
 * sign-up.
 */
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
            // The value is ignored; any change shows the terms error snackbar.
            case 0:
                Integer num = (Integer) value;
                RegisterActivity registerActivity = this.activity;
                int zero = RegisterActivity.ZERO;
                ((Snackbar) registerActivity.termsErrorSnackbar.getValue()).show();
                break;
            default:
                SignUpResult signUpResult = (SignUpResult) value;
                RegisterActivity registerActivity2 = this.activity;
                int zero2 = RegisterActivity.ZERO;
                FirebaseAnalyticsService analyticsService = (FirebaseAnalyticsService) registerActivity2.analytics.getValue();
                AnalyticsEvent params = new FirebaseAnalyticsService.Params();
                Iterable iterable = FirebaseAnalyticsService.PROVIDERS;
                // Logs a sign_up event to every configured provider; only Firebase currently sends
                // anything.
                for (Analytics$Provider provider : (Iterable<Analytics$Provider>) iterable) {
                    switch (provider) {
                        case FIREBASE:
                            analyticsService.firebaseAnalytics.logEvent("sign_up", ExtensionsKt.toBundle(params.getParams()));
                            continue;
                        default:
                            continue;
                    }
                }
                ((PlaybackControls) registerActivity2.authService.getValue()).pause();
                // Both completed and awaiting-verification results report RESULT_OK; the latter
                // also passes the email back as "extra_email".
                if (signUpResult instanceof SignUpResult.Completed) {
                    registerActivity2.setResult(-1);
                } else if (signUpResult instanceof SignUpResult.AwaitingVerification) {
                    Intent intent = new Intent();
                    intent.putExtra("extra_email", ((SignUpResult.AwaitingVerification) signUpResult).email);
                    registerActivity2.setResult(-1, intent);
                }
                // The activity finishes for any result, even one that is neither type and so sets
                // no result.
                registerActivity2.finish();
                break;
        }
    }
}
