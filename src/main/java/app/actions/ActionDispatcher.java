/*
 * Routes many callback interfaces through one object that holds a target and an integer selector
 * fixed at construction. Each callback casts target to the type its branch expects and forwards
 * the call to it. The branches handle menu navigation, activity and permission results, list
 * reloads, keyboard rich content, single-value delivery, impression logging, trigger matching and
 * starting a database transaction. The caller must pair each classId with a target of the matching
 * type, because a mismatch throws ClassCastException at the cast.
 */
package app.actions;

import a4.r_2;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputContentInfo;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.f0_2;

import androidx.navigation.NavController;

import com.google.firebase.inappmessaging.CommonTypesProto$TriggeringCondition;
import com.google.internal.firebase.inappmessaging.v1.CampaignProto$ThickContent;

import g4.o_2;

import h8.h0_2;
import h8.q_2;
import h8.r0_2;
import h8.u0_2;

import app.profile.RefreshDataGlobalCoroutine;

import io.reactivex.internal.disposables.DisposableHelper;

import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ThreadPoolExecutor;

import app.events.list.RetrieveEventsJob;

import k0.d0_2;

import app.actions.e_2;
import app.actions.f_2;

import nu.veldezo.event_core.feature.events_list.EventsListFragment;
import nu.veldezo.event_core.feature.events_list.EventsListViewModel;
import nu.veldezo.event_core.feature.events_search.SearchEventsFragment;
import nu.veldezo.event_core.feature.events_search.SearchEventsViewModel;
import nu.veldezo.event_core.feature.following.FollowingFragment;
import nu.veldezo.event_core.feature.following.FollowingViewModel;
import nu.veldezo.event_core.feature.main.MainActivity;
import nu.veldezo.event_core.feature.participants.FindParticipantsFragment;
import nu.veldezo.event_core.feature.profile.GlobalProfileFragment;
import nu.veldezo.event_core.feature.profile.ProfileFragment;
import nu.veldezo.event_core.feature.profile.ProfileViewModel;
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupGpsFragment;
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupGpsViewModel;
import nu.veldezo.event_core.feature.qr.ScanQrFragment;
import nu.veldezo.event_core.feature.ranking.SearchRankingFragment;
import nu.veldezo.event_core.feature.ranking.SearchRankingViewModel;
import nu.veldezo.event_core.feature.saved_events.SavedEventsFragment;
import nu.veldezo.event_core.feature.saved_events.SavedEventsViewModel;
import nu.veldezo.event_core.feature.selfie.SelfieFragment;
import nu.veldezo.event_core.feature.settings.SettingsFragment;
import nu.veldezo.event_core.feature.settings.SettingsViewModel;
import nu.veldezo.event_core.feature.settings.editprofile.SettingsEditProfileViewModel;
import nu.veldezo.event_core.feature.settings.editprofile.gender.SettingsEditProfileGenderFragment;
import nu.veldezo.shared.data.model.Gender;
import nu.veldezo.sportid.register.RegisterActivity;

import pj.p_2;

import s6.g_2;

import app.ActionGlobalEmailValidationFragment;
import app.TrackingArgs;
import app.savedevents.LoadSavedEventsJob;
import app.scanqr.QrScanCallback;
import app.settings.LogOutCallback;
import app.settings.RetrieveProfileCoroutine;
import app.auth2.AuthTokenStore;
import following.GetFollowingSuspend;

