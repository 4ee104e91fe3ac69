// Stand-in for androidx.hilt:hilt-navigation-fragment (not served by the registry here):
// hiltNavGraphViewModels, a view model scoped to a navigation graph, made by Hilt's factory.
package androidx.hilt.navigation.fragment

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import androidx.lifecycle.ViewModel
import androidx.navigation.fragment.findNavController

/**
 * The view model of type [VM] that lives as long as the back stack entry of the graph [navGraphId]; its
 * saved state handle comes from the fragment's creation extras (navigation 2.3 gives the entry none).
 */
inline fun <reified VM : ViewModel> Fragment.hiltNavGraphViewModels(@IdRes navGraphId: Int): Lazy<VM> {
    val backStackEntry by lazy { findNavController().getBackStackEntry(navGraphId) }
    return createViewModelLazy(
        VM::class,
        { backStackEntry.viewModelStore },
        { defaultViewModelCreationExtras },
        // hilt-android 2.44's factory: androidx.hilt's asks for a newer createInternal than 2.44 has
        { HiltViewModelFactory.createInternal(requireActivity(), backStackEntry, backStackEntry.arguments, backStackEntry.defaultViewModelProviderFactory) }
    )
}
