// Stand-in for androidx.hilt:hilt-navigation-fragment (not served by the registry here): a view
// model scoped to a navigation graph's back stack entry, made by the fragment's Hilt factory.
package androidx.hilt.navigation.fragment

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModel
import androidx.navigation.fragment.findNavController

inline fun <reified VM : ViewModel> Fragment.hiltNavGraphViewModels(@IdRes navGraphId: Int): Lazy<VM> {
    val graphEntry by lazy { findNavController().getBackStackEntry(navGraphId) }
    return createViewModelLazy(VM::class, { graphEntry.viewModelStore }, factoryProducer = { defaultViewModelProviderFactory })
}
