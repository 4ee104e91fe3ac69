/*
 * Turns LiveData values for MainActivity into side effects: a review prompt once a participant has
 * finished, analytics and Bugsnag user data from the profile, a restart through the splash screen,
 * and navigation focus on a participant's tracker. Each instance is bound to one activity and one
 * case index at construction. Every onChanged call casts the value to the type its case expects,
 * so an instance must only observe a source of that type. Indexes other than 0, 1 and 2 fall
 * through to the tracker case.
 */
package app.main.listeners;

import androidx.lifecycle.Observer;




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
import nu.veldezo.shared.data.model.Gender;

import review.ReviewPrompt;

import app.event2.ThemeColors;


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
        // The index stays fixed for the observer's life; pairing it with a source of another type
        // throws a ClassCastException on the first emission.
        this.caseIndex = index;
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onChanged(Object t) {
        switch (caseIndex) {
            case 0 -> {
                List<Participant> it = (List<Participant>) t;
                // Looks for the first participant with a finish time. An empty list, or one where
                // nobody has finished, leaves the flag false and shows nothing. For example,
                // finish times of null, set and null stop the loop at the second participant.
                boolean hasFinished = false;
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
                // The event id is reported even when the profile is null, so signed-out users
                // still carry the selected event; without an id nothing is sent for it.
                if (colors.hasEvent()) {
                    Long eventId = colors.getEventId();
                    if (eventId != null) {
                        eventId.longValue();
                        String eventIdText = eventId.toString();
                        viewModel.analytics.setUserProperty("event_id", eventIdText);
                    }
                }
                // Logged-in status depends only on whether a profile was emitted; a null profile
                // skips the Bugsnag user and every property below.
                viewModel.analytics.setUserLoggedIn(it != null);
                if (it != null) {
                    String id = String.valueOf(it.id);
                    String email = it.email;
                    String fullName = it.getFullName();
                    com.bugsnag.android.Bugsnag.setUser(id, email, fullName);

                    LocalDate dateOfBirth = it.dateOfBirth;
                    // Age counts whole completed years from Period.between, so someone whose
                    // birthday is tomorrow is still a year younger. Without a birth date,
                    // String.valueOf turns the null Integer into the text "null".
                    Integer years = dateOfBirth != null ? Integer.valueOf(Period.between(dateOfBirth, LocalDate.now()).getYears()) : null;
                    String age = String.valueOf(years);
                    viewModel.analytics.setUserProperty("age", age);

                    Gender gender = it.gender;
                    String key = gender != null ? gender.getKey() : null;
                    viewModel.analytics.setUserProperty("gender", key);

                    String country = it.country;
                    viewModel.analytics.setUserProperty("nationality", country);

                    Boolean isPrivate = it.isPrivate;
                    // As with age, a null flag is sent as the text "null".
                    String isPrivateText = String.valueOf(isPrivate);
                    viewModel.analytics.setUserProperty("is_private_account", isPrivateText);

                    EventSettings eventSettings = it.eventSettings;
                    ProfileRole role = eventSettings != null ? eventSettings.getRole() : null;
                    String roleName = null;
                    if (role != null) {
                        String name = role.name();
                        if (name != null) {
                            // Locale.ROOT keeps the lowercasing independent of the device
                            // language, so a constant such as SOME_ROLE becomes some_role.
                            roleName = name.toLowerCase(Locale.ROOT);
                        }
                    }
                    viewModel.analytics.setUserProperty("event_role", roleName);

                    EventSettings eventSettings2 = it.eventSettings;
                    // Without event settings the three notification flags are reported as "false"
                    // rather than left unset.
                    Boolean newsletter = eventSettings2 != null ? eventSettings2.getNewsletter() : false;
                    String newsletterText = String.valueOf(newsletter);
                    viewModel.analytics.setUserProperty("event_newsletter", newsletterText);

                    EventSettings eventSettings3 = it.eventSettings;
                    Boolean generalUpdates = eventSettings3 != null ? eventSettings3.getGeneralUpdates() : false;
                    String generalUpdatesText = String.valueOf(generalUpdates);
                    viewModel.analytics.setUserProperty("event_general_updates", generalUpdatesText);

                    EventSettings eventSettings4 = it.eventSettings;
                    Boolean liveTrackingUpdates = eventSettings4 != null ? eventSettings4.getLiveTrackingUpdates() : false;
                    String liveTrackingUpdatesText = String.valueOf(liveTrackingUpdates);
                    viewModel.analytics.setUserProperty("event_tracking_updates", liveTrackingUpdatesText);
                }
                // hasEvent is checked again after the profile properties, so notification settings
                // reach the view model only while an event is selected.
                if (colors.hasEvent()) {
                    this.activity.getViewModel().setNotificationSettings(this.activity.getSystemService(NotificationManager.class));
                }
            }
            case 2 -> {
                Boolean it = (Boolean) t;
                // Any emitted value finishes the activity, whether true or false; the app starts again
                // from its launcher.
                this.activity.startActivity(new android.content.Intent(this.activity, nu.veldezo.event_core.feature.splash.SplashActivity.class));
                // The activity is finished after the splash screen is started, so this
                // MainActivity does not stay behind it.
                this.activity.finish();
            }
            default -> {
                // The emitted participant must be non-null, because its tracker is read directly
                // to move navigation focus.
                Participant it = (Participant) t;
                Flows.moveFocus(this.activity.getNavController(), it.getTracker());
            }
        }
    }
}
