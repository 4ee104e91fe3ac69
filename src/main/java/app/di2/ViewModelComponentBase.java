/*
 * Abstract base listing the Hilt view-model component interfaces, including the factories entry
 * point.
 */
package app.di2;

public abstract class ViewModelComponentBase implements dagger.hilt.android.components.ViewModelComponent, dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint, dagger.hilt.internal.GeneratedComponent {
}
