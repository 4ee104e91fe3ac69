/*
 * Builds one view model for each create call from a dependency graph set up for that call. The
 * saved-state handle is stored on the entry point, cast to ViewModelComponent. A factory map keyed
 * by class name is then obtained from a new EventCoreViewModelFactory, and the matching provider
 * supplies the instance.
 */
package viewmodel;

import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import app.di2.EventCoreViewModelFactory;
import app.di2.ViewModelComponent;

import java.util.Objects;

import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;

public final class HiltSavedStateFactory extends AbstractSavedStateViewModelFactory {
    public final e_2 entryPoint;

    public HiltSavedStateFactory(e_2 entryPoint) {this.entryPoint = entryPoint;}

    @Override
    public final <T extends ViewModel> T create(String key, Class<T> modelClass, SavedStateHandle handle) {
        ViewModelComponent component = (ViewModelComponent) entryPoint;
        Objects.requireNonNull(component);
        Objects.requireNonNull(handle);
        // The handle is written onto the shared component, so each create call overwrites the
        // handle left by the previous one.
        component.savedStateHandle = handle;
        javax.inject.Provider<ViewModel> provider = ((DelegatingViewModelFactory.ViewModelFactoryMap)com.google.common.collect.l_2.f(
                new EventCoreViewModelFactory(component.singletonComponent, component.activityRetainedComponent, handle),
                DelegatingViewModelFactory.ViewModelFactoryMap.class)).getViewModelFactories().get(modelClass.getName());
        // A class with no provider in the map ends here with IllegalStateException instead of
        // returning null.
        if (provider == null) {
            throw new IllegalStateException("Expected the @HiltViewModel-annotated class '" + modelClass.getName() + "'" + " to be available in the multi-binding of " + "@HiltViewModelMap" + " but none was found.");
        }
        else return (T)provider.get();
    }
}
