/*
 * Runs one of four dialog actions, picked by the integer kind given at construction, against a
 * fragment cast to the type that action needs. Kind 0 opens the gallery launcher, kind 1 starts an
 * unlink coroutine on the start-number view model, and kind 2 empties the ranking filter
 * selections. Any other kind posts a "selfie_removed" fragment result and then starts a delete
 * coroutine. The dialog and which arguments are never read, so every button this listener is set
 * on does the same thing.
 */
package app.profilesetup;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import nu.veldezo.event_core.feature.profile.setup.ProfileSetupImageFragment;
import nu.veldezo.event_core.feature.profile.start_number.ProfileStartNumberBottomSheetFragment;
import nu.veldezo.event_core.feature.profile.start_number.ProfileStartNumberViewModel;
import nu.veldezo.event_core.feature.ranking.filter.RankingFilterFragment;
import nu.veldezo.event_core.feature.selfie_action.SelfieActionBottomSheetFragment;
import nu.veldezo.event_core.feature.selfie_action.SelfieActionViewModel;

import app.profile.startnumber.UnlinkStartNumberCoroutine;
import app.events.DeleteSelfieContinuation;

import app.coroutines.CoroutineLauncher;
import kotlin.Pair;

public final class ProfileDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Picks the branch in onClick; 0, 1 and 2 are matched, and every other value falls to the
     * selfie branch.
     */
    public final int kind;
    /**
     * Kept as a plain Fragment and cast in each branch, so a kind paired with the wrong fragment
     * class throws ClassCastException on click.
     */
    public final Fragment fragment;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                {
                    ProfileSetupImageFragment imageFragment = (ProfileSetupImageFragment) fragment;
                    imageFragment.getGalleryLauncher().launch("image/*");
                    return;
                }
            case 1:
                {
                    ProfileStartNumberBottomSheetFragment sheet = (ProfileStartNumberBottomSheetFragment) fragment;
                    ProfileStartNumberViewModel viewModel = sheet.getViewModel();
                    // Started in the view model's scope, so the unlink is tied to the view model's
                    // lifetime rather than the sheet's.
                    CoroutineLauncher.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel), null, new UnlinkStartNumberCoroutine(viewModel, null), 3);
                    return;
                }
            case 2:
                {
                    RankingFilterFragment filterFragment = (RankingFilterFragment) fragment;
                    // Sets a new empty map instead of changing the current one, so observers of
                    // the selections see a fresh value and clear every filter.
                    filterFragment.getViewModel().getSelections().setValue(kotlin.collections.MapsKt.emptyMap());
                    return;
                }
            default:
                {
                    // Reached by any kind other than 0, 1 or 2, so those kinds must come with a
                    // SelfieActionBottomSheetFragment.
                    SelfieActionBottomSheetFragment sheet = (SelfieActionBottomSheetFragment) fragment;
                    Pair[] pairs = new Pair[1];
                    Long selfieId = sheet.getArgs().selfieId;
                    pairs[0] = new Pair<>("extra_selfie_id", selfieId);
                    // The result goes out before the delete is launched, so listeners on
                    // "selfie_removed" get the id under "extra_selfie_id" while the deletion is
                    // still running.
                    androidx.fragment.app.FragmentKt.setFragmentResult(sheet, "selfie_removed", androidx.core.os.BundleKt.bundleOf(pairs));
                    SelfieActionViewModel viewModel = sheet.getViewModel();
                    // The same id is read again as a primitive long for the delete continuation.
                    long id = sheet.getArgs().selfieId;
                    CoroutineLauncher.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel), null, new DeleteSelfieContinuation(viewModel, id, null), 3);
                    return;
                }
        }
    }

    public ProfileDialogClickListener(Fragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }
}
