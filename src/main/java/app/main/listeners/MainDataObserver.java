package app.main.listeners;

import androidx.lifecycle.Observer;

import analytics.AnalyticsReporter;

import app.analytics.AnalyticsTracker;
import app.telemetry.SetUserPropertyAction;
import app.telemetry.TelemetryService;

import crash.CrashReporter;

import java.time.LocalDate;
import java.time.Period;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import app.flow.Flows;

import android.app.NotificationManager;

import nu.veldezo.event_core.data.model.EventSettings;
import nu.veldezo.event_core.data.model.Participant;
import nu.veldezo.event_core.data.model.Profile;
import nu.veldezo.event_core.data.model.ProfileRole;
import nu.veldezo.event_core.feature.main.MainActivity;
import nu.veldezo.event_core.feature.main.MainViewModel;
import nu.veldezo.shared.analytics.Analytics;
import nu.veldezo.shared.data.model.Gender;

import review.ReviewPrompt;

import app.event2.ThemeColors;

import utils.AppUtils;

/**
 * Observes ViewModel data for the {@link MainActivity}.
 *
 * <p>One observer class serves several sources; the case index chosen at construction decides
 * which branch of the switch statement handles the emitted value.
 *
 * <p>This observer requests in-app reviews, updates analytics user properties, finishes the
 * activity and navigates to participant tracking based on data changes.
 */
public final class MainDataObserver implements Observer<Object> {
    /**
     * The switch case handled by this observer.
     **/
    public final int caseIndex;
    /**
     * The parent activity this observer is attached to.
     */
    public final MainActivity activity;

