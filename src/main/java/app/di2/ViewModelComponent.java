/*
 * Builder that collects a saved-state handle and produces an EventCoreViewModelFactory tied to the
 * app and activity-retained components. savedStateHandle() throws on null and stores the handle,
 * while viewModelLifecycle() accepts its argument and discards it. build() passes the handle as
 * stored, so if savedStateHandle() was never called the factory receives null.
 */
package app.di2;

import androidx.lifecycle.SavedStateHandle;

/**
 * Holds the two parent components. savedStateHandle is set by the factory before build().
 */
public final class ViewModelComponent implements dagger.hilt.android.internal.builders.ViewModelComponentBuilder {
    public final ActivityRetainedComponent activityRetainedComponent;
    public SavedStateHandle savedStateHandle;
    public final AppComponent singletonComponent;

    public ViewModelComponent(AppComponent appComponent, ActivityRetainedComponent activityRetainedComponent) {
        this.singletonComponent = appComponent;
        this.activityRetainedComponent = activityRetainedComponent;
    }

    @Override
    public final ViewModelComponent savedStateHandle(SavedStateHandle handle) {
        this.savedStateHandle = dagger.hilt.internal.Preconditions.checkNotNull(handle);
        return this;
    }

    @Override
    public final ViewModelComponent viewModelLifecycle(dagger.hilt.android.ViewModelLifecycle viewModelLifecycle) {
        return this;
    }

    @Override
    public final EventCoreViewModelFactory build() {
        return new EventCoreViewModelFactory(this.singletonComponent, this.activityRetainedComponent, this.savedStateHandle);
    }
}
