/*
 * Packs many small listener bodies into one class. Each instance holds a target object and an
 * integer kind. The interface method the caller invokes decides how target is cast, and so does
 * kind where one method serves several cases. Fragment callbacks refresh view models, launch
 * refresh coroutines, push search text or a chosen menu value into LiveData, and route an email
 * extra returned by an activity to email validation. Other methods POST a gzip-compressed JSON
 * request and wrap the status, group cursor rows by key into a map of sets, hand a throwable to an
 * error callback, and judge whether a campaign message is still eligible. Every method casts
 * target without checking, so callers must pair each kind with a target of the matching type.
 */
package app.dispatch;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.view.MenuItem;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.widget.PopupMenu;

import com.canhub.cropper.CropOverlayView;
import com.google.android.datatransport.Priority;
import com.google.firebase.encoders.EncodingException;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import nu.veldezo.event_core.data.model.AppAppearance;
import nu.veldezo.event_core.feature.events_overview.EventsOverviewFragment;
import nu.veldezo.event_core.feature.explore.ExploreFragment;
import nu.veldezo.event_core.feature.explore.ExploreViewModel;
import nu.veldezo.event_core.feature.notifications.NotificationsFragment;
import nu.veldezo.event_core.feature.notifications.NotificationsViewModel;
import nu.veldezo.event_core.feature.participants.SearchParticipantsFragment;
import nu.veldezo.event_core.feature.participants.SearchParticipantsViewModel;
import nu.veldezo.event_core.feature.profile.ProfileFragment;
import nu.veldezo.event_core.feature.ranking.RankingListFragment;
import nu.veldezo.event_core.feature.settings.SettingsFragment;
import nu.veldezo.event_core.feature.settings.appearance.SettingsAppearanceFragment;
import nu.veldezo.event_core.feature.settings.appearance.SettingsAppearanceViewModel;
import nu.veldezo.event_core.feature.settings.editprofile.SettingsEditProfileViewModel;
import nu.veldezo.event_core.feature.settings.editprofile.country.SettingsEditProfileCountryFragment;
import nu.veldezo.event_core.feature.timeline.TimelineFragment;
import nu.veldezo.event_core.feature.timeline.TimelineViewModel;

import app.ActionGlobalEmailValidationFragment;
import campaign.Message;
import cct.CctTransportBackend;
import cctmodel.ResponseSummary;
import cctmodel.ResponseSummaryValue;
import kotlin.jvm.internal.Intrinsics;
import components.DeferredProvider;
import components.ValueProvider;
import coroutines.BuildersKt;
import app.country.Country;
import display.ConfigHolder;
import eventstore.CursorReader;
import eventstore.DatabaseHelper;
import eventstore.ResultHolder;
import eventstore.ValueHolder;
import explore.RefreshDataCoroutine;
import functions.StreamFunction;
import functions.StreamPredicate;
import inappmessaging.EligibilityCache;
import inappmessaging.EventSource;
import inappmessaging.StateHolder;
import jsonencoding.EncoderConfig;
import jsonencoding.JsonWriterContext;
import logging.TransportLog;
import app.flow.Flows;
import app.notifications.RetrieveNotificationsSuspend;
import app.prefs.AppPreferences;
import app.profile.MainViewModelCallLambda;
import reactive.Done;
import reactive.Task;
import kotlin.reflect.KProperty;
import refresh.RefreshLayout;
import sending.ThreadContextMarker;
import streams.Emitter;
import streams.Failure;
import streams.Subscriber;
import synchronization.Guard;
import tasks.ErrorCallback;
import tasks.ValueListener;
import theme.ThemeHelper;
import app.timeline.RefreshDataContinuation;
import transport.EventSink;
import transport.SqlQuery;
import transport.TransportEvent;

/**
 * One callback object serving many listener interfaces; {@code kind} selects the behaviour.
 */