public final class ActionDispatcher implements e_2, f0_2, g_2.b_2, h4.a_2.a_3, o_2.c_2, gc.a_2, gc.e_2, w5.e_2, gc.d_2, p1.e_2.h_2, androidx.activity.result.b_2, PopupMenu.OnMenuItemClickListener, p_2.b_2{

/**
 * Picks the branch in the methods that switch on it. Any value without its own case falls to that
 * method's default branch, which expects its own target type.
 */
public final int classId;
/**
 * Its runtime type must match what the selected branch casts to.
 */
public final Object target;

public ActionDispatcher(Object obj,int i){
    this.classId=i;
    this.target=obj;
}

@Override
public final boolean a(MenuItem menuItem){
    int i = this.classId;
    switch (i) {
        case 2: {
            NavController navController = (NavController) this.target;
            return f1.b_2.b(menuItem, navController);
        }
        default: {
            MainActivity mainActivity = (MainActivity) this.target;
            // The tracking item opens tracking with -1 for both TrackingArgs values. Every other
            // item goes through the same helper that case 2 uses.
            if (menuItem.getItemId() == nu.veldezo.lechampion.R.id.tracking) {
                app.flow.Flows.moveFocus(mainActivity.getNavController(), new TrackingArgs(-1L, -1L));
            } else {
                f1.b_2.b(menuItem, mainActivity.getNavController());
            }
            // With inclusive false, entries above the destination with this id are removed and
            // that destination stays on top.
            mainActivity.getNavController().popBackStack(menuItem.getItemId(), false);
            return true;
        }
    }
}

@Override
public final void b(Object obj){
    int i = this.classId;
    String s = null;
    switch (i) {
        case 17: {
            ProfileFragment profileFragment = (ProfileFragment) this.target;
            androidx.activity.result.a_2 result = (androidx.activity.result.a_2) obj;
            // -1 is Activity.RESULT_OK. A cancelled result, a missing Intent or a missing
            // extra_email leads to no navigation.
            if (result.n == -1) {
                Intent data = result.o;
                if (data != null) {
                    String stringExtra = data.getStringExtra("extra_email");
                    if (stringExtra != null) {
                        app.flow.Flows.moveFocus(profileFragment.getNavController(), new ActionGlobalEmailValidationFragment(stringExtra));
                    }
                }
            }
            return;
        }
        case 18: {
            ProfileSetupGpsFragment profileSetupGpsFragment = (ProfileSetupGpsFragment) this.target;
            ProfileSetupGpsViewModel viewModel = profileSetupGpsFragment.getViewModel();
            // Reads the permission state again rather than using obj. It counts as granted only
            // when checkSelfPermission returns 0, which is PERMISSION_GRANTED.
            viewModel.setPermissionGranted(androidx.core.content.ContextCompat.checkSelfPermission(profileSetupGpsFragment.j0(), "android.permission.ACCESS_FINE_LOCATION") == 0);
            return;
        }
        case 19: {
            ScanQrFragment scanQrFragment = (ScanQrFragment) this.target;
            Boolean granted = (Boolean) obj;
            // When granted, the camera preview starts with a QrScanCallback bound to the fragment.
            // When refused, the scanner screen is left by popping the back stack.
            if (granted) {
                scanQrFragment.getBinding().cameraPreview.i(new QrScanCallback(scanQrFragment));
            } else {
                scanQrFragment.getNavController().popBackStack();
            }
            return;
        }
        case 23: {
            SelfieFragment selfieFragment = (SelfieFragment) this.target;
            Map map = (Map) obj;
            if (!map.isEmpty()) {
                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {}
            }
            // Runs whatever the map holds, so the fragment must check its permissions itself.
            selfieFragment.onPermissionsResult();
            return;
        }
        case 24: {
            SettingsFragment settingsFragment = (SettingsFragment) this.target;
            androidx.activity.result.a_2 result = (androidx.activity.result.a_2) obj;
            if (result.n == -1) {
                SettingsViewModel viewModel = settingsFragment.getViewModel();
                LogOutCallback callback = new LogOutCallback(settingsFragment);
                // Without a stored token nothing is launched, even on RESULT_OK.
                if (AuthTokenStore.hasToken()) {
                    // Runs in the view model scope, so the job is cancelled when that view model
                    // is cleared.
                    kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new RetrieveProfileCoroutine(viewModel, callback, null));
                }
            }
            return;
        }
        default: {
            // On RESULT_OK, passes extra_email on to this activity's own caller and then finishes.
            Activity registerActivity = (RegisterActivity) this.target;
            androidx.activity.result.a_2 result = (androidx.activity.result.a_2) obj;
            if (result.n == -1) {
                Intent intent = new Intent();
                Intent data = result.o;
                // When the result carries no Intent, extra_email is stored as null.
                intent.putExtra("extra_email", data != null ? data.getStringExtra("extra_email") : s);
                registerActivity.setResult(-1, intent);
                registerActivity.finish();
            }
            return;
        }
    }
}

