/*
 * LiveData observer whose action code picks one of four reactions on the selfie fragment. Code 0
 * pushes the profile's participant id, or null, into the view model. Code 1 loads an overlay list
 * and a participant into both adapters and shows the overlay list. Code 2 opens a share chooser
 * for an image URI, and any other code pops the fragment off the navigation back stack. Each
 * branch casts the observed value to the type it expects, so each observer must be attached to a
 * source of the matching type.
 */
package selfie;

import kotlin.reflect.KProperty;
import kotlin.jvm.internal.Intrinsics;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import java.util.List;
import java.util.Objects;

import nu.veldezo.event_core.data.model.Participant;
import nu.veldezo.event_core.data.model.Profile;
import nu.veldezo.event_core.feature.selfie.SelfieFragment;
import nu.veldezo.event_core.feature.selfie.SelfieViewModel;

import androidx.core.app.ShareCompat;

public final class SelfieStateObserver implements Observer {
    // Selects which of the fragment's observers this instance runs
    public final int action;
    public final SelfieFragment localRef;

    public SelfieStateObserver(SelfieFragment selfieFragment, int n) {
        this.action = n;
        this.localRef = selfieFragment;
    }

    @Override
    public final void onChanged(Object object) {
        switch (this.action) {
            case 0: {
                SelfieFragment selfieFragment = this.localRef;
                Profile profile = (Profile) object;
                kotlin.reflect.KProperty<Object>[] kPropertyArray = SelfieFragment.properties;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(selfieFragment, "this$0");
                SelfieViewModel model = selfieFragment.getViewModel();
                Participant participant;
                Long participantId;
                // A missing profile or participant yields a null id instead of skipping the
                // update, so observers of participantIdSource also see the id cleared.
                if (profile != null && (participant = profile.participant) != null) {
                    participantId = participant.id;
                } else {
                    participantId = null;
                }
                model.participantIdSource.setValue(participantId);
                return;
            }
            case 1: {
                SelfieFragment selfieFragment = this.localRef;
                kotlin.Pair pair = (kotlin.Pair) object;
                kotlin.reflect.KProperty<Object>[] kPropertyArray = SelfieFragment.properties;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(selfieFragment, "this$0");
                List overlays = (List) pair.getFirst();
                Participant participant = (Participant) pair.getSecond();
                SelfieOverlayListAdapter listAdapter = selfieFragment.pagerAdapter;
                // A null overlay list is replaced with an empty one, so both adapters are emptied
                // instead of keeping old items.
                List list = overlays == null ? kotlin.collections.CollectionsKt.emptyList() : overlays;
                Objects.requireNonNull(listAdapter);
                // The participant is assigned first, so it is in place before any item from the
                // new list is bound.
                listAdapter.participant = participant;
                listAdapter.submitList(list);
                SelfieOverlayAdapter overlayAdapter = selfieFragment.overlayAdapter;
                List list1 = overlays == null ? kotlin.collections.CollectionsKt.emptyList() : overlays;
                Objects.requireNonNull(overlayAdapter);
                // The overlay adapter keeps its own list, which is replaced whole and followed by
                // a full refresh instead of a diff.
                overlayAdapter.overlays.clear();
                overlayAdapter.overlays.addAll(list1);
                overlayAdapter.notifyDataSetChanged();
                View overlayRecycler = selfieFragment.getBinding4().overlayRecycler;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(overlayRecycler, "binding.overlayRecycler");
                // 0 is View.VISIBLE; the list is shown once data arrives, even if it is empty.
                overlayRecycler.setVisibility(0);
                return;
            }
            case 2: {
                Fragment fragment = this.localRef;
                Uri uri = (Uri) object;
                kotlin.reflect.KProperty<Object>[] kPropertyArray = SelfieFragment.properties;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                ShareCompat.IntentBuilder intentBuilder = new ShareCompat.IntentBuilder(fragment.requireActivity());
                intentBuilder.setStream(uri);
                intentBuilder.setChooserTitle("Select app");
                intentBuilder.setType("image/*");
                Intent intent = intentBuilder.createChooserIntent();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(intent, "IntentBuilder(requireAct\u2026   .createChooserIntent()");
                // The read permission lets the chosen app read the content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                fragment.startActivity(intent);
                return;
            }
            default: {
                SelfieFragment selfieFragment = this.localRef;
                Boolean value = (Boolean) object;
                kotlin.reflect.KProperty<Object>[] kPropertyArray = SelfieFragment.properties;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(selfieFragment, "this$0");
                // The Boolean's value is ignored: any emission, true or false, navigates back.
                androidx.navigation.fragment.NavHostFragment.findNavController(selfieFragment).popBackStack();
                return;
            }
        }
    }
}
