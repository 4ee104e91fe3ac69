package app.di2;

import androidx.lifecycle.r0_2;

/**
 * Holds the two parent components. viewModelStore is left unset until a caller assigns it.
 */
public final class ViewModelComponent implements dagger.hilt.android.internal.builders.ViewModelComponentBuilder {
    public final ActivityRetainedComponent activityRetainedComponent;
    public r0_2 viewModelStore;
    public final AppComponent singletonComponent;

    public ViewModelComponent(AppComponent appComponent, ActivityRetainedComponent activityRetainedComponent) {
        this.singletonComponent = appComponent;
        this.activityRetainedComponent = activityRetainedComponent;
    }
}
