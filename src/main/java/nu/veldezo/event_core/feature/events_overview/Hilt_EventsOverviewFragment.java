/*
 * Gives EventsOverviewFragment its dependency setup. On the first attach it builds a component
 * manager, wraps the host context in one tied to this fragment, and injects the fragment once.
 * Layout inflation and getContext both hand out that wrapper. The default ViewModel factory is
 * routed through Hilt so that viewModels() can create injected view models.
 */
package nu.veldezo.event_core.feature.events_overview;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import androidx.fragment.app.Fragment;

import app.di2.FragmentComponent;
import app.flags.FragmentContextFix;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

/**
 * Hilt base of EventsOverviewFragment: builds its component lazily, wraps the context, and injects once
 * when it is first attached.
 */
public abstract class Hilt_EventsOverviewFragment extends Fragment implements GeneratedComponentManager {
    public ContextWrapper componentContext;
    public boolean contextValid;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Guards inject so that the two onAttach overloads, which may both be called, inject only
     * once.
     */
    public boolean injected = false;

    public Hilt_EventsOverviewFragment() {
        super();
    }

    public Hilt_EventsOverviewFragment(@LayoutRes int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public final void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        // Throws when the wrapper already exists for a different activity, which happens if this
        // instance outlives the activity it first attached to.
        Preconditions.checkState(
            componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        );
        ensureContext();
        inject();
    }

    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);
        ensureContext();
        inject();
    }

    @Override
    @NonNull
    public final LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked creation: the volatile field lets later calls skip the lock, and the
        // second check stops two threads from both creating a manager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Before attach, or after detach, super has no context; unless the flag recorded at
        // wrapper creation is on, null is returned as a plain fragment would return it.
        if (super.getContext() == null && !contextValid) {
            return null;
        }
        ensureContext();
        return componentContext;
    }

    public final void ensureContext() {
        // Created once per instance and never reset, so later attaches reuse the first wrapper and
        // flag.
        if (componentContext == null) {
            componentContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextValid = FragmentContextFix.isEnabled(super.getContext());
        }
    }

    private void inject() {
        if (!injected) {
            // Set before the call, so an attach that happens again during injection does not
            // inject a second time.
            injected = true;
            ((FragmentComponent) generatedComponent()).injectEventsOverviewFragment((EventsOverviewFragment) this);
        }
    }

    @Override
    @NonNull
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
