/*
 * Gives a fragment its hosting activity's ViewModelStore, so view models kept there are shared
 * across that activity's fragments.
 */
package app.click;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.internal.Intrinsics;

public final class FragmentViewModelStoreKt {
    public static ViewModelStore viewModelStore(Fragment fragment, String s) {
        // requireActivity throws IllegalStateException when the fragment is not yet attached.
        ViewModelStore store = fragment.requireActivity().getViewModelStore();
        // Throws with s as the message text if the store is null.
        Intrinsics.checkNotNullExpressionValue(store, s);
        return store;
    }
}
