/*
 * Builds ViewModels by resolving them from a DependencyScope rather than by calling constructors.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.gpstracking.DependencyScope
import di.params.ViewModelParameters

class ScopedViewModelFactory<T : ViewModel>(private val scope: DependencyScope, private val creator: ViewModelParameters<T>) :
    ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <VT : ViewModel> create(modelClass: Class<VT>): VT {
        // The requested modelClass is ignored, and the instance comes from the creator's type,
        // qualifier and parameters. Because the cast is unchecked, a mismatch shows up only where
        // the result is used.
        return scope.resolve(creator.type, creator.qualifier, creator.parameters) as VT
    }
}