    /**
     * Creates an observer that handles values with the given switch case.
     *
     * @param index    The switch case to execute.
     * @param activity The current {@link MainActivity}.
     */
    public MainDataObserver(MainActivity activity, int index) {
        this.caseIndex = index;
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onChanged(Object t) {
        switch (caseIndex) {
            case 0 -> {
                List<Participant> it = (List<Participant>) t;
                boolean hasFinished = false;
                // A participant counts as finished only when its finish time is set; one such
                // participant is enough to request a review.
                if (!it.isEmpty()) {
                    Iterator<Participant> iterator = it.iterator();
                    while (iterator.hasNext()) {
                        if (iterator.next().finishTime != null) {
                            hasFinished = true;
                            break;
                        }
                    }
                }
                if (hasFinished) {
                    ReviewPrompt reviewPrompt = this.activity.reviewPrompt;
                    reviewPrompt.maybeShowReviewDialog();
                }
            }
            case 1 -> {
                Profile it = (Profile) t;
                MainViewModel viewModel = this.activity.getViewModel();
                ThemeColors colors = ThemeColors.instance;
                // The event id property is sent before the profile fields and even when the
                // profile is null, whenever an event is selected.
                if (colors.isEventSelected()) {
                    AnalyticsReporter analytics = viewModel.analytics;
                    Long eventId = colors.getEventId();
                    if (eventId != null) {
                        // The result is discarded; the value in use is the string form below.
                        eventId.longValue();
                        AnalyticsTracker tracker = analytics.tracker;
                        String eventIdText = eventId.toString();
                        if (AppUtils.enabledProviders(Analytics.Provider.FIREBASE).contains(Analytics.Provider.FIREBASE)) {
                            TelemetryService service = tracker.firebase.analytics;
                            service.send(new SetUserPropertyAction(service, null, "event_id", eventIdText, false));
                        }
                    }
                }
                // A null profile marks the user logged out and skips every profile property.
                viewModel.analytics.setUserLoggedIn(it != null);
                if (it != null) {
                    String id = String.valueOf(it.id);
                    String email = it.email;
                    String fullName = it.fullName();
                    CrashReporter.getInstance().setUserInfo(id, email, fullName);

                    AnalyticsReporter analytics2 = viewModel.analytics;
                    LocalDate dateOfBirth = it.dateOfBirth;
                    // Age is whole years completed to today, e.g. born 2000-06-15 and checked on
                    // 2024-06-14 gives 23. With no birth date, String.valueOf sends the text
                    // "null".
                    Integer years = dateOfBirth != null ? Integer.valueOf(Period.between(dateOfBirth, LocalDate.now()).getYears()) : null;
                    AnalyticsTracker tracker2 = analytics2.tracker;
                    String age = String.valueOf(years);
                    // Each property is sent only when Firebase is among the enabled providers;
                    // that check is repeated for every property.
                    if (AppUtils.enabledProviders(Analytics.Provider.FIREBASE).contains(Analytics.Provider.FIREBASE)) {
                        TelemetryService service2 = tracker2.firebase.analytics;
                        service2.send(new SetUserPropertyAction(service2, null, "age", age, false));
                    }

                    AnalyticsReporter analytics3 = viewModel.analytics;
                    Gender gender = it.gender;
                    AnalyticsTracker tracker3 = analytics3.tracker;
                    String key = gender != null ? gender.getKey() : null;
                    if (AppUtils.enabledProviders(Analytics.Provider.FIREBASE).contains(Analytics.Provider.FIREBASE)) {
                        TelemetryService service3 = tracker3.firebase.analytics;
                        service3.send(new SetUserPropertyAction(service3, null, "gender", key, false));
                    }

                    AnalyticsReporter analytics4 = viewModel.analytics;
                    String country = it.country;
                    AnalyticsTracker tracker4 = analytics4.tracker;
                    if (AppUtils.enabledProviders(Analytics.Provider.FIREBASE).contains(Analytics.Provider.FIREBASE)) {
                        TelemetryService service4 = tracker4.firebase.analytics;
                        service4.send(new SetUserPropertyAction(service4, null, "nationality", country, false));
                    }

                    AnalyticsReporter analytics5 = viewModel.analytics;
                    Boolean isPrivate = it.isPrivate;
                    AnalyticsTracker tracker5 = analytics5.tracker;
                    // A null isPrivate becomes the text "null".
                    String isPrivateText = String.valueOf(isPrivate);
                    if (AppUtils.enabledProviders(Analytics.Provider.FIREBASE).contains(Analytics.Provider.FIREBASE)) {
                        TelemetryService service5 = tracker5.firebase.analytics;
                        service5.send(new SetUserPropertyAction(service5, null, "is_private_account", isPrivateText, false));
                    }

                    AnalyticsReporter analytics6 = viewModel.analytics;
                    EventSettings eventSettings = it.eventSettings;
                    ProfileRole role = eventSettings != null ? eventSettings.role : null;
                    AnalyticsTracker tracker6 = analytics6.tracker;
                    String roleName = null;
                    if (role != null) {
                        String name = role.name();
                        if (name != null) {
                            // Locale.ROOT keeps the lowercasing independent of the device
                            // language, e.g. the Turkish dotless i.
                            roleName = name.toLowerCase(Locale.ROOT);
                        }
                    }
                    if (AppUtils.enabledProviders(Analytics.Provider.FIREBASE).contains(Analytics.Provider.FIREBASE)) {
                        TelemetryService service6 = tracker6.firebase.analytics;
                        service6.send(new SetUserPropertyAction(service6, null, "event_role", roleName, false));
                    }

                    AnalyticsReporter analytics7 = viewModel.analytics;
                    EventSettings eventSettings2 = it.eventSettings;
                    // Without event settings, the newsletter and the two update flags below report
                    // "false"; a null field inside existing settings still reports "null".
                    Boolean newsletter = eventSettings2 != null ? eventSettings2.newsletter : false;
                    AnalyticsTracker tracker7 = analytics7.tracker;
                    String newsletterText = String.valueOf(newsletter);
                    if (AppUtils.enabledProviders(Analytics.Provider.FIREBASE).contains(Analytics.Provider.FIREBASE)) {
                        TelemetryService service7 = tracker7.firebase.analytics;
                        service7.send(new SetUserPropertyAction(service7, null, "event_newsletter", newsletterText, false));
                    }

                    AnalyticsReporter analytics8 = viewModel.analytics;
                    EventSettings eventSettings3 = it.eventSettings;
                    Boolean generalUpdates = eventSettings3 != null ? eventSettings3.generalUpdates : false;
                    AnalyticsTracker tracker8 = analytics8.tracker;
                    String generalUpdatesText = String.valueOf(generalUpdates);
                    if (AppUtils.enabledProviders(Analytics.Provider.FIREBASE).contains(Analytics.Provider.FIREBASE)) {
                        TelemetryService service8 = tracker8.firebase.analytics;
                        service8.send(new SetUserPropertyAction(service8, null, "event_general_updates", generalUpdatesText, false));
                    }

                    AnalyticsReporter analytics9 = viewModel.analytics;
                    EventSettings eventSettings4 = it.eventSettings;
                    Boolean liveTrackingUpdates = eventSettings4 != null ? eventSettings4.liveTrackingUpdates : false;
                    AnalyticsTracker tracker9 = analytics9.tracker;
                    String liveTrackingUpdatesText = String.valueOf(liveTrackingUpdates);
                    if (AppUtils.enabledProviders(Analytics.Provider.FIREBASE).contains(Analytics.Provider.FIREBASE)) {
                        TelemetryService service9 = tracker9.firebase.analytics;
                        service9.send(new SetUserPropertyAction(service9, null, "event_tracking_updates", liveTrackingUpdatesText, false));
                    }
                }
                // Notification settings are refreshed only after every analytics property has been
                // sent.
                if (colors.isEventSelected()) {
                    this.activity.getViewModel().setNotificationSettings(this.activity.getSystemService(NotificationManager.class));
                }
            }
            case 2 -> {
                Boolean it = (Boolean) t;
                // Any emitted value finishes the activity, whether true or false; the app starts again
                // from its launcher.
                this.activity.startActivity(new android.content.Intent(this.activity, nu.veldezo.event_core.feature.splash.SplashActivity.class));
                this.activity.finish();
            }
            // Every index above 2 expects a Participant and navigates to its tracker; a null value
            // fails here.
            default -> {
                Participant it = (Participant) t;
                Flows.moveFocus(this.activity.getNavController(), it.getTracker());
            }
        }
    }
}