@Override
public final Object c() {
    f4.l_2 processor = (f4.l_2) this.target;
    for (r_2 entry : processor.b.e0()) {
        processor.c.a(entry, 1);
    }
    return null;
}

@Override
public void d(String str,Bundle bundle){
    hd.p_2 listener = (hd.p_2) this.target;
    listener.i(str, bundle);
}

@Override
public final void e() {
    int i = this.classId;
    switch (i) {
        case 11: {
            EventsListFragment eventsListFragment = (EventsListFragment) this.target;
            EventsListViewModel viewModel = eventsListFragment.getViewModel();
            kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new RetrieveEventsJob(viewModel, null));
            return;
        }
        case 12: {
            SearchEventsFragment searchEventsFragment = (SearchEventsFragment) this.target;
            SearchEventsViewModel viewModel = searchEventsFragment.getViewModel();
            String query = searchEventsFragment.getBinding().searchInput.getText().toString();
            viewModel.query.m(query);
            return;
        }
        case 13: {
            FollowingFragment followingFragment = (FollowingFragment) this.target;
            FollowingViewModel viewModel = followingFragment.getViewModel();
            kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new GetFollowingSuspend(viewModel, null));
            return;
        }
        case 15: {
            FindParticipantsFragment findParticipantsFragment = (FindParticipantsFragment) this.target;
            // This branch delegates to the view model's refresh and starts no coroutine here.
            findParticipantsFragment.getViewModel().refresh();
            return;
        }
        case 16: {
            GlobalProfileFragment globalProfileFragment = (GlobalProfileFragment) this.target;
            ProfileViewModel viewModel = globalProfileFragment.getViewModel();
            kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new RefreshDataGlobalCoroutine(viewModel, null));
            return;
        }
        case 21: {
            SearchRankingFragment searchRankingFragment = (SearchRankingFragment) this.target;
            SearchRankingViewModel viewModel = searchRankingFragment.getViewModel();
            String query = searchRankingFragment.getBinding().searchInput.getText().toString();
            viewModel.query.m(query);
            return;
        }
        default: {
            SavedEventsFragment savedEventsFragment = (SavedEventsFragment) this.target;
            SavedEventsViewModel viewModel = savedEventsFragment.getViewModel();
            kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new LoadSavedEventsJob(viewModel, null));
            return;
        }
    }
}

/**
 * Hands keyboard-committed content to the target View. It returns false when the permission
 * request throws. Otherwise it returns true only when d0_2.l returns null for the built content.
 */
public final boolean g(f_2 content, int i, Bundle bundle) {
    View view = (View) this.target;
    int sdkInt = Build.VERSION.SDK_INT;
    // Flag 1 asks for read permission on the committed content
    if (sdkInt >= 25 && (i & 1) != 0) {
        try {
            // The log message below ties this call to requestPermission. If it throws, the content
            // is dropped and false is returned.
            content.a.d();
        } catch (Exception exception) {
            Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", exception);
            return false;
        }
        // Copies the bundle so the caller's Bundle is left unchanged, or creates one when none was
        // passed.
        bundle=bundle == null ? new Bundle() : new Bundle(bundle);
        InputContentInfo contentInfo = (InputContentInfo) content.a.b();
        bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", contentInfo);
    }
    ClipData clipData = new ClipData(content.a.a(), new ClipData.Item(content.a.c()));
    // From API 31 the a_2 builder is used, and c_3 below that. Both receive the same clip and the
    // value 2.
    k0.c_2.b_2 builder = sdkInt >= 31 ? new k0.c_2.a_2(clipData, 2) : new k0.c_2.c_3(clipData, 2);
    builder.c(content.a.e());
    builder.b(bundle);
    // The result is true only when d0_2.l returns null for the built content.
    return d0_2.l(view, builder.a()) == null;
}

