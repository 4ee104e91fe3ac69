/*
 * Gives a fragment the default ViewModel factory of its hosting activity, so view models made
 * through it use the activity's factory.
 */
package app.click;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.internal.Intrinsics;

public final class FragmentViewModelFactoryKt {
    public static ViewModelProvider.Factory viewModelFactory(Fragment fragment, String s) {
        // requireActivity throws IllegalStateException when the fragment is not attached to an
        // activity.
        ViewModelProvider.Factory factory = fragment.requireActivity().getDefaultViewModelProviderFactory();
        // s is only the message text used if the factory comes back null.
        Intrinsics.checkNotNullExpressionValue(factory, s);
        return factory;
    }
}