public final class MultiplexedCallback
        implements
        CropOverlayView.b_2,
        Guard.OnResultListener,
        CursorReader.Provider,
        CursorReader.Listener,
        StreamFunction,
        StreamPredicate,
        ValueListener,
        DeferredProvider.Listener,
        Emitter,
        EventSource.Listener,
        RefreshLayout.Listener,
        ActivityResultCallback,
        PopupMenu.OnMenuItemClickListener {

    /**
     * Object that each method casts to the type its case expects; it is set once in the
     * constructor and never reassigned.
     */
    public final Object target;

    /**
     * Selects the branch in the methods that switch on it. The values matched here are 1, 2, 5, 12
     * to 17 and 19, and any other value falls into that switch's default case; methods without a
     * switch ignore it.
     */
    public final int kind;

    public MultiplexedCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onSuccess(Failure failure) {
        // Only checks that the holder's config has been set, throwing NullPointerException if it
        // has not; the failure argument is not read.
        Objects.requireNonNull(((ConfigHolder) target).config);
    }

    @Override
    public final void accept(ValueProvider provider) {
        StateHolder holder = (StateHolder) target;
        Objects.requireNonNull(holder);
        // Replaces the holder's value with whatever the provider yields at call time, so a later
        // call overwrites an earlier one.
        holder.value = provider.get();
    }

    @Override
    public final void onActivityResult(Object value) {
        // Kind 16 serves the profile screen and every other kind serves the settings screen. Both
        // act only on result code -1, which is Activity.RESULT_OK, so a cancelled result changes
        // nothing.
        switch (kind) {
            case 16: {
                ProfileFragment fragment = (ProfileFragment) target;
                ActivityResult result = (ActivityResult) value;
                KProperty<Object>[] delegatedProperties = ProfileFragment.delegatedProperties;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                if (result.getResultCode() == -1) {
                    Intent data = result.getData();
                    String stringExtra;
                    if (data != null) {
                        stringExtra = data.getStringExtra("extra_email");
                    } else {
                        stringExtra = null;
                    }
                    // With an email extra the user is sent to email validation for that address.
                    // Without one, including when the Intent itself is null, the view model is
                    // reloaded with true and a lambda bound to this fragment.
                    if (stringExtra != null) {
                        Flows.moveFocus(fragment.getEntryPoint(), new ActionGlobalEmailValidationFragment(stringExtra));
                    } else {
                        fragment.getViewModel().reload(true, new MainViewModelCallLambda(fragment));
                    }
                }
                break;
            }
            default: {
                SettingsFragment fragment = (SettingsFragment) target;
                ActivityResult result = (ActivityResult) value;
                KProperty<Object>[] delegatedProperties = SettingsFragment.delegatedProperties;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                if (result.getResultCode() == -1) {
                    Intent data = result.getData();
                    // Unlike the profile case, a missing Intent or missing email extra here leaves
                    // the screen as it is.
                    if (data != null) {
                        String stringExtra = data.getStringExtra("extra_email");
                        if (stringExtra != null) {
                            Flows.moveFocus(fragment.getDependencyEntry(), new ActionGlobalEmailValidationFragment(stringExtra));
                        }
                    }
                }
                break;
            }
        }
    }

    @Override
    public final void onFailure(Exception error) {
        // The target must be a Subscriber that is also a Task.Source; the failure is recorded on
        // the source before completion is signalled.
        Task.Source source = (Task.Source) (Subscriber) target;
        source.setException(error);
        source.complete();
    }

    @Override
    public final Object get() {
        // Kind 2 reads a result holder and every other kind reads a value holder; nothing is
        // cached, so each call reads afresh.
        switch (kind) {
            case 2: return ((ResultHolder) target).getResult();
            default: return ((ValueHolder) target).getValue();
        }
    }

    @Override
    public final Object openDatabase() {
        // Returns the helper's writable database typed as Object, so callers cast it to the
        // database type they work with.
        return ((DatabaseHelper) target).getWritableDatabase();
    }

    @Override
    public final void run() {
        // Kinds 12 and 17 call refresh on their view models. Kinds 13, 14 and the default launch a
        // refresh coroutine. Kind 15 reruns the participant search with the current input.
        switch (kind) {
            case 12: {
                EventsOverviewFragment fragment = (EventsOverviewFragment) target;
                KProperty<Object>[] propertyDelegates = EventsOverviewFragment.delegatedProperties;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.getViewModel().refresh();
                break;
            }
            case 13: {
                ExploreFragment fragment = (ExploreFragment) target;
                KProperty<Object>[] delegates = ExploreFragment.delegatedProperties;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                ExploreViewModel model = fragment.getViewModel();
                // The coroutine runs in the view model's scope, so it is cancelled when that view
                // model is cleared rather than when the fragment's view goes away.
                BuildersKt.launch(
                        androidx.lifecycle.ViewModelKt.getViewModelScope(model),
                        null,
                        new RefreshDataCoroutine(model, null),
                        3
                );
                break;
            }
            case 14: {
                NotificationsFragment fragment = (NotificationsFragment) target;
                KProperty<Object>[] properties = NotificationsFragment.delegatedProperties;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                NotificationsViewModel model = fragment.getViewModel();
                BuildersKt.launch(
                        androidx.lifecycle.ViewModelKt.getViewModelScope(model),
                        null,
                        new RetrieveNotificationsSuspend(model, null),
                        3
                );
                break;
            }
            case 15: {
                SearchParticipantsFragment fragment = (SearchParticipantsFragment) target;
                KProperty<Object>[] delegatedProperties = SearchParticipantsFragment.delegatedProperties;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                SearchParticipantsViewModel model = fragment.getViewModel();
                // Reads the search field's text at the moment run is called; setting it on
                // queryLiveData hands the query, even an empty one, to whatever observes that
                // LiveData.
                String query = fragment.getBinding21().searchInput.getText().toString();
                Objects.requireNonNull(model);
                Intrinsics.checkNotNullParameter(query, "query");
                model.queryLiveData.setValue(query);
                break;
            }
            case 17: {
                RankingListFragment fragment = (RankingListFragment) target;
                KProperty<Object>[] viewBindingProperties = RankingListFragment.delegatedProperties;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.getRankingViewModel().refresh();
                break;
            }
            default: {
                TimelineFragment fragment = (TimelineFragment) target;
                KProperty<Object>[] bindingProperties = TimelineFragment.delegatedProperties;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                TimelineViewModel model = fragment.getTimelineViewModel();
                BuildersKt.launch(
                        androidx.lifecycle.ViewModelKt.getViewModelScope(model),
                        null,
                        new RefreshDataContinuation(model, null),
                        3
                );
            }
        }
    }

    @Override
    public final Object apply(Object value) {
        // Kind 1 sends a transport request, kind 5 folds cursor rows into a map, and any other
        // kind forwards a throwable to an error callback. Any throwable raised inside, checked or
        // not, leaves unchanged through rethrow.
        try {
            switch (kind) {
                case 1: {
                    CctTransportBackend backend = (CctTransportBackend) target;
                    CctTransportBackend.Request request = (CctTransportBackend.Request) value;
                    TransportLog.debug("CctTransportBackend", "Making request to: %s", request.url);
                    HttpURLConnection connection = (HttpURLConnection) request.url.openConnection();
                    // The connect timeout is fixed at 30 seconds while the read timeout comes from
                    // the backend. Redirects are not followed, so the 301, 302 and 307 handling
                    // below can hand the Location back to the caller.
                    connection.setConnectTimeout(30000);
                    connection.setReadTimeout(backend.readTimeout);
                    connection.setDoOutput(true);
                    connection.setInstanceFollowRedirects(false);
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.0"));
                    connection.setRequestProperty("Content-Encoding", "gzip");
                    connection.setRequestProperty("Content-Type", "application/json");
                    connection.setRequestProperty("Accept-Encoding", "gzip");
                    String apiKey = request.apiKey;
                    // The API key header is sent only when the request carries a key.
                    if (apiKey != null) {
                        connection.setRequestProperty("X-Goog-Api-Key", apiKey);
                    }
                    // Closing the GZIP stream at the end of this block writes the gzip trailer, so
                    // the body is complete before getResponseCode is called.
                    try (OutputStream outputStream = connection.getOutputStream();
                         OutputStream stream = new GZIPOutputStream(outputStream)) {
                        EncoderConfig config = backend.dataEncoder.config;
                        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(stream));
                        JsonWriterContext context = new JsonWriterContext(writer, config.objectEncoders, config.valueEncoders, config.fallbackEncoder, config.ignoreNullValues);
                        context.add(request.requestBody);
                        context.finishNesting();
                        context.writer.flush();
                    } catch (ConnectException | UnknownHostException e) {
                        TransportLog.error("CctTransportBackend", "Couldn't open connection, returning with 500", e);
                        return new CctTransportBackend.Response(500, null, 0L);
                    } catch (EncodingException | IOException e) {
                        TransportLog.error("CctTransportBackend", "Couldn't encode request, returning with 400", e);
                        return new CctTransportBackend.Response(400, null, 0L);
                    }
                    int responseCode = connection.getResponseCode();
                    TransportLog.trace("Status Code: " + responseCode);
                    TransportLog.trace("Content-Type: " + connection.getHeaderField("Content-Type"));
                    TransportLog.trace("Content-Encoding: " + connection.getHeaderField("Content-Encoding"));
                    // For a redirect, the status and the new URL are returned with a wait of zero,
                    // and the body is not read.
                    if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
                        String location = connection.getHeaderField("Location");
                        return new CctTransportBackend.Response(responseCode, new URL(location), 0L);
                    }
                    // Any other non-200 status is returned as it is, with no URL, no body read and
                    // a wait of zero.
                    if (responseCode != 200) {
                        return new CctTransportBackend.Response(responseCode, null, 0L);
                    }
                    // The body is unzipped only when the response declares Content-Encoding gzip,
                    // since the server may answer uncompressed even though gzip was requested.
                    try (InputStream inputStream = connection.getInputStream();
                         InputStream stream = "gzip".equals(connection.getHeaderField("Content-Encoding"))
                                 ? new GZIPInputStream(inputStream)
                                 : inputStream) {
                        // Only the next-request wait time is taken from the parsed response
                        // summary; it is returned in milliseconds alongside status 200.
                        long nextRequestWaitMillis = ((ResponseSummaryValue) ResponseSummary.parse(
                                new BufferedReader(new InputStreamReader(stream)))).nextRequestWaitMillis;
                        return new CctTransportBackend.Response(responseCode, null, nextRequestWaitMillis);
                    }
                }
                case 5: {
                    // Builds a multimap from the cursor: column 0 is the key, and columns 1 and 2
                    // form a row added to that key's set. For example, rows (7,a,b) and (7,c,d)
                    // leave key 7 mapped to a set of two rows. The result lives in the map, so
                    // null is returned.
                    Map map = (Map) target;
                    Cursor cursor = (Cursor) value;
                    SqlQuery query = CursorReader.query;
                    while (cursor.moveToNext()) {
                        long row = cursor.getLong(0);
                        Set names = (Set) map.get(row);
                        if (names == null) {
                            names = new HashSet();
                            map.put(row, names);
                        }
                        names.add(new CursorReader.Row(cursor.getString(1), cursor.getString(2)));
                    }
                    return null;
                }
                default: {
                    ErrorCallback listener = (ErrorCallback) target;
                    Throwable ex = (Throwable) value;
                    // Throwables that are not Exceptions, such as Errors, are wrapped in
                    // RuntimeException because the callback accepts only Exception; either way
                    // Done.instance is returned.
                    if (ex instanceof Exception) {
                        listener.onError((Exception) ex);
                    } else {
                        listener.onError(new RuntimeException(ex));
                    }
                    return Done.instance;
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public final boolean test(Object value) {
        // A message with a nonzero end time is eligible until that time. Without one, it is
        // eligible if the cache file is absent or was last modified less than one day ago. For
        // example, a file modified at 1,000 ms keeps the message eligible while now is below
        // 86,401,000.
        EligibilityCache cache = (EligibilityCache) target;
        Message message = (Message) value;
        Objects.requireNonNull(cache);
        long endTime = message.getEndTime();
        long now = cache.clock.currentTimeMillis();
        File file = new File(cache.context.getApplicationContext().getFilesDir(), "fiam_eligible_campaigns_cache_file");
        if (endTime != 0) {
            return now < endTime;
        }
        if (!file.exists()) {
            return true;
        }
        return now < (
                file.lastModified() +
                        TimeUnit.DAYS.toMillis(1)
        );
    }

    /**
     * Wraps the payload in a transport event of default priority and passes it on; the sink must
     * also be a ThreadContextMarker for the cast to succeed.
     */
    public final void send(byte[] payload) {
        ((ThreadContextMarker) ((EventSink) target)).accept(
                new TransportEvent<>(payload, Priority.DEFAULT)
        );
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        // Kind 19 applies the chosen appearance and any other kind applies the chosen country.
        // Both use the item id as an index into the fragment's list, so ids must match list
        // positions, and both return true to mark the click handled.
        switch (kind) {
            case 19: {
                SettingsAppearanceFragment fragment = (SettingsAppearanceFragment) target;
                KProperty<Object>[] delegatedProperties = SettingsAppearanceFragment.delegatedProperties;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                SettingsAppearanceViewModel value = (SettingsAppearanceViewModel) fragment.viewModelLazy.getValue();
                AppAppearance appearance = fragment.appearances[item.getItemId()];
                Objects.requireNonNull(value);
                Intrinsics.checkNotNullParameter(appearance, "value");
                SharedPreferences preferences = AppPreferences.defaultPreferences;
                // Default preferences must be initialised before this menu is used; otherwise
                // Kotlin's uninitialized-property exception is thrown, and the throw null after it
                // is never reached.
                if (preferences == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("defaultPreferences");
                    throw null;
                }
                SharedPreferences.Editor editor = preferences.edit();
                Intrinsics.checkNotNullExpressionValue(editor, "editMe");
                // The setting is stored first, then applied as the night mode, then published to
                // the view model, so the saved value and the active theme agree before observers
                // see the change.
                editor.putInt("dark_mode_setting", appearance.getSetting());
                editor.apply();
                ThemeHelper.applyNightMode(appearance.getSetting());
                value.appearanceMutable.setValue(appearance);
                return true;
            }
            default: {
                SettingsEditProfileCountryFragment fragment = (SettingsEditProfileCountryFragment) target;
                KProperty<Object>[] bindingProperties = SettingsEditProfileCountryFragment.delegatedProperties;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                SettingsEditProfileViewModel model = fragment.getViewModel();
                Country country = fragment.countries.get(item.getItemId());
                Objects.requireNonNull(model);
                Intrinsics.checkNotNullParameter(country, "country");
                // The chosen country is stored in avatarData, from which its observers receive it.
                model.avatarData.setValue(country);
                return true;
            }
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Because T is inferred at the call site, the compiler does not require the throwable to
        // be declared, and the cast is erased, so the original throwable leaves unwrapped. The
        // RuntimeException return type only lets callers write throw rethrow(...), and the method
        // never returns normally.
        throw (T) thrown;
    }
}