@Override
public final boolean onMenuItemClick(MenuItem menuItem) {
    SettingsEditProfileGenderFragment genderFragment = (SettingsEditProfileGenderFragment) this.target;
    SettingsEditProfileViewModel viewModel = genderFragment.getViewModel();
    Gender gender = genderFragment.genderOptions.get(menuItem.getItemId());
    viewModel.gender.m(gender);
    return true;
}

@Override
public void onSuccess(Object obj){
    mc.c_2.a_2 observer = (mc.c_2.a_2) this.target;
    Object current = observer.get();
    DisposableHelper disposableHelper = DisposableHelper.DISPOSED;
    if (current != disposableHelper) {
        ec.b_2 andSet = (ec.b_2) observer.getAndSet(disposableHelper);
        if (andSet != disposableHelper) {
            try {
                if (obj == null) {
                    observer.n.onError(new NullPointerException("onSuccess called with null. Null values are generally not allowed in 2.x operators and sources."));
                } else {
                    observer.n.onSuccess(obj);
                }
            } finally {
                // The finally block disposes the replaced resource even when the downstream
                // callback throws.
                if (andSet != null) {
                    andSet.dispose();
                }
            }
        }
    }
    // Runs on every call, including calls that arrive after disposal.
    observer.a();
}

@Override
public void run(){
    q_2 callbacks=(q_2) this.target;
    h0_2 logger = callbacks.f;
    l8.h_2 message = callbacks.h;
    if (!message.b.a) {
        logger.c.getId().f(new f4.f_2(logger, message, 7));
        boolean z = false;
        switch (message.a) {
            case CARD: {
                l8.e_2 cardMessage = (l8.e_2) message;
                boolean noPrimaryAction = !logger.c(cardMessage.f);
                boolean noSecondaryAction = !logger.c(cardMessage.g);
                if (noPrimaryAction && noSecondaryAction) {
                    z = true;
                }
                break;
            }
            case MODAL:
                z = !logger.c(((l8.i_2) message).f);
                break;
            case BANNER:
                z = !logger.c(((l8.c_2) message).f);
                break;
            case IMAGE_ONLY:
                z = !logger.c(((l8.g_2) message).d);
                break;
            default:
                // For an unknown type this reports through l_2.p and logs with z left false.
                com.google.common.collect.l_2.p("Unable to determine if impression should be counted as conversion.");
                break;
        }
        logger.d(message, "fiam_impression", z);
    }
    // Every listener in logger.f.d gets an x0.a_2 task on the shared executor, even when the
    // impression branch was skipped.
    for (h8.l_2.f_2 listener : (Collection<h8.l_2.f_2>) logger.f.d.values()) {
        ThreadPoolExecutor executor = h8.l_2.f;
        executor.execute(new x0.a_2(listener, message, 5));
    }
}

@Override
public final boolean test(Object obj){
    String trigger = (String) this.target;
    CampaignProto$ThickContent content = (CampaignProto$ThickContent) obj;
    boolean areEqual = trigger.equals("ON_FOREGROUND");
    boolean z=true;
    if (!areEqual||!content.B()) {
        for (CommonTypesProto$TriggeringCondition condition : content.E()) {
            if (!condition.z().toString().equals(trigger) && !condition.y().z().equals(trigger)) {
                continue;
            }
            com.google.common.collect.l_2.o(String.format("The event %s is contained in the list of triggers", trigger));
            return z;
        }
        z = false;
    }
    return z;
}

@Override
public final Object apply(Object obj) {
    u0_2 store = (u0_2) this.target;
    r0_2 request = (r0_2) obj;
    return store.a.b(request).d(new f4.g_2(store, request, 13));
}

@Override
public final Object f() {
    SQLiteDatabase db = (SQLiteDatabase) this.target;
    db.beginTransaction();
    return null;
}
}
